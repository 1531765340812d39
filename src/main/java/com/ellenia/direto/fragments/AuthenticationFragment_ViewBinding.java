/*
 * Binds AuthenticationFragment's optional toolbar and loading container and clears both on unbind;
 * either stays null when the layout lacks it.
 */
package com.ellenia.direto.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.musicStore.R;

public final class AuthenticationFragment_ViewBinding implements Unbinder {
    private AuthenticationFragment target;

    public AuthenticationFragment_ViewBinding(AuthenticationFragment target, View source) {
        this.target = target;
        target.mToolBar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        // The loading container id comes from com.ellenia.direto.R and is found with plain
        // findViewById, so no type check happens here.
        target.mLoading = source.findViewById(com.ellenia.direto.R.id.loading_container);
    }

    public void unbind() {
        AuthenticationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolBar = null;
        target.mLoading = null;
    }
}
