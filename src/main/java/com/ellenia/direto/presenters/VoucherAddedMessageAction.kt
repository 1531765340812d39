package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

/**
 * Holds the outer action so its response and presenter can be reached.
 */
internal class VoucherAddedMessageAction(val outer: OnGotVoucherResponseAction): Function1<Any, Unit>{
    override fun invoke(p1: Any) = with(p1 as ReviewOrderFragment) {
    }
}
