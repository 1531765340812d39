/*
 * Builds and shows a titled loading dialog, then stores it in the fragment's loadingDialog field
 * so other code can dismiss it later. When the dialog is dismissed, LoadingDialogDismissListener
 * is called with the fragment.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.LoadingDialogDismissListener
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.musicStore.R

internal object CheckAddressShowLoadingDialog : Function1<Any, Unit> {
    override fun invoke(fragment: Any) = with(fragment as ReviewOrderFragment) {
        loadingDialog = AlertDialog.Builder(requireContext(), R.style.DeliveryAlertDialog)
                .setTitle(R.string.loading)
                .setOnDismissListener(LoadingDialogDismissListener(this))
                .create().apply { show() }
    }
}
