/*
 * Shows the generic error text as a long toast, unlike the short password-error toast; callers
 * reuse the companion's single instance.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.musicStore.R

internal class RemoveCardErrorToast : (ProfileFragment) -> Unit {

    override fun invoke(fragment: ProfileFragment) {
        Toast.makeText(fragment.context, R.string.generic_error, Toast.LENGTH_LONG).show()
    }

    companion object {
        val instance = RemoveCardErrorToast()
    }
}
