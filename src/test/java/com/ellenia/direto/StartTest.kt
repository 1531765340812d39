/*
 * Checks what the started main activity shows first: the store fragment nested in the first
 * fragment, and the bottom tab titles, which change once a user is logged in. tabs reads every
 * item title in order from the bottom navigation.
 */
package com.ellenia.direto

import android.support.v7.app.AppCompatActivity
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.musicStore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    private fun tabs(activity: AppCompatActivity): List<String> {
        val navigation = activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation)
        return (0 until navigation.itemsCount).map { navigation.getItem(it).getTitle(activity) }
    }

    @Test
    fun startShowsTheStoreWithTheBottomBar() {
        val activity = start()
        // The store sits in the first child fragment of the first top-level fragment, not in the
        // activity's own list.
        val store = activity.supportFragmentManager.fragments[0].childFragmentManager.fragments[0]
        assertTrue(store is StoreFragment)
        assertTrue(texts(store.view!!).contains("Music Store"))
        assertEquals(listOf("Catalogue", "My orders", "Promotions", "Cart", "Log in"), tabs(activity))
    }

    @Test
    fun aLoggedInUserGetsChangeInfoInsteadOfLogIn() {
        logIn(1)
        assertEquals(listOf("Catalogue", "My orders", "Change info", "Promotions", "Cart"), tabs(start()))
    }
}
