/*
 * Shows a generic error on the sign-up fragment. The text is resolved through the app, reached via
 * the handler's outer object and its presenter.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal class SignUpProcessSignUpError(private val outer: SignUpProcessSignUpResponseHandler): (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        val reason = outer.outer.presenter.app.getString(R.string.generic_error)
        fragment.showError(reason)
    }
}
