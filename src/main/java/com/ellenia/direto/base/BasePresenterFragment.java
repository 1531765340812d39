/*
 * Base for screens whose logic lives in a viewless child fragment. The presenter is found or
 * attached in onCreate. Once the view exists, ButterKnife binding runs and then setupViews.
 * Subclasses override the empty hooks they need.
 */
package com.ellenia.direto.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.ellenia.direto.interfaces.presenters.BasePresenter;

/**
 * A screen with a presenter: the presenter is a headless child fragment made by createPresenter.
 * Once the view exists its views are bound and setupViews runs.
 */
public abstract class BasePresenterFragment extends Fragment {
    private BasePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Children are restored with the fragment, so the tag lookup finds the earlier presenter
        // after recreation, and no second one is added.
        presenter = (BasePresenter) getChildFragmentManager().findFragmentByTag("presenter");
        if (presenter == null && (presenter = createPresenter()) != null) {
            // commitNow attaches the presenter before onCreate returns, so getPresenter already
            // works in setupViews; the presenter must be a Fragment or this cast fails.
            getChildFragmentManager().beginTransaction().add((Fragment) presenter, "presenter").commitNow();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // setupViews runs only after bind, so overrides can use the bound views.
        setupViews();
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    public BasePresenter createPresenter() {
        return null;
    }

    public void setupViews() {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showMessage(String message) {
    }
}
