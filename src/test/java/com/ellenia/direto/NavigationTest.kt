/*
 * Checks the bottom navigation, the about-us menu item and the web page tabs. tab chooses a tab
 * and returns the fragment shown, looking first in the store container, since some tabs open
 * there. Logged in, back is pressed after tabs 1 to 3 before the next tab is chosen. Web tabs are
 * told apart by the url argument, and the page test calls the WebView client's error callback
 * itself.
 */
package com.ellenia.direto

import android.graphics.drawable.ColorDrawable
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.ellenia.direto.base.MainActivity
import com.ellenia.direto.fragments.AboutUsFragment
import com.ellenia.direto.fragments.AuthenticationFragment
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.fragments.ToolBarWebViewFragment
import com.ellenia.musicStore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NavigationTest : AppTest() {
    /** Chooses the tab and gives the screen it shows, in the store or in place of it. */
    private fun tab(activity: MainActivity, position: Int): Fragment {
        activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(position)
        idle()
        val screen = activity.supportFragmentManager.fragments.last()
        // Falls back to the top fragment when no fragment sits in the store container.
        return screen.childFragmentManager.findFragmentById(R.id.store_parent_container) ?: screen
    }

    private fun back(activity: MainActivity) {
        activity.onBackPressed()
        idle()
    }

    @Test
    fun eachTabShowsItsScreen() {
        // Without a token the last tab shows authentication; after logIn the same tab shows the
        // order review.
        assertTrue(tab(start(), 4) is AuthenticationFragment)
        logIn(1)
        val activity = start()
        assertTrue(tab(activity, 0) is StoreFragment)
        // Both web tabs use the same fragment and differ only in the url argument.
        assertTrue((tab(activity, 1) as ToolBarWebViewFragment).arguments!!.getString("url")!!.endsWith("pages/orders"))
        back(activity)
        assertTrue(tab(activity, 2) is ProfileFragment)
        back(activity)
        assertTrue((tab(activity, 3) as ToolBarWebViewFragment).arguments!!.getString("url")!!.endsWith("pages/promotions"))
        back(activity)
        assertTrue(tab(activity, 4) is ReviewOrderFragment)
    }

    @Test
    fun aboutUsShowsTheStorePageInTheStoreColour() {
        val activity = start()
        // Opens about us from the options menu without logging in.
        shadowOf(activity).clickMenuItem(com.ellenia.direto.R.id.about_us)
        idle()
        val screen = activity.supportFragmentManager.fragments.last() as AboutUsFragment
        val toolbar = screen.view!!.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Our story", toolbar.title)
        // The toolbar is painted in the store colour rather than the default.
        assertEquals(0xFF6A1B9A.toInt(), (toolbar.background as ColorDrawable).color)
        // The page is loaded as data, so the store text is checked inside the HTML handed to the
        // WebView.
        val page = shadowOf(screen.view!!.findViewById<WebView>(com.ellenia.direto.R.id.webview)).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("<p>A family music shop in the heart of the city.</p>"))
    }

    @Test
    fun aWebPageHasItsTitleRefreshesAndShowsAConnectionIssue() {
        val activity = start()
        // Without logging in, tab 1 still opens the orders page.
        val screen = tab(activity, 1) as ToolBarWebViewFragment
        assertEquals("My orders", activity.supportActionBar!!.title)
        val webView = shadowOf(screen.webView!!)
        // The page url is the backend url with the path added straight on, so backend.url must end
        // with a slash.
        assertEquals(backend.url + "pages/orders", webView.lastLoadedUrl)
        shadowOf(activity).clickMenuItem(com.ellenia.direto.R.id.refresh)
        // The refresh item reloads the WebView once.
        assertEquals(1, webView.reloadInvocations)
        // Calls the client's error callback with a refused connection; the issue view appears and
        // the toolbar keeps the store colour.
        webView.webViewClient.onReceivedError(screen.webView, WebViewClient.ERROR_CONNECT, "refused", webView.lastLoadedUrl)
        assertEquals(View.VISIBLE, screen.connectionIssueView!!.visibility)
        assertEquals(0xFF6A1B9A.toInt(), (screen.mToolbar!!.background as ColorDrawable).color)
    }
}
