package com.ellenia.direto.fragments

import android.support.v4.content.ContextCompat
import android.view.Menu

/**
 * Restores the plain notifications icon in the options menu of StoreFragment
 */
internal class HideNotificationBadgeAction(private val fragment: StoreFragment) : (Menu) -> Unit {
    override fun invoke(menu: Menu) {
        // If the menu lacks this item, findItem returns null and no icon changes.
        val notificationsItem = menu.findItem(com.ellenia.direto.R.id.notifications)
        notificationsItem?.setIcon(ContextCompat.getDrawable(this.fragment.activity!!, com.ellenia.musicStore.R.drawable.ic_notifications))
    }
}
