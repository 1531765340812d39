/*
 * Exercises the store menu fragment: the free-delivery footer as the cart grows, the delivery fee
 * in the store information dialog, the notification badge, and the search dialogs. open starts the
 * activity, keeps the nested store fragment in screen and lets the main looper run; find and row
 * search that fragment's current view, so they need open first. Backend store fields are set
 * before open, so the loaded store carries them.
 */
package com.ellenia.direto

import android.app.Dialog
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.View
import android.widget.TextView
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.DeliveryFee
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.musicStore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.time.Duration

class StoreMenuTest : AppTest() {
    private lateinit var screen: StoreFragment

    private fun open(): StoreFragment {
        screen = start().supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as StoreFragment
        idle()
        return screen
    }

    private fun find(id: Int) = screen.view!!.findViewById<View>(id)

    private fun row(text: String): View {
        val list = find(R.id.menu_list) as RecyclerView
        // Only TextView rows whose text starts with text can match; first fails the test when none
        // does.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it is TextView && it.text.startsWith(text) }
    }

    private fun footer() = (find(R.id.free_delivery_progress_footer_text) as TextView).text.toString()

    @Test
    fun freeDeliveryFooterFollowsTheCart() {
        backend.data["stores"].asJsonArray[0].asJsonObject.addProperty("freeDeliveryMinimum", 50.0)
        open()
        assertEquals("Free delivery on orders from R$50.00", footer())
        click(find(R.id.button_close))
        // Closing hides the footer, but adding an item below brings it back together with its
        // close button.
        assertEquals(View.GONE, find(R.id.free_delivery_progress_footer).visibility)
        click(row("Guitar strings"))
        // Guitar strings cost R$30.00, leaving 50 - 30 = R$20.00 to reach the minimum.
        assertEquals("Add R$20.00 for free delivery", footer())
        assertEquals(View.VISIBLE, find(R.id.button_close).visibility)
        click(row("Bass strings"))
        // Bass strings bring the cart to the minimum or beyond, so the close button gives way to
        // the check mark.
        assertEquals("You have free delivery!", footer())
        assertEquals(View.VISIBLE, find(R.id.check_circle).visibility)
        assertEquals(View.GONE, find(R.id.button_close).visibility)
        // Advancing the main looper by 5 seconds lets the reached footer hide itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, find(R.id.free_delivery_progress_footer).visibility)
    }

    /** Opens the store information with the given address as the current one; gives the fee view. */
    private fun fee(reliableCheapest: Boolean, address: Address?): TextView {
        // Set before open, so the loaded store carries the flag; when address is null, no current
        // address is set.
        backend.data["stores"].asJsonArray[0].asJsonObject.addProperty("reliableCheapestDeliveryFee", reliableCheapest)
        open()
        address?.let { DeliveryApplication.getInstance().component().addressRepository().setAddress(1, it) }
        // Row 0 of the menu list is taken as the store header, and clicking it opens the
        // information dialog.
        click((find(R.id.menu_list) as RecyclerView).getChildAt(0))
        return ShadowDialog.getLatestDialog().findViewById(R.id.delivery_fee)
    }

    @Test
    fun storeInformationShowsTheDeliveryFee() {
        // With no address and a reliable cheapest fee, the cheapest fee is shown as a starting
        // price.
        assertEquals("Delivery starting at R$4.50", fee(true, null).text)
        assertEquals("R$5.00", fee(true, Address(deliveryFee = DeliveryFee("FIXED", 5.0))).text)
        assertEquals("Free", fee(true, Address(free = true)).text)
        assertEquals("Starting at R$1.50/km", fee(false, Address(deliveryFee = DeliveryFee("PER_KM", pricePerUnit = 1.5))).text)
        assertEquals("We do not deliver to this address", fee(false, Address()).text)
        // For takeout, the fee text starts hidden and shows only after Calculate is pressed.
        val takeout = fee(false, Address(takeout = true, free = true))
        val calculate = ShadowDialog.getLatestDialog().findViewById<View>(com.ellenia.direto.R.id.calculate)
        assertEquals(View.GONE, takeout.visibility)
        click(calculate)
        assertEquals(View.VISIBLE, takeout.visibility)
        assertEquals("Free", takeout.text)
    }

    /**
     * Compares the drawable resource the menu icon was made from, so the badge is told apart by
     * its id.
     */
    private fun notificationsIcon() = shadowOf(screen.optionsMenu!!.findItem(com.ellenia.direto.R.id.notifications).icon).createdFromResId

    @Test
    fun unreadNotificationsPutTheBadgeOnTheIcon() {
        logIn(1)
        open()
        assertEquals(R.drawable.ic_notifications_with_unread_badge, notificationsIcon())
        logIn(2)
        open()
        assertEquals(R.drawable.ic_notifications, notificationsIcon())
    }

    private fun search(query: String): AlertDialog {
        (screen.optionsMenu!!.findItem(com.ellenia.direto.R.id.search).actionView as SearchView).setQuery(query, true)
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun searchShowsTheErrorThenTheResultsAndAPickFlashesItsCategory() {
        open()
        // Store 9 cannot be found, so the search fails: its loading dialog is already closed and a
        // toast shows.
        AppPreferences.instance.put("store_id", 9L)
        assertFalse(search("record").also { idle() }.isShowing)
        assertEquals("Could not reach the server. Check your connection.", ShadowToast.getTextOfLatestToast())
        AppPreferences.instance.put("store_id", 1L)
        val loading = search("record")
        assertTrue(loading.isShowing)
        idle()
        assertFalse(loading.isShowing)
        val results = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Jazz record", "Samba record"), (0 until results.listView.count).map { results.listView.adapter.getItem(it) })
        shadowOf(results.listView).performItemClick(1)
        idle()
        // Picking the second result gives its category row a TransitionDrawable background, which
        // is the flash.
        val category = row("Records")
        assertTrue(category.background is TransitionDrawable)
    }

    @Test
    fun aCancelledSearchShowsNoResults() {
        open()
        val network = TestScheduler()
        // Search work scheduled on RxJava's IO scheduler goes to network, which runs nothing until
        // triggerActions.
        RxJavaHooks.setOnIOScheduler { network }
        val loading = search("record")
        // Cancels before the request runs; the result released afterwards must open no dialog, so
        // the latest dialog stays the loading one.
        loading.getButton(Dialog.BUTTON_NEGATIVE).performClick()
        idle()
        network.triggerActions()
        idle()
        assertFalse(loading.isShowing)
        assertEquals(loading, ShadowDialog.getLatestDialog())
    }
}
