/*
 * Asks on the review-order screen whether to order now or schedule the order. Order now is the
 * positive button and scheduling is the neutral one, and both listeners get the fragment. Because
 * the dialog is cancelable, closing it picks neither.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.OrderNowListener
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.fragments.ScheduleOrderListener
import com.ellenia.musicStore.R

internal object ShowScheduleOrOrderNowDialog : Function1<Any, Unit> {
    override fun invoke(fragment: Any): Unit = with(fragment as ReviewOrderFragment) {
        AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog)
                .setMessage(getString(R.string.schedule_order_question))
                .setPositiveButton(R.string.order_now, OrderNowListener(this))
                .setNeutralButton(R.string.schedule_order, ScheduleOrderListener(this))
                .setCancelable(true).show()
    }
}
