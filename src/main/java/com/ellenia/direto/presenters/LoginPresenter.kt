/*
 * Signs in with an email and password and hands the resulting session to the screen's logIn.
 * Loading is shown before the call and hidden on either outcome. Any failure, whether from the
 * network or the backend, shows the wrong email or password message.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.fragments.LoginFragment
import com.ellenia.direto.fragments.logIn
import com.ellenia.musicStore.R

class LoginPresenter : SimplePresenter<LoginFragment>() {
    fun login(email: String, password: String) {
        withFragment { it.showLoading() }
        app.webservices().login(mapOf("email" to email, "password" to password)).compose(DefaultSchedulers.getTransformer()).subscribe({ session ->
            withFragment {
                it.hideLoading()
                it.logIn(session)
            }
        }, {
            withFragment {
                it.hideLoading()
                it.showMessage(app.getString(R.string.wrong_email_or_password))
            }
        })
    }
}
