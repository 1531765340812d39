/*
 * Passes the formatted voucher title and the possibly null voucher code to the review-order
 * fragment's applied-voucher display.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal class VoucherAppliedUpdateAction(val outer: OnGotVoucherResponseAction, val voucherTitle: String, val voucherCode: String?) : Function1<Any, Unit> {
    override fun invoke(fragment: Any) = with(fragment as ReviewOrderFragment){
        showAppliedVoucher(voucherTitle, voucherCode)
    }
}
