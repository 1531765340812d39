/*
 * Asks the user on the review-order screen to choose a schedule, with an OK button tied to the
 * fragment and a neutral cancel button. The dialog can also be closed with back or an outside tap.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.PreScheduleCancelListener
import com.ellenia.direto.fragments.PreScheduleOkListener
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal object ShowPreScheduleDialog : Function1<Any, Unit> {
    override fun invoke(fragment: Any): Unit = with(fragment as ReviewOrderFragment) {
        AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog)
                .setMessage(R.string.choose_your_schedule).apply {
            // this@with is needed because inside apply, this is the AlertDialog.Builder, not the
            // fragment.
            setPositiveButton(R.string.ok_schedule, PreScheduleOkListener(this@with))
            setNeutralButton(R.string.cancel, PreScheduleCancelListener)
            setCancelable(true)
        }.show()

    }
}
