/*
 * Shows a generic error on the review-order fragment. It reaches the app for the text through two
 * outer objects and then the presenter.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal class ReviewOrderValidateVoucherCodeError(private val outer: ReviewOrderValidateVoucherCodeCallback): (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        val reason = outer.outer.presenter.app.getString(R.string.generic_error)
        fragment.showError(reason)
    }

}
