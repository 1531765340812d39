/*
 * Assigns AddressParentFragment's container, toolbar, view pager and tab layout from the inflated
 * view and nulls them on unbind. Every lookup is optional, so a layout lacking any of them leaves
 * that field null, and the fragment must check before use.
 */
package com.ellenia.direto.fragments;

import android.support.design.R;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AddressParentFragment_ViewBinding implements Unbinder {
    private AddressParentFragment target;

    public AddressParentFragment_ViewBinding(AddressParentFragment target, View source) {
        this.target = target;
        // R here is android.support.design.R, so this is the design library's container id, found
        // with plain findViewById and no type check.
        target.mContainer = source.findViewById(R.id.container);
        target.mToolBar = Utils.findOptionalViewAsType(source, com.ellenia.musicStore.R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mViewPager = Utils.findOptionalViewAsType(source, com.ellenia.musicStore.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabs = Utils.findOptionalViewAsType(source, com.ellenia.musicStore.R.id.tabs, "field 'mTabs'", TabLayout.class);
    }

    public void unbind() {
        AddressParentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mContainer = null;
        target.mToolBar = null;
        target.mViewPager = null;
        target.mTabs = null;
    }
}
