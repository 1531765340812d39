/*
 * Shows the store as open, with a fixed accepting-scheduled-orders label, the status's
 * scheduled-order flag and the outer extra text.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.musicStore.R

internal class CalculateStoreTimeScheduledUpdate(val outer: CalculateStoreTimeScheduled) : (StoreFragment) -> Unit {
    override fun invoke(it: StoreFragment) {
        it.showStoreStatus(true, outer.status.isAcceptingScheduledOrders(), outer.presenter.app.getString(R.string.accepting_scheduled_orders), outer.extra)
    }
}
