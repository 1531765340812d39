/*
 * Shows the generic network-error text through the fragment's general showError instead of a field
 * error. The app is reached via the handler's outer presenter.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal class SignUpResetPasswordNetworkError(private val outer: SignUpResetPasswordResponseHandler): (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        val reason = outer.outer.presenter.app.getString(R.string.generic_network_error)
        fragment.showError(reason)
    }
}
