/*
 * Shows a short voucher-added toast using the review-order fragment's context; requireContext
 * throws if the fragment is not attached.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal class VoucherAddedMessageAction(val outer: OnGotVoucherResponseAction): Function1<Any, Unit>{
    override fun invoke(fragment: Any) = with(fragment as ReviewOrderFragment) {
        Toast.makeText(requireContext(), R.string.voucher_added, Toast.LENGTH_SHORT).show()
    }
}
