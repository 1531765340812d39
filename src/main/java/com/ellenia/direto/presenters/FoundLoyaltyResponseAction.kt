/*
 * Reacts to a loyalty lookup result on the review-order screen. If payment is already under way,
 * or the loyalty prompt has already been shown, it goes straight to payment. Otherwise it shows
 * the loyalty yes/no prompt. The presenter's loyaltyDialogShown flag keeps the prompt from
 * appearing on later calls.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.FidelityNoListener
import com.ellenia.direto.fragments.FidelityYesListener
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.wrapper.UserLoyaltyResponse
import com.ellenia.musicStore.R

internal class FoundLoyaltyResponseAction(val presenter: ReviewOrderPresenter,
                                          val response: UserLoyaltyResponse
) : Function1<Any, Unit>{
    override fun invoke(fragment: Any): Unit = with(fragment as ReviewOrderFragment){
        if(presenter.isPaying || presenter.loyaltyDialogShown){
            presenter.proceedToPayment()
        }
        else{
            val data = response.data
            // Null data, or any type other than exactly "progressive", selects the plain fidelity
            // message and non-progressive listeners.
            val isProgressive = data?.type == "progressive"
            AlertDialog.Builder(requireActivity(),  R.style.DeliveryAlertDialog)
                    .setMessage(if(isProgressive) R.string.progressive_fidelity_popup else R.string.fidelity_popup)
                    .setPositiveButton(R.string.yes, FidelityYesListener(mStoreId, this, isProgressive))
                    .setNegativeButton(R.string.no, FidelityNoListener(this, isProgressive))
                    .show()
            // The flag is set right after show(), not on a button press, so the next call goes to
            // payment however the prompt was closed.
            presenter.loyaltyDialogShown = true
        }
    }
}
