/*
 * Payment choice screen. The main button either pays with the card at the pager's current page
 * through OnOrOfflinePaymentPresenter or opens card entry. The offline button pushes
 * PaymentMethodsFragment. CardsAdapter pages the cards and keeps weak links to live pages.
 * CardPageSelectedListener re-dims those pages on a page change, and CardPageTransformer shrinks
 * pages as they move off centre.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ellenia.direto.R
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.base.MainActivity
import com.ellenia.direto.model.Card
import com.ellenia.direto.presenters.OnOrOfflinePaymentPresenter
import rx.functions.Action1
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.min

class OnOrOfflinePaymentFragment : BasePresenterFragment() {
    /**
     * Picks what the card button does: false opens card entry, true pays with the current card.
     */
    var cardsShown = false
    /**
     * Read from resources on every access, so it follows rotation.
     */
    val screenWidth get() = resources.displayMetrics.widthPixels

    override fun createPresenter() = OnOrOfflinePaymentPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(com.ellenia.musicStore.R.layout.fragment_on_or_offline_payment, container, false)

    override fun setupViews() {
        val view = view!!
        val cardsPager = view.findViewById<ViewPager>(R.id.cards_viewpager)
        view.findViewById<View>(R.id.insert_card_details_btn).setOnClickListener {
            // The pager index is passed as is, matching the order of the cards list.
            if (cardsShown) (presenter as OnOrOfflinePaymentPresenter).onUseCardClicked(cardsPager.currentItem)
            else startActivity(IntentsFactory.createCardIntent(requireActivity()))
        }
        view.findViewById<View>(R.id.pay_offline_btn).setOnClickListener { (activity as MainActivity).show(PaymentMethodsFragment()) }
    }

    fun showPaymentOption(label: String) {
        view!!.findViewById<TextView>(R.id.pay_offline_btn).apply {
            text = label
            visibility = View.VISIBLE
        }
    }

    class CardsAdapter(private val cards: List<Card>, val pageSelectedAlpha: Float, private val listener: (Int) -> Unit) : PagerAdapter() {
        /**
         * One slot per card; each holds a WeakReference to its page while it exists and becomes
         * null after destroyItem.
         */
        val views = arrayOfNulls<WeakReference<View>>(cards.size)

        override fun getCount() = cards.size

        /**
         * The page key from instantiateItem is the page view itself, so identity comparison is
         * enough.
         */
        override fun isViewFromObject(view: View, page: Any) = view === page

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LayoutInflater.from(container.context).inflate(com.ellenia.musicStore.R.layout.item_card, container, false)
            page.findViewById<TextView>(R.id.card_preview).text = cards[position].toString()
            page.setOnClickListener { listener(position) }
            // The pager starts at page 0, so only it begins opaque; with pageSelectedAlpha 0.5,
            // pages 1 and onward start half transparent.
            page.alpha = if (position == 0) 1f else pageSelectedAlpha
            container.addView(page)
            views[position] = WeakReference(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
            container.removeView(page as View)
            views[position] = null
        }
    }
}

class CardSelectedListener(private val fragment: OnOrOfflinePaymentFragment, private val cards: List<Card>) : (Int) -> Unit {
    /**
     * A tap on a page pays with that card, the same as the button does for the current page.
     */
    override fun invoke(position: Int) = (fragment.presenter as OnOrOfflinePaymentPresenter).onUseCardClicked(position)
}

class CardPageSelectedListener(private val fragment: OnOrOfflinePaymentFragment) : Action1<Int> {
    override fun call(position: Int) {
        // This needs the fragment's view to exist and the pager's adapter to be a CardsAdapter.
        val adapter = fragment.view!!.findViewById<ViewPager>(R.id.cards_viewpager).adapter as OnOrOfflinePaymentFragment.CardsAdapter
        // With four cards and position 2, page 2 gets alpha 1 and the others pageSelectedAlpha;
        // empty slots are skipped.
        adapter.views.forEachIndexed { page, view -> view?.get()?.alpha = if (page == position) 1f else adapter.pageSelectedAlpha }
    }
}

object CardPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Position 0 keeps scale 1, ±0.5 gives 0.95, and anything at or beyond ±1 is clamped to
        // 0.9.
        page.scaleY = 1f - 0.1f * min(1f, abs(position))
    }
}
