/*
 * Reports a failure to load the drop-off cart. It prints the throwable's stack trace, then shows
 * the cart-not-found message on the review-order fragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal class LoadDropoffCartErrorAction(val presenter: ReviewOrderPresenter,
                                          val error: Throwable
) : Function1<Any, Unit> {
    override fun invoke(fragment: Any) = with(fragment as ReviewOrderFragment){
        error.printStackTrace()
        showError(presenter.app.getString(R.string.couldnt_find_your_cart))
    }
}
