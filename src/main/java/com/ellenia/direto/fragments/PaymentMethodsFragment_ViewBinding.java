/*
 * Assigns PaymentMethodsFragment's coordinator layout, store recycler view, finish button and
 * change-entry views from the inflated view, then nulls all seven on unbind. No lookup is
 * required, so a layout without the change section, for example, leaves those fields null.
 */
package com.ellenia.direto.fragments;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;
import com.ellenia.direto.widgets.MoneyInput;

public final class PaymentMethodsFragment_ViewBinding implements Unbinder {
    private PaymentMethodsFragment target;

    public PaymentMethodsFragment_ViewBinding(PaymentMethodsFragment target, View source) {
        this.target = target;
        // The coordinator, finish button and change container use findViewById and stay null when
        // absent. The recycler view and finish button ids come from the musicStore R; the rest
        // come from com.ellenia.direto.R.
        target.mCoordinator = source.findViewById(R.id.offlinePaymentCoordinatorLayout);
        target.mRecyclerView = Utils.findOptionalViewAsType(source, com.ellenia.musicStore.R.id.storeRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mFinishButton = source.findViewById(com.ellenia.musicStore.R.id.finishButton);
        target.mChangeContainer = source.findViewById(R.id.change_container);
        // The change wrapper, money input and no-change checkbox go through typed optional
        // lookups, which throw if a view with that id has a different class.
        target.mChangeWrapper = Utils.findOptionalViewAsType(source, R.id.change_wrapper, "field 'mChangeWrapper'", TextInputLayout.class);
        target.mChangeView = Utils.findOptionalViewAsType(source, R.id.change, "field 'mChangeView'", MoneyInput.class);
        target.mNoChangeCheckBox = Utils.findOptionalViewAsType(source, R.id.no_change_checkbox, "field 'mNoChangeCheckBox'", CheckBox.class);
    }

    /**
     * Calling unbind after an earlier unbind throws IllegalStateException, since target was set to
     * null the first time.
     */
    public void unbind() {
        PaymentMethodsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing every field drops references to the old views; the fragment must bind again
        // before using them.
        target.mCoordinator = null;
        target.mRecyclerView = null;
        target.mFinishButton = null;
        target.mChangeContainer = null;
        target.mChangeWrapper = null;
        target.mChangeView = null;
        target.mNoChangeCheckBox = null;
    }
}
