/*
 * An address or takeout point with its delivery fee; the takeout and free flags are read through
 * isTakeout and isFree.
 */
package com.ellenia.direto.model.entity

class Address(
        var id: Long = 0,
        var title: String = "",
        @JvmField var subtitle: String = "",
        var street: String? = null,
        var number: String? = null,
        private var takeout: Boolean = false,
        private var free: Boolean = false,
        var deliveryFee: DeliveryFee? = null
) {
    fun isTakeout() = takeout

    fun isFree() = free

    /**
     * Skips null parts: a street alone gives just the street, and neither part gives an empty
     * string.
     */
    fun getShortAddress(): String? = listOfNotNull(street, number).joinToString(", ")
}

/** A FIXED fee has a value; any other type charges pricePerUnit. */
class DeliveryFee(var type: String? = null, var value: Double? = null, var pricePerUnit: Double? = null)
