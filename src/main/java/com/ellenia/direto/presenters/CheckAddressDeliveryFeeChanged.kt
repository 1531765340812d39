/*
 * Shows a yes/no alert on the review-order screen saying the delivery fee has changed, with the
 * earlier and current fees formatted as currency by the presenter's app. The Yes listener is built
 * with the fragment, while the No listener is a shared object.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.DeliveryFeeChangedNoListener
import com.ellenia.direto.fragments.DeliveryFeeChangedYesListener
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.utils.TextHelper
import com.ellenia.musicStore.R

internal class CheckAddressDeliveryFeeChanged(val presenter: ReviewOrderPresenter,
                                              val previousFee: Double,
                                              val currentFee: Double
) : Function1<Any, Unit> {
    /**
     * Fails with ClassCastException if given anything other than a ReviewOrderFragment.
     */
    override fun invoke(fragment: Any): Unit = with(fragment as ReviewOrderFragment) {
        val previous = TextHelper.formatCurrency(presenter.app, previousFee)

        val current = TextHelper.formatCurrency(presenter.app, currentFee)

        AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog)
                .setTitle(R.string.delivery_fee_has_changed)
                .setMessage(getString(R.string.delivery_fee_has_changed_warning, previous, current))
                .setPositiveButton(R.string.yes, DeliveryFeeChangedYesListener(this))
                .setNegativeButton(R.string.no, DeliveryFeeChangedNoListener).show()
    }
}
