/*
 * Logs a begin_checkout analytics event whose value is the fragment's total price and whose
 * currency comes from a string resource.
 */
package com.ellenia.direto.presenters

import android.os.Bundle
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal object TrackBeginCheckout : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) = with(fragment){
        // Both !! throw NullPointerException if analytics or mTotalPrice is null, so call this
        // only after both are set.
        val tracker = analytics!!
        val totalPrice = mTotalPrice!!
        val bundle = Bundle()
        bundle.putDouble("value", totalPrice)
        bundle.putString("currency", tracker.context.getString(R.string.currency))
        tracker.firebaseAnalytics.logEvent("begin_checkout", bundle)
    }
}
