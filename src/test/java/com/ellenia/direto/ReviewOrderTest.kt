/*
 * Walks the cart review screen through vouchers, the loyalty offer, scheduling, address and fee
 * checks and analytics, then the card and offline payment screens that follow it. Each test first
 * calls cart or pay, which edit the backend's store data, log in, start the activity, add menu
 * rows by their leading text and switch to bottom tab 4. screen is looked up again on every use,
 * and the dialog helpers act on the latest dialog, so each call sees the current state.
 */
package com.ellenia.direto

import android.app.Dialog
import android.app.TimePickerDialog
import android.support.v7.app.AlertDialog
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.ellenia.direto.base.CardActivity
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.MainActivity
import com.ellenia.direto.fragments.OnOrOfflinePaymentFragment
import com.ellenia.direto.fragments.PaymentMethodsFragment
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.musicStore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class ReviewOrderTest : AppTest() {
    private lateinit var activity: MainActivity
    private val store get() = backend.data["stores"].asJsonArray[0].asJsonObject
    /**
     * Resolved on each access, so it follows whatever fragment the container holds now; the cast
     * fails the test if that is not the review screen.
     */
    private val screen get() = activity.supportFragmentManager.fragments.last().childFragmentManager
            .findFragmentById(R.id.store_parent_container) as ReviewOrderFragment

    /** Puts the items in the cart from the menu, then opens the cart. */
    private fun cart(vararg items: String, scheduled: Boolean = false) {
        // Written before start, so the store the activity loads already carries the flag;
        // orderNowOrSchedule needs it to be true.
        store["status"].asJsonObject.addProperty("acceptingScheduledOrders", scheduled)
        logIn(1)
        activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.menu_list)
        // Each name clicks the first TextView row whose text starts with it; rows of other types
        // are skipped, and a missing name fails through first.
        items.forEach { item -> click((0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TextView>().first { it.text.startsWith(item) }) }
        activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(4)
        idle()
    }

    private fun view(id: Int) = screen.view!!.findViewById<TextView>(id)

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun button(which: Int) = click(dialog().getButton(which))

    private fun voucher(code: String) {
        view(R.id.voucher_code).text = code
        click(view(R.id.apply_voucher))
    }

    private fun finish() = click(view(R.id.finish_order))

    private fun paying() = activity.supportFragmentManager.fragments.last() is OnOrOfflinePaymentFragment

    private fun analytics() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    private fun setAddress(address: Address) = DeliveryApplication.getInstance().component().addressRepository().setAddress(1, address)

    @Test
    fun voucherCodes() {
        cart("Guitar strings")
        voucher("TEN")
        assertEquals("Voucher added", ShadowToast.getTextOfLatestToast())
        assertEquals("TEN: 10% off", view(R.id.voucher_info).text)
        // Guitar strings come to R$30.00 (begin_checkout later reports value=30.0), so 10% gives
        // R$3.00.
        assertTrue(view(R.id.totals).text.contains("Discount: R$3.00"))
        assertTrue(analytics().contains("user token-1"))
        assertTrue(analytics().any { it.startsWith("event select_content") && it.contains("action=cart__voucher_successfully_added") && it.endsWith("value=1") })
        voucher("GIFT")
        assertTrue(view(R.id.totals).text.contains("Discount: R$0.00"))
        voucher("OLD")
        assertEquals("This voucher has expired", screen.view!!.findViewById<android.support.design.widget.TextInputLayout>(R.id.voucher_wrapper).error)
        voucher("NOPE")
        // An unknown code is shown on the voucher field, not as a toast; only the unreachable
        // server below gives a toast.
        assertEquals("Something went wrong. Please try again.", screen.view!!.findViewById<android.support.design.widget.TextInputLayout>(R.id.voucher_wrapper).error)
        backend.stop()
        voucher("TEN")
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loyaltyIsOfferedOnceBeforePayment() {
        cart("Guitar strings")
        finish()
        assertEquals("Join the store's progressive loyalty programme and earn more with each order?", message())
        button(Dialog.BUTTON_POSITIVE)
        // Accepting the offer both joins the store's programme and goes straight on to payment.
        assertTrue(paying())
        assertEquals("1", backend.data["users"].asJsonArray[0].asJsonObject["loyalty"].asJsonArray[0].asString)
        activity.onBackPressed()
        idle()
        activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(4)
        idle()
        finish()
        // After going back and reopening the cart tab, the second finish goes straight to payment
        // with no loyalty dialog, because the user has already joined.
        assertTrue(paying())
    }

    @Test
    fun aVoucherWithoutDiscountIsWarnedAbout() {
        cart("Guitar strings")
        voucher("BIG50")
        finish()
        // BIG50 yields no discount on this cart, so finishing warns first; the positive button
        // then leads on to the loyalty offer rather than to payment.
        assertEquals("Your voucher gives no discount on this order.", message())
        button(Dialog.BUTTON_POSITIVE)
        assertTrue(message().startsWith("Join"))
    }

    @Test
    fun orderNowOrSchedule() {
        cart("Guitar strings", scheduled = true)
        finish()
        assertEquals("Order now or schedule the order?", message())
        button(Dialog.BUTTON_NEUTRAL)
        assertEquals("Choose when to receive your order.", message())
        button(Dialog.BUTTON_POSITIVE)
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(19, 30)
        click(picker.getButton(Dialog.BUTTON_POSITIVE))
        assertTrue(message().startsWith("Join"))
        button(Dialog.BUTTON_NEGATIVE)
        val methods = payOffline(activity.supportFragmentManager.fragments.last().view!!)
        click(methods.mNoChangeCheckBox!!)
        click(methods.mFinishButton!!)
        // The 19:30 set on the picker reaches the order as its time, and Cash is sent although no
        // method was clicked.
        assertEquals("Order sent: Cash, at 19:30", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAddressIsCheckedAgain() {
        cart("Guitar strings")
        // With address 9, the check at finish fails and only the generic toast shows.
        setAddress(Address(id = 9))
        finish()
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        setAddress(Address(id = 1))
        finish()
        assertTrue(view(R.id.totals).text.contains("Delivery fee: R$5.00"))
        val fee = backend.data["users"].asJsonArray[0].asJsonObject["addresses"].asJsonArray[0].asJsonObject["deliveryFee"].asJsonObject
        // Raising the stored fee to 7.0 makes the next finish see a changed fee and ask before
        // going on.
        fee.addProperty("value", 7.0)
        finish()
        assertEquals("The delivery fee went from R$5.00 to R$7.00. Go on?", message())
        button(Dialog.BUTTON_NEGATIVE)
        backend.stop()
        finish()
        // With the server stopped, the error is the connection message rather than the generic one
        // shown for address 9.
        assertEquals("Could not reach the server. Check your connection.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedFeeUpdateShowsTheNetworkError() {
        cart("Guitar strings")
        setAddress(Address(id = 1))
        // Emptying the backend's carts leaves the cart unknown when finish sends its update; this
        // error appears in a snackbar, not a toast.
        backend.carts.clear()
        finish()
        assertEquals("Could not reach the server. Check your connection.",
                activity.findViewById<TextView>(android.support.design.R.id.snackbar_text).text)
    }

    @Test
    fun aCartThatCannotBeFoundIsReported() {
        // No items are added, so the cart tab finds no cart.
        cart()
        assertEquals("We couldn't find your cart.", ShadowToast.getTextOfLatestToast())
        // Reset so that the assertion below cannot pass on the earlier toast.
        ShadowToast.reset()
        // The same message shows when the server cannot be reached at all, after leaving tab 4 and
        // coming back.
        backend.stop()
        activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(0)
        activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(4)
        idle()
        assertEquals("We couldn't find your cart.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun checkoutIsTrackedWithItsValueAndEachScreen() {
        cart("Guitar strings")
        // Without a loyalty programme, finish goes straight to payment, so all three screens are
        // logged.
        store.remove("loyalty")
        finish()
        assertTrue(analytics().contains("event begin_checkout value=30.0 currency=BRL"))
        assertTrue(analytics().containsAll(listOf("screen StoreFragment", "screen ReviewOrderFragment", "screen OnOrOfflinePaymentFragment")))
    }

    private fun pay(userId: Long = 1, address: Address? = null): View {
        // Removing loyalty first makes finish open the payment screen directly, and the returned
        // view is taken from that screen.
        store.remove("loyalty")
        cart("Guitar strings")
        // Logs in again as userId after the cart is built as user 1, so the payment screen shows
        // that user's cards; user 2 shows none.
        logIn(userId)
        address?.let { setAddress(it) }
        finish()
        return activity.supportFragmentManager.fragments.last().view!!
    }

    @Test
    fun savedCardsInACarouselAndUsingOne() {
        val page = pay()
        // User 1's two saved cards fill the carousel and show the indicator; removing one below
        // hides the indicator.
        assertEquals(2, page.findViewById<ViewPager>(com.ellenia.direto.R.id.cards_viewpager).adapter!!.count)
        assertEquals(View.VISIBLE, page.findViewById<View>(com.ellenia.direto.R.id.cards_viewpager_indicator).visibility)
        click(page.findViewById<TextView>(com.ellenia.direto.R.id.insert_card_details_btn).apply { assertEquals("Use this card", text) })
        val started = shadowOf(activity).nextStartedActivityForResult
        // A request started from a fragment carries the fragment's index in the upper 16 bits, so
        // only the lower 16 bits are compared with 3.
        assertEquals(3, started.requestCode and 0xffff)
        assertEquals("Visa •••• 4242", started.intent.getSerializableExtra("card").toString())
        backend.data["users"].asJsonArray[0].asJsonObject["cards"].asJsonArray.remove(1)
        assertEquals(View.GONE, pay().findViewById<View>(com.ellenia.direto.R.id.cards_viewpager_indicator).visibility)
    }

    @Test
    fun withoutCardsOneIsAdded() {
        val page = pay(2)
        // User 2 has no saved cards, so the selection group is hidden and the card preview is
        // shown instead.
        assertEquals("Insert card details", page.findViewById<TextView>(com.ellenia.direto.R.id.insert_card_details_btn).text)
        assertEquals(View.GONE, page.findViewById<View>(com.ellenia.direto.R.id.select_card_group).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(com.ellenia.direto.R.id.card_preview).visibility)
        click(page.findViewById(com.ellenia.direto.R.id.insert_card_details_btn))
        assertTrue(texts(Robolectric.buildActivity(CardActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get().window.decorView).contains("Insert card details"))
    }

    private fun offline(page: View) = page.findViewById<TextView>(com.ellenia.direto.R.id.pay_offline_btn).text.toString()

    @Test
    fun payOnDeliveryOrTakeout() {
        assertEquals("Pay on takeout", offline(pay()))
        // Without a set address the offer is takeout; a delivery address switches it to delivery
        // unless the store has delivery disabled.
        assertEquals("Pay on delivery", offline(pay(address = Address(id = 1))))
        assertEquals("Pay on takeout", offline(pay(address = Address(takeout = true))))
        store.addProperty("isDeliveryEnabled", false)
        assertEquals("Pay on takeout", offline(pay(address = Address(id = 1))))
        store.addProperty("isTakeoutEnabled", false)
        assertEquals(listOf("This store has no payment options."), texts(pay()))
    }

    private fun payOffline(page: View): PaymentMethodsFragment {
        click(page.findViewById(com.ellenia.direto.R.id.pay_offline_btn))
        return activity.supportFragmentManager.fragments.last() as PaymentMethodsFragment
    }

    @Test
    fun offlinePaymentSendsTheOrder() {
        val methods = payOffline(pay())
        assertEquals(listOf("Cash", "Debit card on delivery"), texts(methods.mRecyclerView!!))
        methods.mChangeView!!.setText("20")
        click(methods.mFinishButton!!)
        // Change of 20 is below the R$30.00 total, so sending is refused on the change field.
        assertEquals("The change must cover the total", methods.mChangeWrapper!!.error)
        click(methods.mRecyclerView!!.getChildAt(1))
        methods.mChangeView!!.setText("50")
        click(methods.mFinishButton!!)
        // The change is sent as a number and shown as 50.0; with no schedule, the order is for
        // now.
        assertEquals("Order sent: Debit card on delivery, change for 50.0, now", ShadowToast.getTextOfLatestToast())
        val noChange = payOffline(pay())
        click(noChange.mNoChangeCheckBox!!)
        assertEquals(View.GONE, noChange.mChangeContainer!!.visibility)
        backend.stop()
        click(noChange.mFinishButton!!)
        assertEquals("Could not reach the server. Check your connection.", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.fragments.last() is PaymentMethodsFragment)
    }
}
