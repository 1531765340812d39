/*
 * Builds the sign-up form, gathers the visible fields into a map for SignUpPresenter, and shows
 * the presenter's field errors, toasts and loading state. The view fields are @JvmField, so Java
 * code can assign them directly; setupViews, form and the setters use !! and throw if any was left
 * null. SignUpSecondStepFragment reuses this layout but hides all but the missing fields, and
 * because form skips hidden views, the presenter only gets what the second step shows.
 */
package com.ellenia.direto.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.presenters.SignUpPresenter
import com.ellenia.direto.widgets.GenericMaskedInput
import com.ellenia.direto.utils.DismissListener
import com.ellenia.musicStore.R
import com.facebook.login.widget.LoginButton

open class SignUpFragment : BasePresenterFragment() {
    @JvmField var mName: TextView? = null
    @JvmField var mDocumentWrapper: TextInputLayout? = null
    @JvmField var mDocument: TextView? = null
    @JvmField var mEmailWrapper: TextInputLayout? = null
    @JvmField var mResetPasswordWithEmailBtn: Button? = null
    @JvmField var mEmail: TextView? = null
    @JvmField var mTelephoneWrapper: TextInputLayout? = null
    @JvmField var mTelephone: GenericMaskedInput? = null
    @JvmField var mBirthdayWrapper: TextInputLayout? = null
    @JvmField var mBirthday: GenericMaskedInput? = null
    @JvmField var mCalendar: ImageButton? = null
    @JvmField var mPassword: TextView? = null
    @JvmField var mRepeatPasswordWrapper: TextInputLayout? = null
    @JvmField var mRepeatPassword: TextView? = null
    @JvmField var mFacebookSignInButton: LoginButton? = null
    @JvmField var mLoading: View? = null
    @JvmField var mSignUpButton: View? = null
    @JvmField var mTerms: TextView? = null
    @JvmField var mTermsCheckbox: CheckBox? = null

    override fun createPresenter(): BasePresenter = SignUpPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_sign_up, container, false)

    override fun setupViews() {
        val presenter = presenter as SignUpPresenter
        // Clears every old error before submitting, so only this attempt's errors remain. Name,
        // password and terms carry the error on the view itself and the others on their
        // TextInputLayout wrapper; the setters below follow the same split.
        mSignUpButton!!.setOnClickListener {
            listOf(mName, mPassword, mTermsCheckbox).forEach { it!!.error = null }
            listOf(mDocumentWrapper, mEmailWrapper, mTelephoneWrapper, mBirthdayWrapper, mRepeatPasswordWrapper).forEach { it!!.error = null }
            presenter.signUp(form())
        }
        // The reset request carries a single key: "email" here and "document" for the button
        // below.
        mResetPasswordWithEmailBtn!!.setOnClickListener { presenter.resetPassword(mapOf("email" to mEmail!!.text.toString())) }
        // This button is looked up in the inflated view instead of being held in a field.
        view!!.findViewById<View>(com.ellenia.direto.R.id.reset_password_with_document)
                .setOnClickListener { presenter.resetPassword(mapOf("document" to mDocument!!.text.toString())) }
        mCalendar!!.setOnClickListener {
            // The picker opens at 1 January 1990. Its month is zero-based, hence month + 1:
            // picking 5 March 2001 (month 2) writes "05032001", day, month and year as digits,
            // into the masked input.
            DatePickerDialog(requireContext(), { _, year, month, day -> mBirthday!!.setText("%02d%02d%04d".format(day, month + 1, year)) }, 1990, 0, 1).show()
        }
    }

    /**
     * Only views whose isShown is true are included, so fields hidden by a second step never reach
     * the presenter. Values are the raw text. "terms" is added as "true" or "false" only while the
     * checkbox is shown. Throws if any listed view is null.
     */
    fun form(): Map<String, String?> {
        val fields = mapOf("name" to mName, "document" to mDocument, "email" to mEmail, "telephone" to mTelephone,
                "birthday" to mBirthday, "password" to mPassword, "repeat_password" to mRepeatPassword)
                .filterValues { it!!.isShown }.mapValues { it.value!!.text.toString() }
        return if (mTermsCheckbox!!.isShown) fields + ("terms" to mTermsCheckbox!!.isChecked.toString()) else fields
    }

    fun setNameError(error: String) {
        mName!!.error = error
    }

    fun setDocumentError(error: String) {
        mDocumentWrapper!!.error = error
    }

    fun setEmailError(error: String) {
        mEmailWrapper!!.error = error
    }

    fun setTelephoneError(error: String) {
        mTelephoneWrapper!!.error = error
    }

    fun setBirthdayError(error: String) {
        mBirthdayWrapper!!.error = error
    }

    fun setPasswordError(error: String) {
        mPassword!!.error = error
    }

    fun setRepeatPasswordError(error: String) {
        mRepeatPasswordWrapper!!.error = error
    }

    fun setTermsError(error: String) {
        mTermsCheckbox!!.error = error
    }

    /**
     * Shows the same long toast as showMessage.
     */
    fun showError(error: String) = showMessage(error)

    override fun showMessage(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    /**
     * These set a single view's visibility rather than keeping a count, so one hideLoading hides
     * it however many showLoading calls came before.
     */
    override fun showLoading() {
        mLoading!!.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        mLoading!!.visibility = View.GONE
    }
}

/** The form with only the fields named in missingFields, under the information text. */
abstract class SignUpSecondStepFragment : SignUpFragment() {
    /**
     * Comma-separated field names such as "name,telephone"; it must be set before onCreateView
     * runs. A null value becomes an empty string, which matches no name and hides all five
     * optional rows.
     */
    @JvmField
    protected var missingFields: String? = null

    protected abstract fun getInformation(): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Matching is exact, so in "name, telephone" the entry " telephone" with its space matches
        // nothing and that row stays hidden.
        val missing = missingFields.orEmpty().split(",")
        mapOf("name" to R.id.name_wrapper, "document" to R.id.document_wrapper, "email" to R.id.email_wrapper,
                "telephone" to R.id.telephone_wrapper, "birthday" to R.id.birthday_row).forEach { (field, id) ->
            view.findViewById<View>(id).visibility = if (field in missing) View.VISIBLE else View.GONE
        }
        // Password, repeat password, terms and the social sign-in button are always hidden here,
        // so form never sends them from this step.
        listOf(R.id.password_wrapper, R.id.repeat_password_wrapper, R.id.terms_row, R.id.facebook_signin_button).forEach {
            view.findViewById<View>(it).visibility = View.GONE
        }
        // Made visible here so that the text from getInformation appears on this step.
        view.findViewById<TextView>(R.id.information).apply {
            text = getInformation()
            visibility = View.VISIBLE
        }
        return view
    }
}

object SignUpFinishResetPasswordListener : DismissListener()
