/*
 * Tints the screen's toolbar with the color parsed from the store each time the observed Store
 * changes, and ignores null updates. From Java, the Kotlin lambda passed to withFragment has to
 * return Unit.INSTANCE.
 */
package com.ellenia.direto.presenters;

import android.arch.lifecycle.Observer;

import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.utils.ColorUtil;

import kotlin.Unit;

public final class LoadColorsObserver implements Observer<Store> {
    private final AboutUsPresenter presenter;

    public LoadColorsObserver(AboutUsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Store store) {
        if (store != null) {
            presenter.withFragment(fragment -> {
                fragment.setToolbarColor(ColorUtil.INSTANCE.parseColor(store.getColor()));
                return Unit.INSTANCE;
            });
        }
    }
}
