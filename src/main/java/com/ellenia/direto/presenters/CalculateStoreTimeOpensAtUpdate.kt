/*
 * Shows the store as closed, with an opens-at label built from the shift start; shift is asserted
 * non-null, so a null shift throws.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.musicStore.R

internal class CalculateStoreTimeOpensAtUpdate(val outer: CalculateStoreTimeOpensAt) : (StoreFragment) -> Unit {
    override fun invoke(it: StoreFragment) {
        it.showStoreStatus(false, outer.status.isAcceptingScheduledOrders(), outer.presenter.app.getString(R.string.opens_at, outer.shift!!.start), outer.detail)
    }
}
