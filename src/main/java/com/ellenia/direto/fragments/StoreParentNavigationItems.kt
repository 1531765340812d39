/*
 * Builds the table of bottom-navigation entries for StoreParentFragment, keyed by a tag string.
 * Each entry pairs an AHBottomNavigationItem (title and icon) with an action object given this
 * builder, a boolean and soft-input mode flags. Every invoke creates new items and actions. The
 * menu title comes from the fragment's getMenuTitle, while the other titles are string resources.
 */
package com.ellenia.direto.fragments

import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.ellenia.musicStore.R

internal class StoreParentNavigationItems(private val fragment: StoreParentFragment) : () -> Map<String, StoreParentFragment.NavigationItemInfo> {

    /**
     * Titles are read through the fragment's resources, so invoke needs the fragment attached to a
     * context.
     */
    override fun invoke(): Map<String, StoreParentFragment.NavigationItemInfo> {
        // mapOf keeps insertion order, so iteration yields menu, my_orders, my_profile,
        // promotions, cart, authentication. Only menu and cart show in place; all hide the keyboard,
        // and the others also resize for it. my_profile and authentication share the person icon.
        return mapOf(
                "menu" to StoreParentFragment.NavigationItemInfo(
                        "menu",
                        AHBottomNavigationItem(fragment.getMenuTitle(), R.drawable.ic_view_list),
                        NavigationMenuAction(this),
                        true,
                        SOFT_INPUT_STATE_HIDDEN
                ),
                "my_orders" to StoreParentFragment.NavigationItemInfo(
                        "my_orders",
                        AHBottomNavigationItem(fragment.getString(R.string.side_menu_my_orders), R.drawable.ic_orders),
                        NavigationOrdersAction(this),
                        false,
                        SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_STATE_HIDDEN
                ),
                "my_profile" to StoreParentFragment.NavigationItemInfo(
                        "my_profile",
                        AHBottomNavigationItem(fragment.getString(R.string.side_menu_change_info), R.drawable.ic_person),
                        NavigationProfileAction(this),
                        false,
                        SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_STATE_HIDDEN
                ),
                "promotions" to StoreParentFragment.NavigationItemInfo(
                        "promotions",
                        AHBottomNavigationItem(fragment.getString(R.string.promotions_title), R.drawable.ic_loyalty),
                        NavigationPromotionsAction(this),
                        false,
                        SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_STATE_HIDDEN
                ),
                "cart" to StoreParentFragment.NavigationItemInfo(
                        "cart",
                        AHBottomNavigationItem(fragment.getString(R.string.navigation_cart), R.drawable.ic_cart),
                        NavigationCartAction(this),
                        true,
                        SOFT_INPUT_STATE_HIDDEN
                ),
                "authentication" to StoreParentFragment.NavigationItemInfo(
                        "authentication",
                        AHBottomNavigationItem(fragment.getString(R.string.log_in), R.drawable.ic_person),
                        NavigationAuthenticationAction(this),
                        false,
                        SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_STATE_HIDDEN
                )
        )
    }
}
