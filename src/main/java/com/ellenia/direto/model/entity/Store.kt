/*
 * Data classes for a store: its address, theme, open status with daily shifts, and menu categories
 * of priced items. Store nests Address, Theme and StoreStatus with empty defaults, so these are
 * never null on a freshly built Store, while most scalar fields stay nullable.
 */
package com.ellenia.direto.model.entity

class Store(
        var id: Long = 0,
        var encodedName: String? = null,
        var name: String? = null,
        var address: Address = Address(),
        var isDelivering: Boolean = false,
        var cheapestDeliveryFee: Double? = null,
        var reliableCheapestDeliveryFee: Boolean? = null,
        var freeDeliveryText: String? = null,
        var freeDeliveryMinimum: Double? = null,
        var phone: String? = null,
        var theme: Theme = Theme(),
        var subtitle: String? = null,
        var details: String? = null,
        var isTakeoutEnabled: Boolean? = null,
        var isDeliveryEnabled: Boolean? = null,
        var merchantId: String? = null,
        var color: String? = null,
        var menuText: String? = null,
        var paymentMethods: List<String> = listOf(),
        var status: StoreStatus = StoreStatus()
)

class Theme(var backgroundColor: String? = null, var categoriesColor: String? = null)

/** Shift times are "HH:mm" of the current day. */
class StoreStatus(private var acceptingScheduledOrders: Boolean = false, var message: String? = null, var shifts: List<Shift> = listOf()) {
    /**
     * Exposes the private flag that StorePresenter and ReviewOrderPresenter read to decide whether
     * scheduling is offered.
     */
    fun isAcceptingScheduledOrders() = acceptingScheduledOrders
}

/**
 * Only start and end are parsed as times by calculateStoreTime; end_pretty is kept as given.
 */
class Shift(var start: String = "", var end: String = "", var end_pretty: String = "")

class MenuCategory(var id: Long = 0, var name: String = "", var items: List<MenuItem> = listOf())

class MenuItem(var id: Long = 0, var name: String = "", var price: Double = 0.0, var categoryId: Long = 0)
