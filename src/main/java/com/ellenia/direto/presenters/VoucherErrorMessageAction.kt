/*
 * Shows the voucher error on the fragment, using the outer response's message, or the generic
 * error text when that message is null.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal class VoucherErrorMessageAction(val outer: OnGotVoucherResponseAction): Function1<Any, Unit> {
    override fun invoke(fragment: Any) = with(fragment as ReviewOrderFragment){
        showVoucherError(outer.response.message
                ?: outer.presenter.app.getString(R.string.generic_error))
    }
}
