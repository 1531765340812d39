/*
 * Shows the store as closed, with the store-unavailable-now label, passing the outer status's
 * scheduled-order flag and extra text to the fragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.musicStore.R

internal class CalculateStoreTimeUnavailableFallbackUpdate(val outer: CalculateStoreTimeUnavailableFallback) : (StoreFragment) -> Unit {
    override fun invoke(it: StoreFragment) {
        it.showStoreStatus(false, outer.status.isAcceptingScheduledOrders(), outer.presenter.app.getString(R.string.store_unavailable_now), outer.extra)
    }
}
