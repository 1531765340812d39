/*
 * Builds and shows the change-password dialog for a ProfileFragment, inflating its layout from the
 * fragment's activity. Clicks on the dialog's OK button are streamed through RxView and handed to
 * ChangePasswordClickAction, along with this action, the inflated view and the dialog.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.musicStore.R
import com.jakewharton.rxbinding.internal.VoidToUnit
import com.jakewharton.rxbinding.view.RxView

internal class ChangePasswordDialogAction(val presenter: ProfilePresenter) : (ProfileFragment) -> Unit {

    override fun invoke(fragment: ProfileFragment) {
        val activity = fragment.activity

        // If the fragment has no activity, no dialog is built.
        if (activity != null) {
            val dialogView = activity.layoutInflater.inflate(R.layout.dialog_change_password, null, false)

            val dialog = AlertDialog.Builder(activity, R.style.DeliveryAlertDialog)
                    .setView(dialogView)
                    .setPositiveButton(R.string.ok, ChangePasswordOkListener.instance)
                    .setNegativeButton(R.string.cancel, ChangePasswordCancelListener.instance)
                    .create()

            dialog.show()

            // getButton only returns the button after show() has run, so this lookup must stay
            // below it.
            val dialogPositiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            RxView.clicks(dialogPositiveButton).map(VoidToUnit).subscribe(ChangePasswordClickAction(this, dialogView, dialog))
        }
    }
}
