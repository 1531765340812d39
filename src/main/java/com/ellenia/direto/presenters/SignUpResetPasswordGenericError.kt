/*
 * Shows a generic error on the sign-up fragment, with the text resolved through the presenter's
 * app each time it is invoked.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal class SignUpResetPasswordGenericError(private val presenter: SignUpPresenter): (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        val reason = presenter.app.getString(R.string.generic_error)
        fragment.showError(reason)
    }

}
