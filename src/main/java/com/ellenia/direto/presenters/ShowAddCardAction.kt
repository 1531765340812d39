/*
 * Switches the fragment to its add-card state: the title and a single card preview are visible,
 * the card-selection group is hidden, and the main button asks for card details.
 */
package com.ellenia.direto.presenters

import android.support.constraint.Group
import android.view.View
import com.ellenia.direto.R
import com.ellenia.direto.fragments.OnOrOfflinePaymentFragment
import com.ellenia.direto.widgets.DeliveryTextView
import com.ellenia.direto.widgets.RoundCornersButton

object ShowAddCardAction : (OnOrOfflinePaymentFragment) -> Unit {

    override fun invoke(fragment: OnOrOfflinePaymentFragment) = fragment.run {
        // This flag is cleared here and is set to true again when the cards are shown.
        cardsShown = false
        requireView().findViewById<DeliveryTextView>(R.id.title).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.card_preview).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.select_card_group).visibility = View.GONE
        requireView().findViewById<RoundCornersButton>(R.id.insert_card_details_btn)
                .text = getString(R.string.insert_card_details)
    }
}
