/*
 * Observers and reusable actions that drive the payment screen. The card subscriber stores the
 * user's cards on the presenter and then shows either the card list or the add-card prompt. The
 * address observer picks pay on takeout or pay on delivery. The object actions change views
 * directly, so they need the screen's view to exist, which withFragment ensures.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.TextView
import com.ellenia.direto.R
import com.ellenia.direto.fragments.OnOrOfflinePaymentFragment
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import rx.Subscriber

class LoadUserCardsSubscriber(val presenter: OnOrOfflinePaymentPresenter, private val store: Store) : Subscriber<List<Card>>() {
    override fun onNext(cards: List<Card>) {
        // The cards are kept on the presenter for later use; an empty list shows the add-card
        // prompt instead of a list.
        presenter.cards = cards
        presenter.withFragment(HideLoadingAction)
        presenter.withFragment(if (cards.isEmpty()) ShowAddCardAction else ShowCardsAction(this))
    }

    override fun onCompleted() {}

    /**
     * A failed load is treated like having no cards: the add-card prompt is shown.
     */
    override fun onError(e: Throwable) {
        presenter.withFragment(HideLoadingAction)
        presenter.withFragment(ShowAddCardAction)
    }
}

/** A delivery address is paid on delivery; a takeout point, or no address yet, on takeout. */
class SetupAddressObserver(val presenter: OnOrOfflinePaymentPresenter) : Observer<Address?> {
    override fun onChanged(address: Address?) =
            presenter.withFragment(if (address == null || address.isTakeout()) PayOnTakeoutAction(this) else PayOnDeliveryAction(this))
}

object NoPaymentOptionsAction : (OnOrOfflinePaymentFragment) -> Unit {
    override fun invoke(fragment: OnOrOfflinePaymentFragment) = fragment.run {
        // Shows the no-options message and hides the card preview, the card choice and both pay
        // buttons.
        requireView().findViewById<TextView>(R.id.title).apply { setText(com.ellenia.musicStore.R.string.no_payment_options); visibility = View.VISIBLE }
        listOf(R.id.card_preview, R.id.select_card_group, R.id.insert_card_details_btn, R.id.pay_offline_btn)
                .forEach { requireView().findViewById<View>(it).visibility = View.GONE }
    }
}

object ShowLoadingAction : (OnOrOfflinePaymentFragment) -> Unit {
    override fun invoke(fragment: OnOrOfflinePaymentFragment) {
        fragment.requireView().findViewById<View>(com.ellenia.musicStore.R.id.loading).visibility = View.VISIBLE
    }
}

internal object HideLoadingAction : (OnOrOfflinePaymentFragment) -> Unit {
    override fun invoke(fragment: OnOrOfflinePaymentFragment) {
        fragment.requireView().findViewById<View>(com.ellenia.musicStore.R.id.loading).visibility = View.GONE
    }
}

object ShowTakeoutOnlyAction : (OnOrOfflinePaymentFragment) -> Unit {
    /**
     * Offers pay on takeout as the only payment option.
     */
    override fun invoke(fragment: OnOrOfflinePaymentFragment) = fragment.showPaymentOption(fragment.getString(R.string.pay_on_takeout))
}
