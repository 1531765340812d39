/*
 * Checks logging in and signing up through the account tab against the backend each test starts.
 * Each test opens the authentication screen from the bottom navigation, types into fields by id
 * and clicks, then reads field errors, toasts, dialogs and saved preferences. signUp fills every
 * field with valid values and lets a test override some of them, so each case changes only what it
 * checks. Stopping the backend mid-test shows which messages come from a failed connection.
 */
package com.ellenia.direto

import android.view.View
import android.widget.TextView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.MainActivity
import com.ellenia.direto.fragments.AuthenticationFragment
import com.ellenia.direto.fragments.FillAdditionalUserInfoFragment
import com.ellenia.direto.fragments.LoginFragment
import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.musicStore.R
import com.facebook.login.widget.LoginButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AccountTest : AppTest() {
    private lateinit var activity: MainActivity

    private fun authentication(): AuthenticationFragment {
        activity = start()
        // Without a saved token, tab 4 shows the authentication screen.
        activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(4)
        idle()
        // The screen just opened is the last fragment in the activity's manager.
        return activity.supportFragmentManager.fragments.last() as AuthenticationFragment
    }

    /**
     * Sets the text as typed input would land, so the field's text watchers run on it.
     */
    private fun type(view: View, id: Int, text: String) = view.findViewById<TextView>(id).setText(text)

    @Test
    fun authenticationHasItsToolbarAndLoadingViewAndHoldsLogIn() {
        val screen = authentication()
        assertEquals("Log in", activity.supportActionBar!!.title)
        assertEquals(View.GONE, screen.mLoading!!.visibility)
        assertTrue(screen.childFragmentManager.fragments.single() is LoginFragment)
    }

    @Test
    fun logInKeepsTheTokenAndReturnsToTheStore() {
        val login = authentication().childFragmentManager.fragments.single() as LoginFragment
        assertTrue(login.mFacebookLoginButton is LoginButton)
        type(login.view!!, R.id.email, "ana@example.com")
        type(login.view!!, R.id.password, "wrong")
        click(login.mLoginButton!!)
        // A wrong password only shows the toast and leaves the same form ready for a retry.
        assertEquals("Wrong e-mail or password.", ShadowToast.getTextOfLatestToast())
        type(login.view!!, R.id.password, "secret1")
        click(login.mLoginButton!!)
        // After success the token is saved and the bottom navigation relabels item 2 for a
        // logged-in user.
        assertEquals("token-1", AppPreferences.instance.getString("token", ""))
        val navigation = activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation)
        assertEquals("Change info", navigation.getItem(2).getTitle(activity))
    }

    private fun signUp(vararg fields: Pair<Int, String>, terms: Boolean = true): SignUpFragment {
        val screen = authentication()
        click(screen.view!!.findViewById(R.id.sign_up))
        val form = screen.childFragmentManager.fragments.last() as SignUpFragment
        // Valid defaults; the pairs in fields are added after them, so a pair replaces the default
        // for the same id.
        val values = mapOf(R.id.name to "Carla Dias", R.id.document to "55544433322", R.id.email to "carla@example.com",
                R.id.telephone to "11912345678", R.id.birthday to "03041985", R.id.password to "secret3", R.id.repeat_password to "secret3") + fields
        values.forEach { (id, text) -> type(form.view!!, id, text) }
        // Set before submitting so a test can send the form with the terms unchecked.
        form.mTermsCheckbox!!.isChecked = terms
        click(form.mSignUpButton!!)
        return form
    }

    @Test
    fun signUpShowsTheErrorOfEachField() {
        // One invalid value per field: blank name, short document, e-mail without a domain, too
        // few telephone digits, a day that does not exist, a 3-character password and a repeat
        // that differs.
        val form = signUp(R.id.name to " ", R.id.document to "123", R.id.email to "carla", R.id.telephone to "1191",
                R.id.birthday to "31022000", R.id.password to "abc", R.id.repeat_password to "abd", terms = false)
        assertEquals("Enter your name", form.mName!!.error)
        assertEquals("Enter the 11 digits of your document", form.mDocumentWrapper!!.error)
        assertEquals("Enter a valid e-mail", form.mEmailWrapper!!.error)
        assertEquals("Enter your telephone with its area code", form.mTelephoneWrapper!!.error)
        assertEquals("Enter a past date as dd/mm/yyyy", form.mBirthdayWrapper!!.error)
        assertEquals("The password needs at least 6 characters", form.mPassword!!.error)
        assertEquals("The passwords do not match", form.mRepeatPasswordWrapper!!.error)
        assertEquals("You need to accept the terms", form.mTermsCheckbox!!.error)
    }

    @Test
    fun aDuplicateOffersAPasswordReset() {
        // A registered e-mail makes the sign up fail with an e-mail error, and its reset button
        // answers with a dialog.
        var form = signUp(R.id.email to "ana@example.com")
        assertEquals("This e-mail is already registered", form.mEmailWrapper!!.error)
        click(form.mResetPasswordWithEmailBtn!!)
        assertEquals("We sent you an e-mail to reset your password.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        // A registered document shows the reset-by-document button instead.
        form = signUp(R.id.document to "10987654321")
        assertEquals("This document is already registered", form.mDocumentWrapper!!.error)
        val reset = form.view!!.findViewById<View>(com.ellenia.direto.R.id.reset_password_with_document)
        assertEquals(View.VISIBLE, reset.visibility)
        // An unknown document makes that reset fail with the generic toast, while a stopped
        // backend gives the connection toast.
        type(form.view!!, R.id.document, "00000000000")
        click(reset)
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        backend.stop()
        click(reset)
        assertEquals("Could not reach the server. Check your connection.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signUpLogsInOrShowsTheServerError() {
        // A birthday in 2015 gets the generic error toast and no token.
        signUp(R.id.birthday to "01012015")
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        signUp()
        assertEquals("token-3", AppPreferences.instance.getString("token", ""))
        // Clears the token and earlier toasts so the last sign up is judged on its own.
        AppPreferences.instance.put("token", "")
        ShadowToast.reset()
        // With the backend stopped, sign up shows the generic message, unlike the reset by
        // document, which names the connection.
        backend.stop()
        signUp()
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun missingFieldsAreAskedForAfterLogIn() {
        val login = authentication().childFragmentManager.fragments.single() as LoginFragment
        type(login.view!!, R.id.email, "bruno@example.com")
        type(login.view!!, R.id.password, "secret2")
        click(login.mLoginButton!!)
        // A user with missing data is sent to a new MainActivity whose intent lists the missing
        // fields, comma-separated.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("telephone,birthday", intent.getStringExtra("missing_fields"))
        val fill = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val form = fill.supportFragmentManager.fragments[0] as FillAdditionalUserInfoFragment
        // Of all the wrappers, only those of the missing fields are shown.
        assertEquals(listOf(R.id.telephone_wrapper, R.id.birthday_wrapper), listOf(R.id.name_wrapper, R.id.document_wrapper,
                R.id.email_wrapper, R.id.telephone_wrapper, R.id.birthday_wrapper, R.id.password_wrapper).filter { form.view!!.findViewById<View>(it).isShown })
        assertEquals("Please complete your registration.", form.view!!.findViewById<TextView>(R.id.information).text)
        type(form.view!!, R.id.telephone, "21955554444")
        type(form.view!!, R.id.birthday, "05061992")
        click(form.mSignUpButton!!)
        // The second user is read back: telephone and birthday are stored in their masked forms,
        // and the activity that collected them finishes.
        val user = backend.data["users"].asJsonArray[1].asJsonObject
        assertEquals("(21) 95555-4444", user["telephone"].asString)
        assertEquals("05/06/1992", user["birthday"].asString)
        assertTrue(fill.isFinishing)
    }
}
