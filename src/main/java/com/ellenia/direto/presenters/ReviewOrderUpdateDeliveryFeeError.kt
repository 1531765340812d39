/*
 * Shows the generic network-error text on the review-order fragment. The string is resolved
 * through the app held by the wrapping callback's presenter.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal class ReviewOrderUpdateDeliveryFeeError(private val outer: ReviewOrderUpdateDeliveryFeeCallback): (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        val reason = outer.presenter.app.getString(R.string.generic_network_error)
        fragment.showNetworkError(reason)
    }
}
