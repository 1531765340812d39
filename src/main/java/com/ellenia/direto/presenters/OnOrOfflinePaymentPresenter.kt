/*
 * Drives the payment-choice fragment from the current store: it watches the store for the stored
 * store id and, on each non-null value, either reports that no payment options exist or starts
 * loading the user's saved cards and the address check. Every change to the fragment goes through
 * withFragment, either as an action object or as a lambda. Card loading hands the presenter and
 * store to LoadUserCardsSubscriber, and address updates go to one shared SetupAddressObserver.
 * onUseCardClicked opens the card screen for an entry of cards.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.transition.Explode
import android.transition.TransitionSet
import android.view.View
import com.ellenia.direto.R
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.OnOrOfflinePaymentFragment
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.Utils
import javax.inject.Inject

class OnOrOfflinePaymentPresenter : SimplePresenter<OnOrOfflinePaymentFragment>() {

    @Inject
    lateinit var mAddressRepository: AddressRepository

    /**
     * Built on first use, so storeLiveData reads the store id from AppSettings only when onCreate
     * first touches it.
     */
    private val storeRepository by lazy { createStoreRepository() }

    private val storeLiveData by lazy { storeRepository.getStoreLiveData(AppSettings.instance().storeId) }

    /**
     * Starts empty; onUseCardClicked indexes it directly, so a position outside its size throws.
     */
    var cards: List<Card> = listOf()

    /**
     * One instance, passed to every address subscription made by setupAddressListener.
     */
    private val addressObserver = SetupAddressObserver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit repository is set before anything
        // can use it.
        DeliveryApplication.getInstance().component().inject(this)
        super.onCreate(savedInstanceState)
        CachedLiveData(storeLiveData).observe(this, Observer { store ->
            when {
                // A null store does nothing and waits for the next value.
                store == null -> {
                }
                // Both flags must be exactly false for the no-options state.
                store.isTakeoutEnabled == false && store.isDeliveryEnabled == false -> withFragment(NoPaymentOptionsAction)
                else -> {
                    // These run again for every non-null store value that has a payment option.
                    loadUserCards(store)
                    setupAddressListener(store)
                }
            }
        })
    }

    private fun loadUserCards(store: Store) {
        // The loading state is shown before the request, and the subscriber receives the presenter
        // and the store.
        withFragment(ShowLoadingAction)
        // The request is keyed by the stored user id and the store's merchant id.
        DeliveryApplication.getInstance().webservices().creditCards(AppSettings.instance().userId, store.merchantId)
                .compose(DefaultSchedulers.getTransformer())
                .subscribe(LoadUserCardsSubscriber(this, store))
    }

    private fun setupAddressListener(store: Store) {
        //if the store doesn't support delivery
        if (store.isDeliveryEnabled == false) {
            // Returns before the address subscription, so the address observer never runs for such
            // a store.
            withFragment(ShowTakeoutOnlyAction)
            return
        }

        // The subscription is tied to this presenter's lifecycle and keyed by the store id.
        mAddressRepository.getAddress(store.id).observe(this, addressObserver)
    }

    fun onUseCardClicked(position: Int) = withFragment { fragment ->
        val card = cards[position]
        val transitionOptions = run {
            // A missing or cleared adapter entry gives null, and then the plain options below are
            // used.
            val selectedView = ((fragment.requireView().findViewById<ViewPager>(R.id.cards_viewpager).adapter as OnOrOfflinePaymentFragment.CardsAdapter).views[position])?.get()
            if (selectedView != null) {
                val layoutCardViewPager = fragment.requireView().findViewById<ViewPager>(R.id.cards_viewpager)
                // Every page's card_preview loses its transition name, so that only the selected
                // one carries the shared name set below.
                for (i in 0 until layoutCardViewPager.childCount) {
                    val cardView = layoutCardViewPager.getChildAt(i)
                    ViewCompat.setTransitionName(cardView.findViewById(R.id.card_preview), null)
                }
                //If the OS is Lollipop or higher, explode the action buttons out when leaving
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fragment.activity!!.window?.exitTransition = TransitionSet()
                            .addTransition(Explode()
                                    .addTarget(R.id.insert_card_details_btn)
                                    .addTarget(R.id.pay_offline_btn))
                }
                val cardPreview = selectedView.findViewById<View>(R.id.card_preview)
                ViewCompat.setTransitionName(cardPreview, fragment.getString(R.string.card_preview_transition_name))
                // The selected card preview becomes the shared element of the scene transition.
                ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.activity!!,
                        Pair<View, String>(cardPreview, ViewCompat.getTransitionName(cardPreview)))
            } else {
                ActivityOptionsCompat.makeBasic()
            }
        }

        Utils.delay(50)

        // The chosen card is sent as the "card" extra, and the result comes back under request
        // code 3.
        fragment.startActivityForResult(
                IntentsFactory.createCardIntent(fragment.activity!!)
                        .apply { putExtra("card", card) },
                3,
                transitionOptions.toBundle())

    }

}
