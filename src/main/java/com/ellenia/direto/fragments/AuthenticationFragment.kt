/*
 * Login and sign-up flow. AuthenticationFragment owns the toolbar, loading overlay and a child
 * container that starts with LoginFragment and can switch to SignUpFragment. LoginFragment sends
 * the form to its LoginPresenter and routes loading to the parent's overlay. logIn is the common
 * end point: it stores the session and leaves the screen.
 */
package com.ellenia.direto.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.MainActivity
import com.ellenia.direto.model.entity.Session
import com.ellenia.direto.presenters.LoginPresenter
import com.ellenia.musicStore.R
import com.facebook.login.widget.LoginButton

class AuthenticationFragment : BasePresenterFragment() {
    @JvmField
    var mToolBar: Toolbar? = null

    @JvmField
    var mLoading: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_authentication, container, false)

    override fun setupViews() {
        (activity as AppCompatActivity).setSupportActionBar(mToolBar)
        mToolBar!!.setTitle(R.string.log_in)
        // After recreation the child manager restores whichever form was showing, so a
        // LoginFragment is added only into an empty container.
        if (childFragmentManager.findFragmentById(R.id.auth_container) == null) {
            childFragmentManager.beginTransaction().add(R.id.auth_container, LoginFragment()).commit()
        }
    }

    fun showSignUp() {
        // Because this uses the child back stack, back returns to the login form inside this
        // screen.
        childFragmentManager.beginTransaction().replace(R.id.auth_container, SignUpFragment()).addToBackStack(null).commit()
    }

    override fun showLoading() {
        // The overlay belongs to the parent, so it covers the whole auth screen, not just the
        // form.
        mLoading!!.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        mLoading!!.visibility = View.GONE
    }
}

class LoginFragment : BasePresenterFragment() {
    @JvmField
    var mContainer: View? = null

    @JvmField
    var mEmailWrapper: android.support.design.widget.TextInputLayout? = null

    @JvmField
    var mEmail: TextView? = null

    @JvmField
    var mPassword: TextView? = null

    @JvmField
    var mLoginButton: View? = null

    @JvmField
    var mFacebookLoginButton: LoginButton? = null

    @JvmField
    var mLoading: View? = null

    /**
     * Via BasePresenterFragment this presenter becomes a viewless child, found again by tag after
     * recreation.
     */
    override fun createPresenter() = LoginPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_login, container, false)

    override fun setupViews() {
        mLoginButton!!.setOnClickListener {
            (presenter as LoginPresenter).login(mEmail!!.text.toString(), mPassword!!.text.toString())
        }
        // The cast assumes this form is always hosted in AuthenticationFragment's container;
        // elsewhere it throws ClassCastException.
        mContainer!!.findViewById<View>(R.id.sign_up).setOnClickListener { (parentFragment as AuthenticationFragment).showSignUp() }
    }

    override fun showLoading() = (parentFragment as AuthenticationFragment).showLoading()

    override fun hideLoading() = (parentFragment as AuthenticationFragment).hideLoading()

    override fun showMessage(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/**
 * Keeps the session, then returns to the store; a user who lacks fields is asked for them first.
 */
fun Fragment.logIn(session: Session) {
    // DeliveryApplication's interceptor reads this token on every request, so the next call is
    // already authenticated.
    AppPreferences.instance.put("token", session.token)
    AppPreferences.instance.put("user_id", session.user.id)
    val activity = requireActivity()
    // A null or empty list skips this; otherwise a new MainActivity sees "missing_fields" and
    // opens the extra-info form on top.
    if (!session.user.missingFields.isNullOrEmpty()) {
        startActivity(Intent(activity, MainActivity::class.java).putExtra("missing_fields", session.user.missingFields))
    }
    // The pop runs in both cases, so the current activity leaves the auth screen even when a new
    // one is started.
    activity.supportFragmentManager.popBackStack()
}
