/*
 * Shows the card options list for a chosen card. SelectCreditCardOptionListener receives this
 * action, which carries the presenter and the card. The context is forced non-null, so a detached
 * fragment throws.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.Card
import com.ellenia.musicStore.R

internal class SelectCreditCardDialogAction(val presenter: ProfilePresenter, val card: Card) : (ProfileFragment) -> Unit {

    override fun invoke(fragment: ProfileFragment) {
        AlertDialog.Builder(fragment.context!!, R.style.DeliveryAlertDialog)
                .setItems(R.array.card_options_array, SelectCreditCardOptionListener(this))
                .create()
                .show()
    }

}
