/*
 * Reuses the second sign-up step screen with its own presenter and information text, taking the
 * missing_fields string from the hosting activity's intent extras.
 */
package com.ellenia.direto.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellenia.direto.interfaces.presenters.BasePresenter;
import com.ellenia.direto.presenters.FillAdditionalUserInfoPresenter;
import com.ellenia.musicStore.R;

public class FillAdditionalUserInfoFragment extends SignUpSecondStepFragment {
    @Override
    public final BasePresenter createPresenter() {
        return new FillAdditionalUserInfoPresenter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getActivity().getIntent().getExtras();
        // missingFields is set before super.onCreateView so it is in place when the parent builds
        // the view; without the extra, the inherited value is kept.
        if (args != null && args.containsKey("missing_fields")) {
            this.missingFields = args.getString("missing_fields");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final String getInformation() {
        return getResources().getString(R.string.fill_additional_user_info_information);
    }
}
