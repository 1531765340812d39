/*
 * Gives screens their data: store lookups go to the web services and come back on a LiveData or as
 * a scheduled Observable, the chosen address is kept in memory per store, and the cart lives in a
 * BehaviorSubject that each cart request refreshes. Login state is read from the saved token.
 * Every network call is composed with the shared scheduler transformer before it is subscribed.
 * Errors are only printed, so a failed request leaves the previous LiveData or cart value as it
 * was.
 */
package com.ellenia.direto.repositories

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.Voucher
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import rx.subjects.BehaviorSubject

class StoreRepository {
    /**
     * Returns at once an empty LiveData that the store response fills later; on failure it never
     * gets a value, and each call starts a new request with a new LiveData.
     */
    fun getStoreLiveData(storeId: Long): LiveData<Store> {
        val store = MutableLiveData<Store>()
        DeliveryApplication.getInstance().webservices().store(storeId)
                .compose(DefaultSchedulers.getTransformer())
                .subscribe({ store.value = it }, { it.printStackTrace() })
        return store
    }

    /**
     * Unlike getStoreLiveData this does not subscribe, so the caller must subscribe to get the
     * store.
     */
    fun loadByEncodedName(encodedName: String) =
            DeliveryApplication.getInstance().webservices().storeByEncodedName(encodedName)
                    .compose(DefaultSchedulers.getTransformer())

    companion object {
        private val repository = StoreRepository()

        @JvmStatic
        fun getInstance() = repository
    }
}

class UserRepository {
    companion object {
        /**
         * Any non-empty saved token counts as logged in; an absent token falls back to the empty
         * default.
         */
        fun isLoggedIn() = AppPreferences.instance.getString("token", "").isNotEmpty()
    }
}

@Singleton
class AddressRepository @Inject constructor() {
    /**
     * One LiveData per store id, created on first request and kept while this singleton lives, so
     * all observers of a store share it.
     */
    private val addresses = HashMap<Long, MutableLiveData<Address?>>()

    /**
     * A new entry starts at null, meaning no address has been chosen for that store yet.
     */
    fun getAddress(storeId: Long): LiveData<Address?> = addresses.getOrPut(storeId) { MutableLiveData<Address?>().apply { value = null } }

    fun setAddress(storeId: Long, address: Address) {
        (getAddress(storeId) as MutableLiveData).value = address
    }
}

@Singleton
class CartManager @Inject constructor() {
    val cart: BehaviorSubject<CartWithItems> = BehaviorSubject.create(CartWithItems())

    /**
     * A saved 0 means no cart yet, so the current time in milliseconds becomes the id and is
     * saved, and later reads return that same id.
     */
    val cartId: Long
        get() = AppPreferences.instance.getLong("cart_id", 0L)!!.takeIf { it != 0L }
                ?: System.currentTimeMillis().also { AppPreferences.instance.put("cart_id", it) }

    fun addItem(itemId: Long) = update(DeliveryApplication.getInstance().webservices().addToCart(cartId, mapOf("itemId" to itemId)))

    /**
     * Uses the cartId passed in rather than the saved one; a null voucher code throws here before
     * any request.
     */
    fun addVoucher(cartId: Long, voucher: Voucher) =
            update(DeliveryApplication.getInstance().webservices().updateCart(cartId, mapOf("voucher" to voucher.code!!)))

    /**
     * Each successful response replaces the cart, and a new subscriber to cart gets the latest
     * value at once, starting from an empty CartWithItems.
     */
    fun update(request: Observable<CartWithItems>) {
        request.compose(DefaultSchedulers.getTransformer()).subscribe({ cart.onNext(it) }, { it.printStackTrace() })
    }
}
