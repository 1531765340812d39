/*
 * Fills the delivery-fee field of a more-info view from a delivery-method flag. When the flag is
 * true, it subscribes to the fragment's address stream and, for each address, writes a free label,
 * a fixed price, a per-unit starting price, or a no-delivery message. When false, it hides the fee
 * text and shows a calculate view whose clicks go to ShowMoreInfoDialogFeeClickListener, which is
 * handed this subscriber.
 */
package com.ellenia.direto.fragments

import android.view.View
import android.widget.TextView

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.TextHelper
import com.ellenia.musicStore.R

class ShowMoreInfoDialogFeeSubscriber(private val fragment: StoreFragment, private val view: View) : OnNextSubscriber() {
    override fun onNext(isDeliveryMethod: Any) {
        // The emitted value must be a Boolean; anything else throws ClassCastException. Each true
        // emission adds another address subscription.
        if (isDeliveryMethod as Boolean) {
            fragment.addressObservable.subscribe(object : OnNextSubscriber() {
                override fun onNext(address: Any) {
                    val currentAddress = address as Address

                    val tvDeliveryFee = view.findViewById<TextView>(R.id.delivery_fee)

                    val deliveryFeeValue: String
                    // A free address shows the free label even when it carries a fee.
                    if (currentAddress.isFree()) {
                        deliveryFeeValue = fragment.getString(R.string.free)
                    } else {
                        val fee = currentAddress.deliveryFee

                        var deliveryFeeText: String? = null

                        if (fee != null) {
                            // The match ignores case, so "fixed" and "Fixed" both give a flat
                            // price; every other type is shown as a per-unit starting price.
                            deliveryFeeText = if (fee.type.equals("FIXED", ignoreCase = true)) {
                                TextHelper.formatPrice(fragment.requireActivity(),
                                        fee.value)
                            } else {
                                fragment.getString(R.string.starting_at_y,
                                        TextHelper.formatPricePerUnit(fragment.requireContext(),
                                                fee.pricePerUnit))
                            }
                        }

                        // A null fee leaves the text null, so such an address shows the
                        // no-delivery message.
                        deliveryFeeValue = deliveryFeeText ?: fragment.getString(R.string.we_do_not_deliver_in_this_address)
                    }

                    tvDeliveryFee.text = deliveryFeeValue
                }
            })
        } else {
            val feeView = view.findViewById<View>(com.ellenia.direto.R.id.calculate)
            feeView.visibility = View.VISIBLE
            view.findViewById<View>(R.id.delivery_fee).visibility = View.GONE

            feeView.setOnClickListener(ShowMoreInfoDialogFeeClickListener(this))
        }

    }
}
