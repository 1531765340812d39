/*
 * Binds ToolBarWebViewFragment's toolbar and clears it on unbind, which throws if called twice.
 * The lookup is optional, so a layout without the toolbar id leaves the field null.
 */
package com.ellenia.direto.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.musicStore.R;

public class ToolBarWebViewFragment_ViewBinding implements Unbinder {
    private ToolBarWebViewFragment target;

    public ToolBarWebViewFragment_ViewBinding(ToolBarWebViewFragment target, View source) {
        this.target = target;
        // A view with the toolbar id but another class throws instead of binding.
        target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    public void unbind() {
        ToolBarWebViewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
    }
}
