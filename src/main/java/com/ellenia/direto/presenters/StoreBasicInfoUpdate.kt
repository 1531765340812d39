/*
 * Copies a loaded Store into a StoreFragment and its menu adapter: id, encoded name, name,
 * address, delivery fees, phone, subtitle, details and theme colors. It also saves the store id in
 * preferences and starts observing the store's live data with the presenter as lifecycle owner.
 * Finally it applies the categories color as the app accent and the status bar color.
 */
package com.ellenia.direto.presenters

import android.graphics.Color
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.utils.TextHelper
import com.ellenia.musicStore.R

internal class StoreBasicInfoUpdate(private val presenter : StorePresenter, private val store : Store) : (StoreFragment) -> Unit {
    override fun invoke(fragment: StoreFragment) {
        fragment.mStoreId = store.id
        // Persists the id as a Long under store_id, skipping the write only when the id is null.
        fragment.mStoreId?.let { id -> AppPreferences.instance.put("store_id", id.toLong()) }
        fragment.mStoreEncodedName = store.encodedName
        // menuAdapter and mLayoutManager are asserted non-null, so this must run after the
        // fragment has created them.
        fragment.menuAdapter!!.reset()
        // The list scrolls back to the top only while mIsLoading is above zero.
        if (fragment.mIsLoading > 0) {
            fragment.mLayoutManager!!.scrollToPosition(0)
        }

        fragment.mStoreName = store.name
        fragment.menuAdapter!!.setStoreName(store.name)
        fragment.menuAdapter!!.setAddress(
                TextHelper.coalesce(store.address.street, store.address.getShortAddress()),
                store.isDelivering
        )
        // Each invoke registers a new StoreBasicInfoObserver holding this update and the fragment.
        presenter.storeRepository.getStoreLiveData(store.id).observe(
                presenter,
                StoreBasicInfoObserver(this, fragment)
        )
        fragment.mCheapestDeliveryFee = store.cheapestDeliveryFee
        fragment.refreshDeliveryFee()
        fragment.mReliableCheapestDeliveryFee = store.reliableCheapestDeliveryFee
        fragment.mFreeDeliveryText = store.freeDeliveryText
        fragment.mFormattedPhone = store.phone ?: presenter.app.getString(R.string.telephone_not_given)
        fragment.mBackgroundColor = store.theme.backgroundColor
        // Color.parseColor throws IllegalArgumentException on a malformed theme color string,
        // which stops the rest of this update.
        val backgroundColor = Color.parseColor(fragment.mBackgroundColor)
        fragment.menuAdapter!!.setBackgroundColor(backgroundColor)
        fragment.mCategoriesColor = store.theme.categoriesColor
        // The categories color is parsed twice, once for the app accent and once for the status
        // bar.
        AppSettings.instance().accentColor = Color.parseColor(fragment.mCategoriesColor)
        StatusBarColor.setStatusBarColor(
                fragment.activity,
                Color.parseColor(fragment.mCategoriesColor),
                true
        )
        fragment.menuAdapter?.setSubtitle(store.subtitle)
        fragment.menuAdapter?.setDetails(store.details)
    }
}
