/*
 * Resolves the invalid-document message through the presenter's app and sets it as the document
 * error on the sign-up fragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal class SignUpInvalidDocumentError(private val presenter: SignUpPresenter): (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        val reason = presenter.app.getString(R.string.invalid_document)
        fragment.setDocumentError(reason)
    }

}
