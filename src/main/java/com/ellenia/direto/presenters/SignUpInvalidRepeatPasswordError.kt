/*
 * Resolves the invalid-repeat-password message through the presenter's app and sets it as the
 * repeat-password error on the sign-up fragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal class SignUpInvalidRepeatPasswordError(private val presenter: SignUpPresenter): (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        val reason = presenter.app.getString(R.string.invalid_repeat_password)
        fragment.setRepeatPasswordError(reason)
    }

}
