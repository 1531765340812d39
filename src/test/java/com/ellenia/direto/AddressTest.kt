/*
 * Checks the address screen opened from the side menu header for a logged-in user: its tabs, the
 * saved addresses list and the nearby list built from the device location. open can swap the IO
 * scheduler for a TestScheduler, so a test sees the list while it loads and then runs the pending
 * network work itself. rows turns each list child into its visible texts, so a whole list is
 * compared at once.
 */
package com.ellenia.direto

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.MainActivity
import com.ellenia.direto.fragments.AddressParentFragment
import com.ellenia.direto.fragments.MyAddressesFragment
import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.direto.fragments.StoreParentFragment
import com.ellenia.direto.widgets.DeliveryCardView
import com.ellenia.musicStore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler

class AddressTest : AppTest() {
    private lateinit var activity: MainActivity

    private fun open(network: TestScheduler? = null): AddressParentFragment {
        // Logs in before starting so the activity opens with the token and user id in place.
        logIn(1)
        activity = start()
        // Set after the activity starts, so only requests made from here on wait on the test
        // scheduler.
        network?.let { RxJavaHooks.setOnIOScheduler { network } }
        // The first child of the menu list is its header, whose second child opens the address
        // screen.
        val header = activity.findViewById<RecyclerView>(R.id.menu_list).getChildAt(0) as LinearLayout
        click(header.getChildAt(1))
        return activity.supportFragmentManager.fragments.last() as AddressParentFragment
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)) }

    @Test
    fun addressScreenHasItsToolbarAndTabs() {
        val screen = open()
        assertEquals("Addresses", activity.supportActionBar!!.title)
        assertEquals(listOf("My addresses", "Near me"), (0 until screen.mTabs!!.tabCount).map { screen.mTabs!!.getTabAt(it)!!.text })
        assertTrue(screen.mContainer is LinearLayout)
    }

    @Test
    fun myAddressesListsTheSavedOnesAndAPickMakesItCurrent() {
        val network = TestScheduler()
        val screen = open(network)
        val list = (screen.childFragmentManager.fragments.first { it is MyAddressesFragment }).view as RecyclerView
        // Before the network runs, the list holds only a progress bar.
        assertTrue(list.getChildAt(0) is ProgressBar)
        // Runs the queued request, then idle lets the main looper deliver its result.
        network.triggerActions()
        idle()
        assertEquals(listOf(listOf("My addresses"), listOf("Home", "Rua Haddock Lobo, 20"), listOf("Studio", "Avenida Paulista, 900"),
                listOf("Store counter", "Rua Augusta, 1500")), rows(list))
        val card = list.getChildAt(1) as DeliveryCardView
        assertEquals(16, (card.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
        // Picking a card goes back to the store screen and stores that address for store 1 in the
        // shared repository.
        click(card)
        assertTrue(activity.supportFragmentManager.fragments.last() is StoreParentFragment)
        assertEquals("Home", DeliveryApplication.getInstance().component().addressRepository().getAddress(1).value!!.title)
    }

    @Test
    fun nearbyAddressesComeFromTheDeviceLocation() {
        // The last known GPS location is set before the screen opens, so the Near me list is built
        // from it.
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.5505; longitude = -46.6333 }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        val screen = open()
        val list = (screen.childFragmentManager.fragments.first { it is MyLocationFragment }).view as RecyclerView
        assertEquals(listOf(listOf("Near me"), listOf("Praça da Sé", "Praça da Sé, 1"), listOf("Rua Direita", "Rua Direita, 250")), rows(list))
    }
}
