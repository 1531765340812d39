/*
 * Adds a toolbar to GenericWebViewFragment. It inflates its own layout, fills the parent's web
 * view and connection-issue fields, reads a title argument and adds a refresh menu item. initViews
 * tints the status bar and toolbar with the current store's color. When the host is not a
 * StoreParentFragment, it also makes the toolbar the activity's action bar. That setup waits on a
 * BehaviorSubject that initViews signals at its end.
 */
package com.ellenia.direto.fragments

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.interfaces.NavigationTabInterface
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.musicStore.R

import icepick.State

import rx.Subscriber
import rx.subjects.BehaviorSubject

/**
 * Default webview fragment that has toolbar
 */
open class ToolBarWebViewFragment : GenericWebViewFragment(), NavigationTabInterface {

    @JvmField
    @BindView(R.id.toolbar)
    var mToolbar: Toolbar? = null

    /**
     * Icepick keeps this across state restores, but onCreateView overwrites it whenever arguments
     * exist.
     */
    @JvmField
    @State
    var mToolbarTitle = ""

    private val mStoreRepository: StoreRepository? by lazy { StoreRepository.getInstance() }

    /**
     * A BehaviorSubject replays its latest value, so functions queued after the signal still run
     * at once.
     */
    private val initUISubject: BehaviorSubject<Unit> by lazy { BehaviorSubject.create<Unit>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        DeliveryApplication.getInstance()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_toolbar_web_view, container, false)

        webView = rootView.findViewById(com.ellenia.direto.R.id.webview)

        connectionIssueView = rootView.findViewById(com.ellenia.direto.R.id.connection_issue)
        // mHasError carries the connection-issue state into the new view before loading starts.
        updateConnectionIssue(mHasError)

        showLoading(true)

        // A missing key gives an empty title.
        if (arguments != null) mToolbarTitle = arguments!!.getString(PARAM_TOOLBAR_TITLE, "")

        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater!!.inflate(R.menu.webview_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Superclass handlers take precedence over the refresh item.
        if (super.onOptionsItemSelected(item)) {
            return true
        }

        if (item!!.itemId == com.ellenia.direto.R.id.refresh) {
            webView!!.reload()
            return true
        }

        return false
    }

    override fun initViews() {
        super.initViews()
        mToolbar = rootView.findViewById(R.id.toolbar)

        // The observer is bound to this fragment's lifecycle. A null store leaves the colors
        // unchanged.
        mStoreRepository!!.getStoreLiveData(AppSettings.instance().storeId).observe(this, Observer { store ->
            if (store != null) {
                StatusBarColor.setStatusBarColor(activity, ColorUtil.parseColor(store.color), true)

                if (mToolbar != null) {
                    mToolbar!!.setBackgroundColor(ColorUtil.parseColor(store.color))
                }
            }
        })

        if (parentFragment !is StoreParentFragment) {
            setupToolbar()
        }

        // This signal releases every function queued through whenInitialized.
        initUISubject.onNext(null)
    }

    /**
     * Sets the toolbar up as the activity's action bar once the UI is initialized
     */
    private fun setupToolbar() {
        whenInitialized {
            (activity as AppCompatActivity).setSupportActionBar(mToolbar)

            // The host activity must be an AppCompatActivity, or the cast throws
            // ClassCastException.
            val actionBar = (activity as AppCompatActivity).supportActionBar
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar.title = mToolbarTitle
        }
    }

    /**
     * Runs the given function when the UI initialization is signalled
     */
    private fun whenInitialized(function: () -> Unit) {
        // The empty onCompleted and onError handlers mean only onNext emissions run the function.
        initUISubject.subscribe(object : Subscriber<Unit>() {
            override fun onNext(t: Unit?) {
                function()
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable?) {}
        })
    }

    override fun onTabReselected() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * This is the argument key for the toolbar title read in onCreateView.
         */
        const val PARAM_TOOLBAR_TITLE = "title"
    }
}
