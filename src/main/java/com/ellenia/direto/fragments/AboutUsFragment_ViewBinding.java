/*
 * Looks up AboutUsFragment's progress bar, WebView and toolbar in the inflated view and assigns
 * them to its fields, then clears them on unbind. Every lookup is required, so a missing or
 * wrongly typed view throws during construction.
 */
package com.ellenia.direto.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.musicStore.R;

/**
 * The webview id comes from com.ellenia.direto.R, while the other two ids come from the
 * musicStore R.
 */
public class AboutUsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; null afterwards marks the bindings as
     * cleared.
     */
    private AboutUsFragment target;

    public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
        this.target = target;
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.webview, "field 'mWebView'", WebView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    public void unbind() {
        AboutUsFragment target = this.target;
        if (target == null) {
            // A second unbind throws here instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLoading = null;
        target.mWebView = null;
        target.mToolbar = null;
    }
}
