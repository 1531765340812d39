/*
 * Sets the fragment's menu title to the given text, falling back to the app's generic menu string
 * when the text is null, empty or whitespace.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.musicStore.R

internal class LoadByEncodedNameMenuUpdate(val outer : LoadByEncodedNameTask, val menuText : String?): (StoreFragment)->Unit {
    override fun invoke(it: StoreFragment) {
        it.menuText = if (menuText.isNullOrBlank()) outer.presenter.app.getString(R.string.menu) else menuText
    }
}
