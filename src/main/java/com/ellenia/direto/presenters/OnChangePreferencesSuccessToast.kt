/*
 * Tells the user their preferences were saved, as a short toast; the companion holds one shared
 * instance for callers.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.musicStore.R

internal class OnChangePreferencesSuccessToast : (ProfileFragment) -> Unit {

    override fun invoke(fragment: ProfileFragment) {
        Toast.makeText(fragment.context, R.string.preferences_changed_successfully, Toast.LENGTH_SHORT).show()
    }

    companion object {
        val instance = OnChangePreferencesSuccessToast()
    }
}
