/*
 * Assigns the sign-up form's nineteen views from the inflated view to SignUpFragment's fields and
 * clears them on unbind. The name, document, email, telephone, birthday, password and
 * repeat-password inputs are bound here. Document, email, telephone, birthday and repeat-password
 * also have wrapper layouts. Alongside them come a calendar button, a reset-password button,
 * Facebook sign-in, terms text and checkbox, a loading view and the sign-up button. Every lookup
 * is optional, so a layout that omits a view, such as the document field, leaves that field null.
 */
package com.ellenia.direto.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.widgets.GenericMaskedInput;
import com.ellenia.musicStore.R;
import com.facebook.login.widget.LoginButton;

public final class SignUpFragment_ViewBinding implements Unbinder {
    private SignUpFragment target;

    public SignUpFragment_ViewBinding(SignUpFragment target, View source) {
        this.target = target;
        target.mName = Utils.findOptionalViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mDocumentWrapper = Utils.findOptionalViewAsType(source, R.id.document_wrapper, "field 'mDocumentWrapper'", TextInputLayout.class);
        target.mDocument = Utils.findOptionalViewAsType(source, R.id.document, "field 'mDocument'", TextView.class);
        target.mEmailWrapper = Utils.findOptionalViewAsType(source, R.id.email_wrapper, "field 'mEmailWrapper'", TextInputLayout.class);
        // Each lookup is independent of the others, so the order of these assignments has no
        // effect on the result.
        target.mResetPasswordWithEmailBtn = Utils.findOptionalViewAsType(source, R.id.reset_password_with_email, "field 'mResetPasswordWithEmailBtn'", Button.class);
        target.mEmail = Utils.findOptionalViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
        target.mTelephoneWrapper = Utils.findOptionalViewAsType(source, R.id.telephone_wrapper, "field 'mTelephoneWrapper'", TextInputLayout.class);
        // Telephone and birthday bind as GenericMaskedInput, so a plain TextView under those ids
        // makes the typed lookup throw.
        target.mTelephone = Utils.findOptionalViewAsType(source, R.id.telephone, "field 'mTelephone'", GenericMaskedInput.class);
        target.mBirthdayWrapper = Utils.findOptionalViewAsType(source, R.id.birthday_wrapper, "field 'mBirthdayWrapper'", TextInputLayout.class);
        target.mBirthday = Utils.findOptionalViewAsType(source, R.id.birthday, "field 'mBirthday'", GenericMaskedInput.class);
        target.mCalendar = Utils.findOptionalViewAsType(source, R.id.calendar, "field 'mCalendar'", ImageButton.class);
        target.mPassword = Utils.findOptionalViewAsType(source, R.id.password, "field 'mPassword'", TextView.class);
        // The repeat-password wrapper, terms and terms checkbox ids come from
        // com.ellenia.direto.R; all the others come from the musicStore R.
        target.mRepeatPasswordWrapper = Utils.findOptionalViewAsType(source, com.ellenia.direto.R.id.repeat_password_wrapper, "field 'mRepeatPasswordWrapper'", TextInputLayout.class);
        target.mRepeatPassword = Utils.findOptionalViewAsType(source, R.id.repeat_password, "field 'mRepeatPassword'", TextView.class);
        target.mFacebookSignInButton = Utils.findOptionalViewAsType(source, R.id.facebook_signin_button, "field 'mFacebookSignInButton'", LoginButton.class);
        // Loading and the sign-up button use plain findViewById, so their types are not checked
        // here and they stay null when missing.
        target.mLoading = source.findViewById(R.id.loading);
        target.mSignUpButton = source.findViewById(R.id.sign_up_button);
        target.mTerms = Utils.findOptionalViewAsType(source, com.ellenia.direto.R.id.terms, "field 'mTerms'", TextView.class);
        target.mTermsCheckbox = Utils.findOptionalViewAsType(source, com.ellenia.direto.R.id.terms_checkbox, "field 'mTermsCheckbox'", CheckBox.class);
    }

    /**
     * A second unbind throws IllegalStateException because the first one set target to null.
     */
    public void unbind() {
        SignUpFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each of the nineteen bound fields is cleared; a field added to the constructor needs a
        // matching line here, or the fragment keeps the old view.
        target.mName = null;
        target.mDocumentWrapper = null;
        target.mDocument = null;
        target.mEmailWrapper = null;
        target.mResetPasswordWithEmailBtn = null;
        target.mEmail = null;
        target.mTelephoneWrapper = null;
        target.mTelephone = null;
        target.mBirthdayWrapper = null;
        target.mBirthday = null;
        target.mCalendar = null;
        target.mPassword = null;
        target.mRepeatPasswordWrapper = null;
        target.mRepeatPassword = null;
        target.mFacebookSignInButton = null;
        target.mLoading = null;
        target.mSignUpButton = null;
        target.mTerms = null;
        target.mTermsCheckbox = null;
    }
}
