/*
 * Drives the profile tab of a started activity and checks each dialog it opens against the backend
 * data that dialog changes. Before every test, openProfile logs in as user 1, selects bottom tab 2
 * and keeps the profile fragment's root view in screen, which the row and rows helpers search. The
 * dialog helpers always act on the latest dialog shown, so each step must open its dialog before
 * typing, picking or confirming.
 */
package com.ellenia.direto

import android.app.Dialog
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.musicStore.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTest() {
    private lateinit var screen: View
    /**
     * Re-read on every access, so assertions see the backend's data as the app's requests left it.
     */
    private val user get() = backend.data["users"].asJsonArray[0].asJsonObject

    @Before
    fun openProfile() {
        logIn(1)
        val activity = start()
        activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(2)
        idle()
        // last() is the fragment the tab switch just showed; view!! fails the setup if it has no
        // view yet.
        screen = (activity.supportFragmentManager.fragments.last() as ProfileFragment).view!!
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun ok() = click(dialog().getButton(Dialog.BUTTON_POSITIVE))

    private fun pick(position: Int) {
        shadowOf(dialog().listView).performItemClick(position)
        idle()
    }

    /**
     * Every child of the LinearLayout must be a TextView, or the cast fails the test.
     */
    private fun rows(id: Int) = screen.findViewById<LinearLayout>(id).let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } }

    /**
     * first throws when no row starts with text, so a missing row fails the test instead of
     * clicking nothing.
     */
    private fun row(id: Int, text: String) = click(rows(id).first { it.text.startsWith(text) })

    private fun type(id: Int, text: String) = dialog().findViewById<TextView>(id)!!.setText(text)

    @Test
    fun changePassword() {
        click(screen.findViewById(R.id.change_password))
        type(R.id.new_password, "abc")
        ok()
        // The 3-character password is refused on its field, and the same dialog stays open for the
        // typing that follows.
        assertEquals("The password needs at least 6 characters", dialog().findViewById<TextView>(R.id.new_password)!!.error)
        listOf(R.id.current_password to "wrong", R.id.new_password to "better1", R.id.repeat_new_password to "better1").forEach { type(it.first, it.second) }
        ok()
        // New and repeated passwords now match, so only the wrong current password is left to be
        // rejected.
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        type(R.id.current_password, "secret1")
        ok()
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast())
        assertEquals("better1", user["password"].asString)
    }

    @Test
    fun addressOptionsRenameAndRemove() {
        row(R.id.addresses, "Home")
        pick(0)
        type(R.id.address_name, "Office")
        ok()
        assertEquals("Office", user["addresses"].asJsonArray[0].asJsonObject["title"].asString)
        row(R.id.addresses, "Store counter")
        // Store counter offers a single option, unlike Home, whose option 0 was the rename.
        assertEquals(1, dialog().listView.count)
        pick(0)
        ok()
        assertEquals(listOf("Office\nRua Haddock Lobo, 20", "Studio\nAvenida Paulista, 900"), rows(R.id.addresses).map { it.text.toString() })
    }

    @Test
    fun cardOptionsRemoveAndItsError() {
        row(R.id.cards, "Visa")
        pick(0)
        assertEquals(listOf("Mastercard •••• 5454"), rows(R.id.cards).map { it.text.toString() })
        user["cards"].asJsonArray.remove(0)
        row(R.id.cards, "Mastercard")
        pick(0)
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun promotionalEmailsOptOut() {
        click(screen.findViewById(R.id.promotional_emails))
        assertEquals(true, dialog().listView.isItemChecked(0))
        pick(0)
        ok()
        assertEquals(false, user["emailActive"].asBoolean)
        assertEquals("Preferences saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun savingPersonalDataShowsTheServerMessage() {
        screen.findViewById<TextView>(R.id.name).text = "Ana S. Souza"
        click(screen.findViewById(R.id.save_user_info))
        assertEquals("Your data was saved", ShadowToast.getTextOfLatestToast())
        assertEquals("Ana S. Souza", user["name"].asString)
        backend.stop()
        click(screen.findViewById(R.id.save_user_info))
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }
}
