/*
 * WebView screen for subclasses, which supply the layout and must set rootView and webView before
 * onViewCreated. initViews enables JavaScript and installs a client that drives the loading and
 * connection-issue views. It then loads the URL from the arguments.
 */
package com.ellenia.direto.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ellenia.musicStore.R

/**
 * Loads the page at its argument url. While a page loads the loading view shows; a page that fails
 * to load shows the connection-issue view instead.
 */
open class GenericWebViewFragment : Fragment() {
    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException in
     * showLoading.
     */
    lateinit var rootView: View
    var webView: WebView? = null
    var connectionIssueView: View? = null
    /**
     * Holds the state from the last updateConnectionIssue call.
     */
    var mHasError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    open fun initViews() {
        webView!!.settings.javaScriptEnabled = true
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                // Each new page clears an earlier error before showing the loader, so a retry
                // hides the issue view.
                updateConnectionIssue(false)
                showLoading(true)
            }

            override fun onPageFinished(view: WebView, url: String?) = showLoading(false)

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) =
                    updateConnectionIssue(true)
        }
        // The fragment must be created with arguments holding PARAM_URL; with no arguments Bundle
        // this throws.
        webView!!.loadUrl(arguments!!.getString(PARAM_URL))
    }

    fun updateConnectionIssue(hasError: Boolean) {
        mHasError = hasError
        connectionIssueView?.visibility = if (hasError) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the web view's space in the layout while the issue view
        // shows.
        webView?.visibility = if (hasError) View.INVISIBLE else View.VISIBLE
    }

    fun showLoading(show: Boolean) {
        rootView.findViewById<View>(R.id.loading).visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        const val PARAM_URL = "url"
    }
}
