/*
 * Shows the network error text on the review-order fragment, taking the string from the
 * presenter's app.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal class CheckAddressNetworkErrorAction(val presenter: ReviewOrderPresenter): Function1<Any, Unit> {
    override fun invoke(fragment: Any) = with(fragment as ReviewOrderFragment) {
        showError(presenter.app.getString(R.string.generic_network_error))
    }
}
