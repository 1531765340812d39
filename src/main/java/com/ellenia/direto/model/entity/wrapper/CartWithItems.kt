/*
 * A cart's totals and voucher with its line items; cart may be null, which ReviewOrderPresenter
 * treats as a failed load.
 */
package com.ellenia.direto.model.entity.wrapper

import com.ellenia.direto.model.entity.Voucher

class CartWithItems(var cart: Cart? = null, var items: List<CartItem> = listOf())

class Cart(var subtotal: Double? = null, var deliveryFee: Double? = null, var discount: Double? = null, var voucher: Voucher? = null)

class CartItem(var name: String = "", var price: Double = 0.0, var quantity: Int = 1)
