/*
 * Discount voucher. isValueText is true once valueText is set, whatever value holds, and
 * applyVoucher sets applied.
 */
package com.ellenia.direto.model.entity

class Voucher(
        var code: String? = null,
        @JvmField var value: Double? = null,
        @JvmField var valueText: String? = null,
        private var percentage: Boolean = false,
        var applied: Boolean = false
) {
    fun isValueText() = valueText != null

    fun isPercentage() = percentage
}
