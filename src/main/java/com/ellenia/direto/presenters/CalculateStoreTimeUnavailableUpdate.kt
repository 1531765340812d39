/*
 * Shows the store as closed with the unavailable-now label, making the same call as the fallback
 * variant but reading from a CalculateStoreTimeUnavailable.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.musicStore.R

internal class CalculateStoreTimeUnavailableUpdate(val outer: CalculateStoreTimeUnavailable) : (StoreFragment) -> Unit {
    override fun invoke(it: StoreFragment) {
        it.showStoreStatus(false, outer.status.isAcceptingScheduledOrders(), outer.presenter.app.getString(R.string.store_unavailable_now), outer.extra)
    }
}
