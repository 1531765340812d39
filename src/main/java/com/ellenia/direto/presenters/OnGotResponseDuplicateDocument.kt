package com.ellenia.direto.presenters

import android.view.View
import android.widget.Button
import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R

internal object OnGotResponseDuplicateDocument: (SignUpFragment) -> Unit {
    override fun invoke(fragment: SignUpFragment) {
        // `!!` and requireView throw if the wrapper or the view is missing. The view id comes from
        // com.ellenia.direto.R.
        fragment.mDocumentWrapper!!.error = fragment.getString(R.string.duplicate_document)
        fragment.requireView().findViewById<Button>(com.ellenia.direto.R.id.reset_password_with_document).visibility = View.VISIBLE
    }

}
