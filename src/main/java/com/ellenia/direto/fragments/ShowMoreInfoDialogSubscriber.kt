/*
 * Fills the delivery-fee text of a more-info view from a delivery-method flag. When the flag is
 * true, each address from the fragment's stream shows a free label, the fee value as currency, or
 * a not-specified label. When false, it shows a starting-at text built from the fragment's
 * cheapest delivery fee.
 */
package com.ellenia.direto.fragments

import android.view.View
import android.widget.TextView

import com.ellenia.direto.extensions.toCurrency
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.TextHelper
import com.ellenia.musicStore.R

class ShowMoreInfoDialogSubscriber(private val fragment: StoreFragment,
                                   private val view: View) : OnNextSubscriber() {
    override fun onNext(isDeliveryMethod: Any) {
        if (isDeliveryMethod as Boolean) {
            fragment.addressObservable.subscribe(object : OnNextSubscriber() {
                override fun onNext(address: Any) {
                    val currentAddress = address as Address

                    val deliveryFeeValue = if (currentAddress.isFree()) {
                        fragment.getString(R.string.free)
                    } else {
                        // The null-safe chain falls back to not-specified when either the fee or
                        // its value is missing.
                        currentAddress.deliveryFee?.value?.toCurrency() ?: fragment.getString(R.string.not_specified)
                    }

                    view.findViewById<TextView>(R.id.delivery_fee).text = deliveryFeeValue
                }
            })
        } else {
            val feeText = fragment.getString(R.string.starting_at_x,
                    TextHelper.formatPrice(fragment.requireActivity(),
                            fragment.mCheapestDeliveryFee))
            view.findViewById<TextView>(R.id.delivery_fee).text = feeText
        }
    }
}
