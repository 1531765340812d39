/*
 * Shows the store as open on a StoreFragment, passing the outer status's scheduled-order flag, an
 * open-until label built from the shift's end_pretty, and the outer detail.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.musicStore.R

internal class CalculateStoreTimeOpenUntilUpdate(val outer: CalculateStoreTimeOpenUntil) : (StoreFragment) -> Unit {
    override fun invoke(it: StoreFragment) {
        it.showStoreStatus(true, outer.status.isAcceptingScheduledOrders(), outer.presenter.app.getString(R.string.open_until, outer.shift.end_pretty), outer.detail)
    }
}
