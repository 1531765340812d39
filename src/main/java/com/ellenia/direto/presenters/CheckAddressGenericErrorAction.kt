package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal class CheckAddressGenericErrorAction(val presenter: ReviewOrderPresenter) : Function1<Any, Unit> {
    /**
     * The message text comes from the presenter's app, not the fragment.
     */
    override fun invoke(p1: Any) = with(p1 as ReviewOrderFragment) {
        showError(presenter.app.getString(R.string.generic_error))
    }
}
