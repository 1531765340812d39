/*
 * Asks the user to confirm removing an address. OK is handled by a RemoveAddressOkListener built
 * around this action, which holds the presenter and the address. Cancel goes to the shared
 * RemoveAddressCancelListener.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.musicStore.R

internal class RemoveAddressDialogAction(val presenter: ProfilePresenter, val address: Address) : (ProfileFragment) -> Unit {

    override fun invoke(fragment: ProfileFragment) {
        // If there is no activity, the dialog is skipped; this check also keeps the forced unwrap
        // below from throwing.
        if (fragment.activity != null) {
            AlertDialog.Builder(fragment.activity!!, R.style.DeliveryAlertDialog)
                    .setMessage(R.string.are_you_sure_you_want_to_remove_your_address)
                    .setPositiveButton(R.string.ok, RemoveAddressOkListener(this))
                    .setNegativeButton(R.string.cancel, RemoveAddressCancelListener.instance)
                    .create()
                    .show()
        }
    }
}
