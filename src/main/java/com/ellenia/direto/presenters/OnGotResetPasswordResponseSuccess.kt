/*
 * Shows a cancelable alert reporting that password recovery succeeded. The object is a plain
 * (SignUpFragment) -> Unit function, and the alert's OK button hands control to
 * SignUpFinishResetPasswordListener.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.SignUpFinishResetPasswordListener
import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal object OnGotResetPasswordResponseSuccess: (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        // requireContext throws unless the fragment is attached, so call this only while it is
        // attached.
        AlertDialog.Builder(fragment.requireContext(), R.style.DeliveryAlertDialog)
                .setMessage(R.string.recover_password_success)
                .setPositiveButton(R.string.ok, SignUpFinishResetPasswordListener)
                .setCancelable(true)
                .show()
    }
}
