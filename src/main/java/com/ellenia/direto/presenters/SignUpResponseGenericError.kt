/*
 * Resolves the generic error text from the presenter's app on each call and passes it to the
 * sign-up fragment's showError.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal class SignUpResponseGenericError(private val presenter: SignUpPresenter): (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        val reason = presenter.app.getString(R.string.generic_error)
        fragment.showError(reason)
    }
}
