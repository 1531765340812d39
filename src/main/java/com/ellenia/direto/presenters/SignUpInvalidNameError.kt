/*
 * Resolves the invalid-name message through the presenter's app and sets it as the name error on
 * the sign-up fragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal class SignUpInvalidNameError(private val presenter: SignUpPresenter): (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        val reason = presenter.app.getString(R.string.invalid_name)
        fragment.setNameError(reason)
    }

}
