/*
 * Assigns LoginFragment's container, email and password fields, login buttons and loading view
 * from the inflated view, and nulls all seven on unbind. No lookup is required, so any view the
 * layout lacks leaves its field null.
 */
package com.ellenia.direto.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;
import com.facebook.login.widget.LoginButton;

public final class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;
        // The container, login button and loading views use findViewById and stay null when the
        // layout lacks them. The container id comes from com.ellenia.direto.R.
        target.mContainer = source.findViewById(R.id.container_login);
        // The optional typed lookups still check the class and throw if a view with that id has
        // the wrong type.
        target.mEmailWrapper = Utils.findOptionalViewAsType(source, com.ellenia.musicStore.R.id.email_wrapper, "field 'mEmailWrapper'", TextInputLayout.class);
        target.mEmail = Utils.findOptionalViewAsType(source, com.ellenia.musicStore.R.id.email, "field 'mEmail'", TextView.class);
        target.mPassword = Utils.findOptionalViewAsType(source, com.ellenia.musicStore.R.id.password, "field 'mPassword'", TextView.class);
        target.mLoginButton = source.findViewById(com.ellenia.musicStore.R.id.login_button);
        target.mFacebookLoginButton = Utils.findOptionalViewAsType(source, com.ellenia.musicStore.R.id.facebook_login_button, "field 'mFacebookLoginButton'", LoginButton.class);
        target.mLoading = source.findViewById(com.ellenia.musicStore.R.id.loading);
    }

    /**
     * unbind may run only once; a second call throws IllegalStateException because target is
     * already null.
     */
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // All seven fields are cleared so the fragment keeps no references to the old views.
        target.mContainer = null;
        target.mEmailWrapper = null;
        target.mEmail = null;
        target.mPassword = null;
        target.mLoginButton = null;
        target.mFacebookLoginButton = null;
        target.mLoading = null;
    }
}
