/*
 * Runs the order review screen and the checkout chain that leads to payment. The cart lives in the
 * app's cart manager, whose cart stream feeds the screen. The presenter fetches the cart on
 * creation and pushes every update back into that stream. The checkout steps call each other in a
 * fixed order, finishOrder, chooseWhen, checkAddress, findLoyalty and then proceedToPayment, and
 * the dialogs in between resume the chain from the user's answer.
 */
package com.ellenia.direto.presenters

import android.os.Bundle
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.MainActivity
import com.ellenia.direto.extensions.VoucherExtensionsKt
import com.ellenia.direto.fragments.OnOrOfflinePaymentFragment
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.Voucher
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.model.wrapper.VoucherCodeResponse
import com.ellenia.direto.utils.AppSettings
import rx.Subscriber
import rx.subscriptions.CompositeSubscription
import java.io.IOException

/**
 * Shows the cart. Finishing the order goes through the discount check, the choice of when, the
 * address check and the loyalty offer, then on to payment.
 */
class ReviewOrderPresenter : SimplePresenter<ReviewOrderFragment>() {
    var isPaying = false
    var loyaltyDialogShown = false
    var lastVoucherResponse: VoucherCodeResponse? = null
    var voucherError: String? = null
    /**
     * Set only with a non-null time: the setter also sends it to the backend as the cart's
     * schedule through the cart manager.
     */
    var schedule: String? = null
        set(value) {
            field = value
            cartManager.update(app.webservices().updateCart(cartManager.cartId, mapOf("schedule" to value!!)))
        }
    val cartManager get() = app.component().cartManager()
    private val storeId get() = AppSettings.instance().storeId
    private var store: Store? = null
    /**
     * The fee from the last address check, read by acceptDeliveryFee.
     */
    private var newDeliveryFee = 0.0
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the latest store for chooseWhen. Until it arrives, store is null and scheduling is
        // not offered.
        createStoreRepository().getStoreLiveData(storeId).observe(this, android.arch.lifecycle.Observer { store = it })
        // Carts without totals are filtered out, so the screen never gets a null cart; the
        // subscription is cleared in onDestroy.
        subscriptions.add(cartManager.cart.filter { it.cart != null }.subscribe { cart -> withFragment { it.showCart(cart) } })
        app.webservices().cart(cartManager.cartId).compose(DefaultSchedulers.getTransformer()).subscribe({
            // A reply with no cart shows an error action instead of being published.
            if (it.cart == null) withFragment(OnDropoffCartErrorAction(this)) else cartManager.cart.onNext(it)
        }, { withFragment(LoadDropoffCartErrorAction(this, it)) })
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    private val cart get() = cartManager.cart.value.cart

    fun validateVoucher(code: String) = ReviewOrderValidateVoucherCode(this, code).run()

    fun showVoucherError(message: String) {
        voucherError = message
    }

    fun formatVoucher(voucher: Voucher?) = voucher?.let { VoucherExtensionsKt.describeVoucher(it, app) } ?: ""

    fun applyVoucher(voucher: Voucher) {
        voucherError = null
        voucher.applied = true
    }

    fun finishOrder() {
        // A voucher that takes nothing off the current cart raises an alert first. For example, a
        // voucher with a discount of 0.0 stops here, while a null discount goes on to chooseWhen.
        if (cart?.voucher != null && cart?.discount == 0.0) withFragment(ShowDiscountIsZeroAlert) else chooseWhen()
    }

    /**
     * Offers the schedule dialog only when the stored store accepts scheduled orders. Otherwise,
     * and before the store has loaded, it goes straight to the address check.
     */
    fun chooseWhen() = if (store?.status?.isAcceptingScheduledOrders() == true) withFragment(ShowScheduleOrOrderNowDialog) else checkAddress()

    fun schedule() = withFragment(ShowPreScheduleDialog)

    /** The fee for the current delivery address is asked again; a changed fee is confirmed first. */
    fun checkAddress() {
        val address = app.component().addressRepository().getAddress(storeId).value
        // A takeout point, or no address, has no fee to check.
        if (address == null || address.isTakeout()) return findLoyalty()
        withFragment(CheckAddressShowLoadingDialog)
        app.webservices().deliveryFee(storeId, address.id).compose(DefaultSchedulers.getTransformer()).subscribe({ fee ->
            withFragment { it.loadingDialog?.dismiss() }
            // A fee without a value counts as 0.0.
            newDeliveryFee = fee.value ?: 0.0
            val previous = cart?.deliveryFee
            // For example, a cart fee of 5.0 and a new fee of 7.5 asks the user to confirm. Equal
            // fees, or a cart with no fee yet, go straight on.
            if (previous == null || previous == newDeliveryFee) acceptDeliveryFee()
            else withFragment(CheckAddressDeliveryFeeChanged(this, previous, newDeliveryFee))
        }, { error ->
            withFragment { it.loadingDialog?.dismiss() }
            withFragment(if (error is IOException) CheckAddressNetworkErrorAction(this) else CheckAddressGenericErrorAction(this))
        })
    }

    /**
     * On success the updated cart is published and the loyalty step follows, through the callback
     * below.
     */
    fun acceptDeliveryFee() {
        app.webservices().updateCart(cartManager.cartId, mapOf("deliveryFee" to newDeliveryFee)).compose(DefaultSchedulers.getTransformer())
                .subscribe(ReviewOrderUpdateDeliveryFeeCallback(this))
    }

    fun findLoyalty() {
        // No loyalty data, or a failed request, skips the offer and goes straight to payment.
        app.webservices().loyalty(storeId).compose(DefaultSchedulers.getTransformer()).subscribe({ response ->
            if (response.data == null) proceedToPayment() else withFragment(FoundLoyaltyResponseAction(this, response))
        }, { proceedToPayment() })
    }

    fun joinLoyalty(storeId: Long, progressive: Boolean) {
        app.webservices().joinLoyalty(storeId, progressive).compose(DefaultSchedulers.getTransformer())
                .subscribe({ proceedToPayment() }, { proceedToPayment() })
    }

    fun proceedToPayment() {
        isPaying = true
        withFragment(TrackBeginCheckout)
        // The host activity must be a MainActivity, or the cast throws.
        withFragment { (it.activity as MainActivity).show(OnOrOfflinePaymentFragment()) }
    }
}

internal class ReviewOrderUpdateDeliveryFeeCallback(val presenter: ReviewOrderPresenter) : Subscriber<CartWithItems>() {
    override fun onNext(cart: CartWithItems) {
        presenter.cartManager.cart.onNext(cart)
        presenter.findLoyalty()
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable) = presenter.withFragment(ReviewOrderUpdateDeliveryFeeError(this))
}

internal class ReviewOrderValidateVoucherCode(val presenter: ReviewOrderPresenter, private val code: String) {
    fun run() {
        presenter.app.webservices().voucher(code).compose(DefaultSchedulers.getTransformer())
                .subscribe(ReviewOrderValidateVoucherCodeCallback(this))
    }
}

internal class ReviewOrderValidateVoucherCodeCallback(val outer: ReviewOrderValidateVoucherCode) : Subscriber<VoucherCodeResponse>() {
    override fun onNext(response: VoucherCodeResponse) {
        val presenter = outer.presenter
        // The response action runs before the response is stored, so anything it reads from
        // lastVoucherResponse is still the previous reply.
        OnGotVoucherResponseAction(presenter, response, presenter.cartManager.cartId)()
        presenter.lastVoucherResponse = response
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable) = outer.presenter.withFragment(ReviewOrderValidateVoucherCodeError(this))
}
