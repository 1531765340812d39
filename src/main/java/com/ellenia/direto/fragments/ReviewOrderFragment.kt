/*
 * Shows the cart and its total, takes a voucher code and starts finishing the order, while the
 * listener classes below carry dialog choices back to the presenter. onCreate finds or adds the
 * ReviewOrderPresenter child by the "presenter" tag, onViewCreated wires the voucher and finish
 * buttons, and the presenter answers through showCart, showAppliedVoucher and the error methods.
 * Each listener holds the fragment and calls one presenter step, such as acceptDeliveryFee,
 * chooseWhen or checkAddress.
 */
package com.ellenia.direto.fragments

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.presenters.ReviewOrderPresenter
import com.ellenia.direto.utils.AnalyticsTracker
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.utils.DismissListener
import com.ellenia.musicStore.R
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The cart with its totals, a voucher code field, and the way on to payment. Its presenter is a
 * child fragment it keeps to itself: the review-order actions run with this screen as receiver and
 * reach their own presenter.
 */
class ReviewOrderFragment : Fragment() {
    /**
     * LoadingDialogDismissListener sets this back to null, so null means no loading dialog is up.
     */
    var loadingDialog: AlertDialog? = null
    /**
     * Read again from AppSettings each time the view is created.
     */
    var mStoreId: Long? = null
    var analytics: AnalyticsTracker? = null
    /**
     * Set by showCart to subtotal + fee − discount; stays null until a cart has been shown once.
     */
    var mTotalPrice: Double? = null
    internal lateinit var reviewPresenter: ReviewOrderPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looking the presenter up by tag first reuses the child that the child manager restored
        // after recreation, so its state, such as voucherError, survives. commitNow attaches a new
        // one at once, so it is in place before onViewCreated uses it.
        reviewPresenter = childFragmentManager.findFragmentByTag("presenter") as ReviewOrderPresenter?
                ?: ReviewOrderPresenter().also { childFragmentManager.beginTransaction().add(it, "presenter").commitNow() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_review_order, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mStoreId = AppSettings.instance().storeId
        analytics = AnalyticsTracker(requireContext(), FirebaseAnalytics.getInstance(requireContext()))
        view.findViewById<View>(R.id.apply_voucher).setOnClickListener {
            reviewPresenter.validateVoucher(view.findViewById<TextView>(R.id.voucher_code).text.toString())
        }
        view.findViewById<View>(R.id.finish_order).setOnClickListener { reviewPresenter.finishOrder() }
        // Shows again a voucher error the presenter still holds, for instance after the view was
        // recreated.
        reviewPresenter.voucherError?.let { showVoucherError(it) }
    }

    /**
     * Throws if cart is null. Each item line shows quantity, name and price times quantity. A
     * missing subtotal, fee or discount counts as 0.0: subtotal 50.0, fee 5.0 and discount 10.0
     * give a total of 45.0. Rows are cleared first, so a second call replaces them.
     */
    fun showCart(cartWithItems: CartWithItems) {
        val cart = cartWithItems.cart!!
        val items = view!!.findViewById<LinearLayout>(R.id.cart_items)
        items.removeAllViews()
        cartWithItems.items.forEach {
            items.addView(TextView(context).apply { text = getString(R.string.cart_item, it.quantity, it.name, price(it.price * it.quantity)) })
        }
        val subtotal = cart.subtotal ?: 0.0
        val fee = cart.deliveryFee ?: 0.0
        val discount = cart.discount ?: 0.0
        mTotalPrice = subtotal + fee - discount
        view!!.findViewById<TextView>(R.id.totals).text = getString(R.string.cart_totals, price(subtotal), price(fee), price(discount), price(mTotalPrice!!))
    }

    private fun price(value: Double) = TextHelper.formatCurrency(requireContext(), value)

    fun showAppliedVoucher(description: String, code: String?) {
        view!!.findViewById<TextView>(R.id.voucher_info).text = getString(R.string.voucher_applied, code, description)
        // Clears any earlier voucher error once a code is accepted.
        view!!.findViewById<TextInputLayout>(R.id.voucher_wrapper).error = null
    }

    fun showError(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    /**
     * Needs the view to exist; throws on view!! otherwise.
     */
    fun showNetworkError(message: String) = Snackbar.make(view!!, message, Snackbar.LENGTH_LONG).show()

    fun showVoucherError(message: String) {
        view!!.findViewById<TextInputLayout>(R.id.voucher_wrapper).error = message
    }
}

class DeliveryFeeChangedYesListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.reviewPresenter.acceptDeliveryFee()
}

object DeliveryFeeChangedNoListener : DismissListener()

class LoadingDialogDismissListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        fragment.loadingDialog = null
    }
}

/**
 * storeId!! throws if the store id is null when the button is pressed; isProgressive is passed on
 * to joinLoyalty.
 */
class FidelityYesListener(private val storeId: Long?, private val fragment: ReviewOrderFragment, private val isProgressive: Boolean) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.reviewPresenter.joinLoyalty(storeId!!, isProgressive)
}

class FidelityNoListener(private val fragment: ReviewOrderFragment, private val isProgressive: Boolean) : DialogInterface.OnClickListener {
    /**
     * Goes straight on to proceedToPayment without joining.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.reviewPresenter.proceedToPayment()
}

class DiscountZeroGoOnListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.reviewPresenter.chooseWhen()
}

object DiscountZeroNoListener : DismissListener()

class PreScheduleOkListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The picker opens at 12:00 in 24-hour mode. The chosen time is stored zero-padded, so
        // 9:05 becomes "09:05", and it is set on the presenter before checkAddress runs, so the
        // address check already sees it.
        TimePickerDialog(fragment.requireContext(), { _, hour, minute ->
            fragment.reviewPresenter.schedule = "%02d:%02d".format(hour, minute)
            fragment.reviewPresenter.checkAddress()
        }, 12, 0, true).show()
    }
}

object PreScheduleCancelListener : DismissListener()

class OrderNowListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {
    /**
     * Goes to checkAddress with whatever schedule the presenter already holds.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.reviewPresenter.checkAddress()
}

class ScheduleOrderListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {
    /**
     * Calls the presenter's no-argument schedule() function, not the schedule property that
     * PreScheduleOkListener sets.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.reviewPresenter.schedule()
}
