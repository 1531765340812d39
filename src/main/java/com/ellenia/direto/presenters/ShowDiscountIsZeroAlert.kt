/*
 * Warns on the review-order screen that the active discount isn't applied to this order and asks
 * whether to go on. The Go on listener is built with the fragment, while the No listener is a
 * shared object. Because the dialog is cancelable, back or an outside tap closes it without
 * choosing.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.DiscountZeroGoOnListener
import com.ellenia.direto.fragments.DiscountZeroNoListener
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal object ShowDiscountIsZeroAlert : Function1<Any, Unit> {
    override fun invoke(fragment: Any): Unit = with(fragment as ReviewOrderFragment){
        AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog)
                .setTitle(R.string.warning)
                .setMessage(R.string.active_discount_isnt_applied_for_this_order)
                .setPositiveButton(R.string.go_on, DiscountZeroGoOnListener(this))
                .setNegativeButton(R.string.no, DiscountZeroNoListener)
                .setCancelable(true)
                .show()
    }
}
