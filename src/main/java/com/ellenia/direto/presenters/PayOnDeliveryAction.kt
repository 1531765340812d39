/*
 * Shows the pay-on-delivery text as the fragment's payment option, using a string from the
 * observer's presenter context.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.R
import com.ellenia.direto.fragments.OnOrOfflinePaymentFragment

class PayOnDeliveryAction(private val observer: SetupAddressObserver) : (OnOrOfflinePaymentFragment) -> Unit {

    override fun invoke(fragment: OnOrOfflinePaymentFragment) = fragment.showPaymentOption(observer.presenter.context.getString(R.string.pay_on_delivery))

}
