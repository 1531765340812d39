/*
 * Shows a dialog asking whether promotional emails may be sent, with a single "yes" checkbox. Its
 * first state comes from the response's emailActive flag. The same one-element array is given to
 * the dialog, the multi-choice listener and the OK listener, so they all share one checkbox state.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.widget.TextView
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.wrapper.UserOptoutsResponse
import com.ellenia.musicStore.R

internal class ShowProfileOptOutOptionsAction(val presenter: ProfilePresenter, val response: UserOptoutsResponse) : (ProfileFragment) -> Unit {

    override fun invoke(fragment: ProfileFragment) {
        if (fragment.activity != null) {
            // A missing data object counts as false, so the box starts unchecked.
            val optedOutList = booleanArrayOf(response.data?.emailActive ?: false)

            val view = TextView(fragment.activity)
            view.text = fragment.getString(R.string.can_we_send_you_promotional_emails)

            // With a one_dp of 2px, the left, top and right padding come to 48px and the bottom to
            // 16px.
            val oneDp = fragment.resources.getDimensionPixelSize(R.dimen.one_dp)
            view.setPadding(oneDp * 24, oneDp * 24, oneDp * 24, oneDp * 8)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

            val dialog = AlertDialog.Builder(fragment.activity!!, R.style.DeliveryAlertDialog)
                    .setCustomTitle(view)
                    .setMultiChoiceItems(arrayOf<CharSequence>(fragment.getString(R.string.yes)), optedOutList, ProfileOptOutMultiChoiceListener(optedOutList))
                    .setPositiveButton(R.string.ok, ProfileOptOutOkListener(this, optedOutList))
                    .setNegativeButton(R.string.cancel, ProfileOptOutCancelListener.instance)
                    .create()

            dialog.show()
        }
    }
}
