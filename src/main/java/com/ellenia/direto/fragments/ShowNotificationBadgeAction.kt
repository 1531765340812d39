/*
 * Swaps the notifications icon in the options menu for its unread-badge version; menus without
 * that item stay unchanged.
 */
package com.ellenia.direto.fragments

import android.support.v4.content.ContextCompat
import android.view.Menu

class ShowNotificationBadgeAction(private val fragment: StoreFragment) : (Menu) -> Unit {
    override fun invoke(menu: Menu) {
        menu.findItem(com.ellenia.direto.R.id.notifications)?.setIcon(ContextCompat.getDrawable(fragment.activity!!, com.ellenia.musicStore.R.drawable.ic_notifications_with_unread_badge))
    }
}
