/*
 * Shows the generic error text as a short toast on the fragment's context; callers reuse the
 * single companion instance.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.musicStore.R

internal class OnChangePasswordErrorToast : (ProfileFragment) -> Unit {

    override fun invoke(fragment: ProfileFragment) {
        Toast.makeText(fragment.context, R.string.generic_error, Toast.LENGTH_SHORT).show()
    }

    companion object {
        val instance = OnChangePasswordErrorToast()
    }
}
