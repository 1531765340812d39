/*
 * Drives the store screen. It loads the store by the encoded name held in resources, then shows
 * the store's basic info, its opening state and its menu, and hides loading last. It also loads
 * the unread-notification badge and search results, and adds menu items to the shared cart. Every
 * subscription goes into one CompositeSubscription that is cleared on destroy, including the cart
 * subscription added for the free-delivery footer.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.os.Bundle
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.fragments.HideNotificationBadgeAction
import com.ellenia.direto.fragments.ShowNotificationBadgeAction
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.entity.MenuItem
import com.ellenia.direto.model.entity.Shift
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.StoreStatus
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.utils.AppSettings
import com.ellenia.musicStore.R
import rx.Subscriber
import rx.functions.Action1
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import java.util.Calendar

class StorePresenter : SimplePresenter<StoreFragment>() {
    var hasFreeDelivery = false
    val storeRepository = createStoreRepository()
    val cartManager get() = app.component().cartManager()
    val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        withFragment { it.showLoading() }
        subscriptions.add(storeRepository.loadByEncodedName(getString(R.string.store_encoded_name)).subscribe(LoadByEncodedNameTask(this)))
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    /**
     * Open until the current shift ends; closed but accepting scheduled orders; opens at the next
     * shift, today's or else the first one; unavailable without shifts. Unreadable shift times
     * fall back to unavailable.
     */
    fun calculateStoreTime(store: Store) {
        val status = store.status
        val task = try {
            // Minutes since midnight in the device's time zone; for example, 14:30 is 870.
            val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
            // Shifts are sorted by start, so the matches below find the earliest shift first.
            val shifts = status.shifts.sortedBy { minutes(it.start) }
            // Start is inclusive and end exclusive: with 09:00 to 12:00, a now of 720 (12:00) is
            // outside the shift. A shift past midnight, say 22:00 to 02:00, never matches, because
            // its end is below its start.
            val current = shifts.firstOrNull { minutes(it.start) <= now && now < minutes(it.end) }
            when {
                current != null -> CalculateStoreTimeOpenUntil(status, this, current, status.message)
                status.isAcceptingScheduledOrders() -> CalculateStoreTimeScheduled(status, this, status.message)
                // For example, at 13:00 with shifts 09:00-12:00 and 18:00-23:00, the store opens
                // at 18:00. At 23:30 no later shift exists, so the first one, 09:00, is shown.
                shifts.isNotEmpty() -> CalculateStoreTimeOpensAt(status, this, shifts.firstOrNull { minutes(it.start) > now } ?: shifts[0], status.message)
                else -> CalculateStoreTimeUnavailable(status, this, status.message)
            }
        } catch (e: RuntimeException) {
            // Catches parse failures from minutes, such as a missing colon or non-digit text,
            // raised while sorting or matching.
            CalculateStoreTimeUnavailableFallback(status, this, status.message)
        }
        // The chosen task only queues the matching screen update through withFragment.
        task()
    }

    /**
     * Reads hours and minutes from "HH:mm"; for example, "9:05" gives 545.
     */
    private fun minutes(time: String) = time.split(":").let { it[0].toInt() * 60 + it[1].toInt() }

    fun loadMenu(store: Store) {
        // The menu adapter must exist by the time the screen runs this action; load errors are
        // only printed.
        subscriptions.add(app.webservices().menu(store.id).compose(DefaultSchedulers.getTransformer())
                .subscribe({ menu -> withFragment { it.menuAdapter!!.setMenu(menu) } }, { it.printStackTrace() }))
    }

    fun addToCart(item: MenuItem) = cartManager.addItem(item.id)

    fun loadNotifications() {
        // A positive unread count shows the badge and zero hides it; nothing happens while the
        // options menu is absent.
        subscriptions.add(app.webservices().unreadNotifications().compose(DefaultSchedulers.getTransformer()).subscribe({ unread ->
            withFragment { it.optionsMenu?.let(if (unread > 0) ShowNotificationBadgeAction(it) else HideNotificationBadgeAction(it)) }
        }, { it.printStackTrace() }))
    }

    /**
     * Results go to the screen's search subject. On error the subject is ended and replaced with a
     * new one, so later searches can still emit.
     */
    fun search(query: String) {
        withFragment(SearchButtonClickDialog.instance)
        subscriptions.add(app.webservices().search(AppSettings.instance().storeId, query).compose(DefaultSchedulers.getTransformer())
                .subscribe({ results -> withFragment { it.searchSubject.onNext(results) } },
                        { error -> withFragment { it.searchSubject.onError(error); it.searchSubject = PublishSubject.create() } }))
    }
}

internal class LoadByEncodedNameTask(val presenter: StorePresenter) : Subscriber<Store>() {
    override fun onNext(store: Store) {
        // Basic info, opening state and menu text are queued before the menu request goes out, and
        // loading is hidden last.
        presenter.withFragment(StoreBasicInfoUpdate(presenter, store))
        presenter.calculateStoreTime(store)
        presenter.withFragment(LoadByEncodedNameMenuUpdate(this, store.menuText))
        presenter.loadMenu(store)
        presenter.withFragment { it.hideLoading() }
    }

    override fun onCompleted() {}

    /**
     * Any load failure is shown as store not found.
     */
    override fun onError(e: Throwable) {
        presenter.withFragment { it.hideLoading() }
        presenter.withFragment(ShowErrorMessageUpdate(presenter.app.getString(R.string.store_not_found), presenter.app.getString(R.string.warning)))
    }
}

internal class CalculateStoreTimeOpenUntil(val status: StoreStatus, val presenter: StorePresenter, val shift: Shift, val detail: String?) : () -> Unit {
    override fun invoke() = presenter.withFragment(CalculateStoreTimeOpenUntilUpdate(this))
}

internal class CalculateStoreTimeOpensAt(val status: StoreStatus, val presenter: StorePresenter, val shift: Shift?, val detail: String?) : () -> Unit {
    override fun invoke() = presenter.withFragment(CalculateStoreTimeOpensAtUpdate(this))
}

internal class CalculateStoreTimeScheduled(val status: StoreStatus, val presenter: StorePresenter, val extra: String?) : () -> Unit {
    override fun invoke() = presenter.withFragment(CalculateStoreTimeScheduledUpdate(this))
}

internal class CalculateStoreTimeUnavailable(val status: StoreStatus, val presenter: StorePresenter, val extra: String?) : () -> Unit {
    override fun invoke() = presenter.withFragment(CalculateStoreTimeUnavailableUpdate(this))
}

internal class CalculateStoreTimeUnavailableFallback(val status: StoreStatus, val presenter: StorePresenter, val extra: String?) : () -> Unit {
    override fun invoke() = presenter.withFragment(CalculateStoreTimeUnavailableFallbackUpdate(this))
}

/**
 * Carries the free-delivery minimum to the footer update on every cart emission.
 */
internal class FreeDeliveryProgressTask(val presenter: StorePresenter, val minimumOrder: Double) : Action1<CartWithItems> {
    override fun call(cart: CartWithItems) = presenter.withFragment(FreeDeliveryProgressUpdate(this, cart))
}

/** A store with a free-delivery minimum gets the footer, updated on each change of the cart. */
internal class StoreBasicInfoObserver(private val update: StoreBasicInfoUpdate, private val fragment: StoreFragment) : Observer<Store> {
    override fun onChanged(store: Store?) {
        val presenter = fragment.presenter as StorePresenter
        // A null store, or a store without a minimum, adds nothing.
        store?.freeDeliveryMinimum?.let { presenter.subscriptions.add(presenter.cartManager.cart.subscribe(FreeDeliveryProgressTask(presenter, it))) }
    }
}
