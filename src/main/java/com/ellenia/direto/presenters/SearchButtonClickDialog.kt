/*
 * Opens a cancellable loading dialog for a search on a StoreFragment while subscribing a
 * SearchResponseSubscriber to the fragment's search subject. The subscription is handed to the
 * cancel button's listener, and the shown dialog is stored on the fragment. The activity is
 * asserted non-null, so a detached fragment throws.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.SearchCancelListener
import com.ellenia.direto.fragments.SearchResponseSubscriber
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.musicStore.R

internal class SearchButtonClickDialog : (StoreFragment) -> Unit {
    override fun invoke(fragment: StoreFragment) {
        val subscription = fragment.searchSubject.subscribe(SearchResponseSubscriber(fragment))
        fragment.searchDialog = AlertDialog.Builder(fragment.activity!!, R.style.DeliveryAlertDialog)
                .setMessage(R.string.loading)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, SearchCancelListener(subscription))
                .show()
    }

    companion object {
        /**
         * invoke keeps no fields, so one shared object serves every call.
         */
        val instance = SearchButtonClickDialog()
    }
}
