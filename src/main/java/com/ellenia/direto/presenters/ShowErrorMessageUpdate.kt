/*
 * Shows an error message with its title on the fragment, always using the red warning color from
 * resources.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.musicStore.R

internal class ShowErrorMessageUpdate(val message: String, val title: String) : (StoreFragment) -> Unit {
    override fun invoke(it: StoreFragment) {
        it.showErrorMessage(message, title, it.resources.getColor(R.color.red_warning))
    }
}
