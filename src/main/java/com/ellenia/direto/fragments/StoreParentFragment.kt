/*
 * Hosts the store screens under one toolbar and a bottom navigation bar built from
 * StoreParentNavigationItems. Each NavigationItemInfo pairs a tab with an action. Actions call
 * show with a tab id, and show uses that id to either replace the inner container or ask
 * MainActivity to open the screen. The first tab's action runs when the view is created, and that
 * tab's title follows setMenuTitle, which StoreFragment calls when its menu text changes.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.MainActivity
import com.ellenia.direto.interfaces.NavigationTabInterface
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.musicStore.R

/**
 * The store under its toolbar, with the bottom bar. Menu and cart show inside this screen; the
 * other tabs open a screen of their own.
 */
class StoreParentFragment : Fragment() {
    /**
     * id is the key show looks up; inPlace chooses the inner container over MainActivity;
     * softInputMode is applied to the window before each switch.
     */
    class NavigationItemInfo(val id: String,
                             val item: AHBottomNavigationItem,
                             val action: (StoreParentFragment) -> Unit,
                             val inPlace: Boolean,
                             val softInputMode: Int)

    /**
     * Indices match the tab positions in the bar, because the tabs are added in this order.
     */
    private var items: List<NavigationItemInfo> = listOf()
    private var menuTitle: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_store_parent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).setSupportActionBar(view.findViewById(R.id.toolbar))
        // Log in is offered to a visitor, Change info to a logged-in user.
        val hidden = if (UserRepository.isLoggedIn()) "authentication" else "my_profile"
        // The invoked StoreParentNavigationItems is filtered by id, so exactly one of the two
        // account tabs is left out.
        items = StoreParentNavigationItems(this)().values.filter { it.id != hidden }
        val navigation = view.findViewById<AHBottomNavigation>(R.id.bottom_navigation)
        navigation.titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
        // The bar is built anew with the menu shown, so no earlier tab is restored into it.
        navigation.isSaveEnabled = false
        items.forEach { navigation.addItem(it.item) }
        // Reselecting a tab passes the event to the inner screen if it implements
        // NavigationTabInterface; a new selection runs that tab's action. Returning true lets the
        // bar mark the tab as selected.
        navigation.setOnTabSelectedListener { position, wasSelected ->
            if (wasSelected) {
                (childFragmentManager.findFragmentById(R.id.store_parent_container) as? NavigationTabInterface)?.onTabReselected()
            } else {
                items[position].action(this)
            }
            true
        }
        // The first tab opens on every view creation; this throws if the list is empty.
        items[0].action(this)
    }

    /**
     * Falls back to the plain menu string until a title is set.
     */
    fun getMenuTitle() = menuTitle ?: getString(R.string.menu)

    /**
     * Treats the first item as the menu tab; a call before onViewCreated fills items throws on
     * first().
     */
    fun setMenuTitle(title: String) {
        menuTitle = title
        items.first().item.setTitle(title)
        (activity as AppCompatActivity).supportActionBar!!.title = title
        view?.findViewById<AHBottomNavigation>(R.id.bottom_navigation)?.refresh()
    }

    /**
     * first throws if no item has that id, such as the account tab filtered out in onViewCreated.
     * An in-place tab like "cart" replaces the inner container and retitles the toolbar with the
     * tab's title; any other tab goes to MainActivity.show.
     */
    fun show(id: String, screen: Fragment) {
        val info = items.first { it.id == id }
        activity!!.window.setSoftInputMode(info.softInputMode)
        if (info.inPlace) {
            // commit rather than commitNow, so the new screen is attached later, while the title
            // is set right away.
            childFragmentManager.beginTransaction().replace(R.id.store_parent_container, screen).commit()
            (activity as AppCompatActivity).supportActionBar!!.title = info.item.getTitle(context)
        } else {
            (activity as MainActivity).show(screen)
        }
    }
}

/**
 * The page address is backendUrl() + "pages/" + page, so "orders" gives backendUrl() +
 * "pages/orders"; backendUrl must end with a slash for this to form a path.
 */
private fun webPage(title: String, page: String) = ToolBarWebViewFragment().apply {
    arguments = Bundle().apply {
        putString(ToolBarWebViewFragment.PARAM_TOOLBAR_TITLE, title)
        putString(GenericWebViewFragment.PARAM_URL, DeliveryApplication.getInstance().backendUrl() + "pages/" + page)
    }
}

/**
 * Each action builds a new screen on every call and passes it to show under its tab id, which must
 * match an entry in StoreParentNavigationItems.
 */
internal class NavigationMenuAction(private val items: StoreParentNavigationItems) : (StoreParentFragment) -> Unit {
    override fun invoke(fragment: StoreParentFragment) = fragment.show("menu", StoreFragment())
}

internal class NavigationCartAction(private val items: StoreParentNavigationItems) : (StoreParentFragment) -> Unit {
    override fun invoke(fragment: StoreParentFragment) = fragment.show("cart", ReviewOrderFragment())
}

internal class NavigationProfileAction(private val items: StoreParentNavigationItems) : (StoreParentFragment) -> Unit {
    override fun invoke(fragment: StoreParentFragment) = fragment.show("my_profile", ProfileFragment())
}

internal class NavigationAuthenticationAction(private val items: StoreParentNavigationItems) : (StoreParentFragment) -> Unit {
    override fun invoke(fragment: StoreParentFragment) = fragment.show("authentication", AuthenticationFragment())
}

/**
 * Orders and promotions open as web pages under the backend's pages path.
 */
internal class NavigationOrdersAction(private val items: StoreParentNavigationItems) : (StoreParentFragment) -> Unit {
    override fun invoke(fragment: StoreParentFragment) =
            fragment.show("my_orders", webPage(fragment.getString(R.string.side_menu_my_orders), "orders"))
}

internal class NavigationPromotionsAction(private val items: StoreParentNavigationItems) : (StoreParentFragment) -> Unit {
    override fun invoke(fragment: StoreParentFragment) =
            fragment.show("promotions", webPage(fragment.getString(R.string.promotions_title), "promotions"))
}
