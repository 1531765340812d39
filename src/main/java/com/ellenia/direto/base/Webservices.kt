/*
 * Retrofit description of the backend's REST API. DeliveryApplication.webservices turns it into an
 * implementation with the backend base URL and an Authorization header on every call. Paths are
 * relative to that base. Every method returns a cold Observable, so nothing is sent until it is
 * subscribed, and callers apply DefaultSchedulers' transformer to move the work off the main
 * thread.
 */
package com.ellenia.direto.base

import com.ellenia.direto.model.Card
import com.ellenia.direto.model.CustomPage
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.DeliveryFee
import com.ellenia.direto.model.entity.MenuCategory
import com.ellenia.direto.model.entity.MenuItem
import com.ellenia.direto.model.entity.Session
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.model.wrapper.SignUpResponse
import com.ellenia.direto.model.wrapper.UserLoyaltyResponse
import com.ellenia.direto.model.wrapper.UserOptoutsResponse
import com.ellenia.direto.model.wrapper.VoucherCodeResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface Webservices {
    /**
     * Retrofit URL-encodes the path value, so the name can hold spaces or other reserved
     * characters.
     */
    @GET("stores/by-name/{name}")
    fun storeByEncodedName(@Path("name") encodedName: String): Observable<Store>

    @GET("stores/{id}")
    fun store(@Path("id") storeId: Long): Observable<Store>

    @GET("stores/{id}/menu")
    fun menu(@Path("id") storeId: Long): Observable<List<MenuCategory>>

    @GET("stores/{id}/search")
    fun search(@Path("id") storeId: Long, @Query("q") query: String): Observable<List<MenuItem>>

    @GET("stores/{id}/page")
    fun customPage(@Path("id") storeId: Long): Observable<CustomPage>

    /**
     * The fee depends on both the store and the chosen saved address, passed by id as the address
     * query parameter.
     */
    @GET("stores/{id}/delivery-fee")
    fun deliveryFee(@Path("id") storeId: Long, @Query("address") addressId: Long): Observable<DeliveryFee>

    /**
     * The body is a bare JSON number, which Gson converts to Int.
     */
    @GET("notifications/unread")
    fun unreadNotifications(): Observable<Int>

    /**
     * The credential map is sent as a JSON object whose keys are the map's keys.
     */
    @POST("login")
    fun login(@Body credentials: Map<String, String>): Observable<Session>

    @POST("users")
    fun signUp(@Body form: Map<String, String?>): Observable<SignUpResponse>

    @POST("password-reset")
    fun resetPassword(@Body form: Map<String, String>): Observable<BasicResponse>

    @GET("user")
    fun user(): Observable<User>

    @PUT("user")
    fun saveUser(@Body form: Map<String, String?>): Observable<BasicResponse>

    @PUT("user/password")
    fun changePassword(@Body form: Map<String, String>): Observable<BasicResponse>

    @GET("user/addresses")
    fun addresses(): Observable<List<Address>>

    @PUT("user/addresses/{id}")
    fun renameAddress(@Path("id") addressId: Long, @Body form: Map<String, String>): Observable<BasicResponse>

    @DELETE("user/addresses/{id}")
    fun removeAddress(@Path("id") addressId: Long): Observable<BasicResponse>

    @GET("addresses/nearby")
    fun nearbyAddresses(@Query("lat") latitude: Double, @Query("lng") longitude: Double): Observable<List<Address>>

    /**
     * Retrofit leaves out a null query value, so a null merchantId sends no merchant parameter at
     * all.
     */
    @GET("users/{id}/cards")
    fun creditCards(@Path("id") userId: Long, @Query("merchant") merchantId: String?): Observable<List<Card>>

    @DELETE("user/cards/{id}")
    fun removeCard(@Path("id") cardId: Long): Observable<BasicResponse>

    @GET("user/optouts")
    fun optouts(): Observable<UserOptoutsResponse>

    @PUT("user/optouts")
    fun saveOptouts(@Body form: Map<String, Boolean>): Observable<BasicResponse>

    @GET("user/loyalty/{store}")
    fun loyalty(@Path("store") storeId: Long): Observable<UserLoyaltyResponse>

    /**
     * The Boolean goes into the query string as the text true or false.
     */
    @POST("user/loyalty/{store}")
    fun joinLoyalty(@Path("store") storeId: Long, @Query("progressive") progressive: Boolean): Observable<BasicResponse>

    @GET("carts/{id}")
    fun cart(@Path("id") cartId: Long): Observable<CartWithItems>

    /**
     * Adding an item returns the whole updated cart, not just the new line.
     */
    @POST("carts/{id}/items")
    fun addToCart(@Path("id") cartId: Long, @Body item: Map<String, Long>): Observable<CartWithItems>

    @PUT("carts/{id}")
    fun updateCart(@Path("id") cartId: Long, @Body form: Map<String, @JvmSuppressWildcards Any>): Observable<CartWithItems>

    /**
     * Values may be null here, as PaymentMethodsFragment sends a null change when none is needed.
     */
    @POST("carts/{id}/order")
    fun order(@Path("id") cartId: Long, @Body form: Map<String, @JvmSuppressWildcards Any?>): Observable<BasicResponse>

    /**
     * The code is URL-encoded into the path like the store name above.
     */
    @GET("vouchers/{code}")
    fun voucher(@Path("code") code: String): Observable<VoucherCodeResponse>
}
