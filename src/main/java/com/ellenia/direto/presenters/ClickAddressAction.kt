/*
 * Shows a list of options for a tapped address. Takeout addresses get the takeout options array
 * and ClickAddressTakeoutOptionListener. All other addresses get the regular options with
 * ClickAddressOptionListener. Both listeners receive this action.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.musicStore.R

internal class ClickAddressAction(val presenter: ProfilePresenter, val address: Address) : (ProfileFragment) -> Unit {

    override fun invoke(fragment: ProfileFragment) {
        if (address.isTakeout()) {
            // The context is forced non-null here, so a detached fragment throws instead of being
            // skipped.
            AlertDialog.Builder(fragment.context!!, R.style.DeliveryAlertDialog)
                    .setItems(R.array.address_takeout_options_array, ClickAddressTakeoutOptionListener(this))
                    .create()
                    .show()
        } else {
            AlertDialog.Builder(fragment.context!!, R.style.DeliveryAlertDialog)
                    .setItems(R.array.address_options_array, ClickAddressOptionListener(this))
                    .create()
                    .show()
        }
    }
}
