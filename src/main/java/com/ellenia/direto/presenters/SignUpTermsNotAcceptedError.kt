/*
 * Resolves the terms-not-accepted message through the presenter's app and passes it straight to
 * the sign-up fragment's terms error.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal class SignUpTermsNotAcceptedError(private val presenter: SignUpPresenter): (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        fragment.setTermsError(presenter.app.getString(R.string.you_need_to_accept_the_terms))
    }

}
