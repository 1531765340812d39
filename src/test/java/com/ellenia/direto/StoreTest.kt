/*
 * Checks that the store header, phone, accent colour, status line, action bar title and error
 * banner all follow the backend's first store. Each case edits that store in backend.data and then
 * starts a fresh activity, whose store fragment is nested in the first fragment; header gives the
 * texts of the first menu row.
 */
package com.ellenia.direto

import android.graphics.Color
import android.support.design.widget.Snackbar
import android.widget.TextView
import com.ellenia.direto.base.MainActivity
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.utils.AppSettings
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

class StoreTest : AppTest() {
    private val store get() = backend.data["stores"].asJsonArray[0].asJsonObject

    private fun storeScreen(activity: MainActivity) = activity.supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as StoreFragment

    private fun header(activity: MainActivity) = texts(storeScreen(activity).view!!.findViewById<android.support.v7.widget.RecyclerView>(com.ellenia.musicStore.R.id.menu_list).getChildAt(0))

    @Test
    fun storeInformationComesFromTheBackend() {
        val screen = storeScreen(start())
        // take(4) leaves out the status line, which status reads at index 4.
        assertEquals(listOf("Music Store", "Rua Augusta", "Instruments, strings and records", "Since 1987"), header(screen.activity as MainActivity).take(4))
        assertEquals("+55 11 3000-0000", screen.mFormattedPhone)
        assertEquals(Color.parseColor("#6A1B9A"), AppSettings.instance().accentColor)
        // A JSON null phone gives the fallback text instead of a number.
        store.add("phone", JsonNull.INSTANCE)
        assertEquals("Telephone not given", storeScreen(start()).mFormattedPhone)
    }

    private fun status(acceptingScheduled: Boolean, vararg shifts: Pair<String, String>): String {
        store["status"].asJsonObject.apply {
            addProperty("acceptingScheduledOrders", acceptingScheduled)
            add("shifts", JsonArray().apply {
                // end_pretty mirrors end, so the status shows the end exactly as given.
                shifts.forEach { (start, end) -> add(JsonObject().apply { addProperty("start", start); addProperty("end", end); addProperty("end_pretty", end) }) }
            })
        }
        return header(start())[4]
    }

    @Test
    fun statusFollowsTheShiftsAndTheClock() {
        // A 00:00-24:00 shift covers whatever time the test runs, and 00:00-00:00 covers none, so
        // the store is closed at any clock time.
        assertEquals("Open until 24:00\nDelivery in 40 minutes", status(false, "00:00" to "24:00"))
        assertEquals("Opens at 00:00\nDelivery in 40 minutes", status(false, "00:00" to "00:00"))
        assertEquals("Closed now, accepting scheduled orders\nDelivery in 40 minutes", status(true, "00:00" to "00:00"))
        assertEquals("Unavailable now\nDelivery in 40 minutes", status(false))
        // Shifts written as 8h give the same text as having no shifts.
        assertEquals("Unavailable now\nDelivery in 40 minutes", status(false, "8h" to "20h"))
    }

    @Test
    fun aBlankMenuTextGivesMenu() {
        store.addProperty("menuText", " ")
        assertEquals("Menu", start().supportActionBar!!.title)
    }

    @Test
    fun aStoreThatCannotBeHadShowsAnErrorBanner() {
        // Changing encodedName makes the store fail to load, which is shown in a red banner.
        store.addProperty("encodedName", "another-store")
        val snackbar = storeScreen(start()).snackbar!!
        assertEquals("Warning\nThis store could not be loaded.", snackbar.view.findViewById<TextView>(android.support.design.R.id.snackbar_text).text.toString())
        // 0xFFD32F2F is a Long in Kotlin; toInt() gives the signed ARGB Int that the drawable
        // reports.
        assertEquals(0xFFD32F2F.toInt(), (snackbar.view.background as android.graphics.drawable.ColorDrawable).color)
    }
}
