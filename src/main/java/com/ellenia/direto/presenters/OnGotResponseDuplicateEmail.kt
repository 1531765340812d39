/*
 * Flags the email field as a duplicate and reveals the button for resetting the password by email.
 */
package com.ellenia.direto.presenters

import android.view.View
import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal object OnGotResponseDuplicateEmail: (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        // Both fields use `!!`, so they must be set first.
        fragment.mEmailWrapper!!.error = fragment.getString(R.string.duplicate_email)
        fragment.mResetPasswordWithEmailBtn!!.visibility = View.VISIBLE
    }
}
