package com.ellenia.direto.presenters

import android.support.constraint.Group
import android.support.v4.view.ViewPager
import android.view.View
import com.ellenia.direto.R
import com.ellenia.direto.fragments.CardPageSelectedListener
import com.ellenia.direto.fragments.CardPageTransformer
import com.ellenia.direto.fragments.CardSelectedListener
import com.ellenia.direto.fragments.OnOrOfflinePaymentFragment
import com.ellenia.direto.widgets.RoundCornersButton
import com.jakewharton.rxbinding.support.v4.view.pageSelections
import com.viewpagerindicator.CirclePageIndicator
import kotlin.math.max

class ShowCardsAction(private val subscriber: LoadUserCardsSubscriber) : (OnOrOfflinePaymentFragment) -> Unit {

    override fun invoke(fragment: OnOrOfflinePaymentFragment) {
        // Cards are read from the presenter when this runs, so they must already be assigned.
        val cards = subscriber.presenter.cards
        fragment.cardsShown = true
        //Set the visibility of the views related to showing a card
        fragment.requireView().findViewById<View>(R.id.card_preview).visibility = View.GONE
        fragment.requireView().findViewById<Group>(R.id.select_card_group).visibility = View.VISIBLE
        fragment.requireView().findViewById<RoundCornersButton>(R.id.insert_card_details_btn)
                .text = fragment.getString(R.string.use_this_card)
        fragment.apply {
            //Calculate the value for the page selected alpha
            val pageSelectedAlpha = 1f - (max(0, screenWidth - resources.getDimensionPixelSize(R.dimen.card_preview_max_width) - resources.getDimensionPixelSize(R.dimen.default_padding_double) * 3) +
                    resources.getDimensionPixelSize(R.dimen.view_pager_padding)).toFloat() / screenWidth
            requireView().findViewById<ViewPager>(R.id.cards_viewpager).adapter = OnOrOfflinePaymentFragment.CardsAdapter(cards, pageSelectedAlpha, CardSelectedListener(this, cards))
        }
        //Set an observable, to be called when the pages are moved (changed)
        fragment.requireView().findViewById<ViewPager>(R.id.cards_viewpager).pageSelections().subscribe(CardPageSelectedListener(fragment))
        //Show the circle page indicator (if the user has more than one card) and link the view pager to it, in order to enable it to indicate when the pages are moved
        if (cards.size > 1) {
            fragment.requireView().findViewById<CirclePageIndicator>(R.id.cards_viewpager_indicator).visibility = View.VISIBLE
            fragment.requireView().findViewById<CirclePageIndicator>(R.id.cards_viewpager_indicator).setViewPager(fragment.requireView().findViewById<ViewPager>(R.id.cards_viewpager))
            fragment.requireView().findViewById<ViewPager>(R.id.cards_viewpager).setPageTransformer(false, CardPageTransformer)
        } else {
            fragment.requireView().findViewById<CirclePageIndicator>(R.id.cards_viewpager_indicator).visibility = View.GONE
        }
    }

}
