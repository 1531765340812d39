/*
 * Shows the cart-not-found message on the review-order fragment; it takes no throwable and logs
 * nothing.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal class OnDropoffCartErrorAction(val presenter: ReviewOrderPresenter): Function1<Any, Unit> {
    override fun invoke(fragment: Any) = with(fragment as ReviewOrderFragment) {
        showError(presenter.app.getString(R.string.couldnt_find_your_cart))
    }
}
