/*
 * Shows the generic error text as the voucher error on the review-order fragment and ignores any
 * message in the outer response.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal class VoucherGenericErrorAction(val outer: OnGotVoucherResponseAction) : Function1<Any, Unit> {
    override fun invoke(fragment: Any) = with(fragment as ReviewOrderFragment){
            showVoucherError(outer.presenter.app.getString(R.string.generic_error))
    }
}
