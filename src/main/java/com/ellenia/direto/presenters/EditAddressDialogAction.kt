/*
 * Shows the dialog for renaming an address, inflated from the fragment's activity. Once the dialog
 * is on screen, each OK button click is mapped from Void to Unit and passed to
 * EditAddressClickAction. That action gets this action, which carries the presenter and the
 * address, plus the inflated view and the dialog.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.musicStore.R
import com.jakewharton.rxbinding.internal.VoidToUnit
import com.jakewharton.rxbinding.view.RxView

internal class EditAddressDialogAction(val presenter: ProfilePresenter, val address: Address) : (ProfileFragment) -> Unit {

    override fun invoke(fragment: ProfileFragment) {
        val activity = fragment.activity

        // If the fragment has no activity, no dialog is built.
        if (activity != null) {
            val dialogView = activity.layoutInflater.inflate(R.layout.dialog_edit_address_name, null, false)

            val dialog = AlertDialog.Builder(activity, R.style.DeliveryAlertDialog)
                    .setView(dialogView)
                    .setPositiveButton(R.string.ok, EditAddressOkListener.instance)
                    .setNegativeButton(R.string.cancel, EditAddressCancelListener.instance)
                    .create()

            dialog.show()

            // The positive button exists only after show(), so this must follow it.
            val dialogPositiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            RxView.clicks(dialogPositiveButton).map(VoidToUnit).subscribe(EditAddressClickAction(this, dialogView, dialog))
        }
    }
}
