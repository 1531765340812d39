/*
 * Serializable saved card, shown as its brand, a dot mask and its last digits.
 */
package com.ellenia.direto.model

import java.io.Serializable

class Card(var id: Long = 0, var brand: String? = null, var lastDigits: String? = null) : Serializable {
    override fun toString() = "$brand •••• $lastDigits"
}
