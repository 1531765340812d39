/*
 * Builds a localized sentence for a voucher's discount, choosing among a free-text value, a
 * whole-number percentage and a currency amount.
 */
package com.ellenia.direto.extensions;

import android.content.Context;

import com.ellenia.direto.model.entity.Voucher;
import com.ellenia.musicStore.R;

import java.text.NumberFormat;

public final class VoucherExtensionsKt {
    public static final String describeVoucher(Voucher voucher, Context context) {
        if (voucher.isValueText()) {
            return context.getString(R.string.voucher_description_for_sentences_value_text, voucher.valueText);
        } else {
            if (voucher.isPercentage()) {
                Double value = voucher.value;
                // The percentage is cut to an int before the % sign, so 12.7 becomes "12%", and a
                // null value turns into "null%".
                return context.getString(R.string.voucher_description_for_sentences, (value != null ? (int) value.doubleValue() : null) + "%");
            } else {
                // The currency instance uses the device's default locale for symbol and
                // separators.
                return context.getString(R.string.voucher_description_for_sentences, NumberFormat.getCurrencyInstance().format(voucher.value));
            }
        }
    }
}
