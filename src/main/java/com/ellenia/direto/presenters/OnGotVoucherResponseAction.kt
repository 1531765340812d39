/*
 * Handles a voucher-code response for a cart. On failure it queues an error action for the
 * fragment and also tells the presenter. On success it queues a toast and an applied-voucher
 * display, then records the voucher with the presenter, the cart manager and analytics. The queued
 * fragment actions read this object's presenter and response through their outer field.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.extensions.getFirebaseAnalytics
import com.ellenia.direto.extensions.FirebaseAnalyticsExtensionsKt
import com.ellenia.direto.model.wrapper.BaseResponse
import com.ellenia.direto.model.wrapper.VoucherCodeResponse
import com.ellenia.musicStore.R

internal class OnGotVoucherResponseAction(val presenter: ReviewOrderPresenter,
                                          val response: VoucherCodeResponse,
                                          val cartId: Long) : Function0<Unit> {
    override fun invoke() {
        if(response.statusType != BaseResponse.Status.Success){
            // Only an Error status with a non-null message shows that message; any other
            // non-success status gets the generic text.
            if(response.statusType == BaseResponse.Status.Error && response.message != null) {
                presenter.withFragment(VoucherErrorMessageAction(this))
            }
            else {
               presenter.withFragment(VoucherGenericErrorAction(this))
            }
            // Runs after either failure branch, in addition to the queued fragment action.
            presenter.showVoucherError(
                    response.message ?: presenter.app.getString(R.string.generic_error)
            )
        }
        else {

            presenter.withFragment(VoucherAddedMessageAction(this))

            val vouchers = presenter.formatVoucher(response.data?.voucher)
            presenter.withFragment(VoucherAppliedUpdateAction(this, vouchers, response.data?.voucher?.code))

            // This marks the response held in presenter.lastVoucherResponse, which this code does
            // not set to the current response.
            presenter.lastVoucherResponse
                    ?.data?.voucher?.applied = true

            // If a success response carries no voucher, the toast and display still run, but
            // nothing is applied, stored or logged.
            response
               ?.data?.voucher
               ?.let {
                  presenter.applyVoucher(it)
                  presenter.cartManager.addVoucher(cartId, it)
                  FirebaseAnalyticsExtensionsKt.logSelectContent(getFirebaseAnalytics(), "cart","voucher_successfully_added")
               }
        }
    }
}
