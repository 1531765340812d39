/*
 * Validates the sign-up form on the device, then registers the user and logs them in, or shows why
 * that failed; it also sends password-reset requests. FillAdditionalUserInfoPresenter reuses the
 * same checks but saves the fields on the existing user and closes the activity on success. Each
 * failing check and each kind of reply maps to its own action on the screen.
 */
package com.ellenia.direto.presenters

import android.util.Patterns
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.direto.fragments.logIn
import com.ellenia.direto.model.wrapper.BaseResponse
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.model.wrapper.SignUpResponse
import rx.Subscriber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

open class SignUpPresenter : SimplePresenter<SignUpFragment>() {
    /**
     * Open so that the additional-info presenter can send the form elsewhere.
     */
    open fun signUp(form: Map<String, String?>) {
        if (isValid(form)) SignUpProcessSignUp(this, form).run()
    }

    /** Runs the error of each field at fault; fields not on the form are not checked. */
    fun isValid(form: Map<String, String?>): Boolean {
        // A field counts as bad only if its key is in the map; a key with a null value is checked
        // as an empty string.
        fun bad(field: String, valid: (String) -> Boolean) = field in form && !valid(form[field].orEmpty())
        fun digits(value: String) = value.count { it.isDigit() }
        // All checks run, and every failing field gets its error, not just the first. For example,
        // a form with a nine-digit document and an eight-digit telephone shows both errors.
        val errors = listOfNotNull(
                SignUpInvalidNameError(this).takeIf { bad("name") { it.isNotBlank() } },
                SignUpInvalidDocumentError(this).takeIf { bad("document") { digits(it) == 11 } },
                SignUpInvalidEmailError(this).takeIf { bad("email") { Patterns.EMAIL_ADDRESS.matcher(it).matches() } },
                SignUpInvalidTelephoneError(this).takeIf { bad("telephone") { digits(it) in 10..11 } },
                SignUpInvalidBirthdayError(this).takeIf { bad("birthday") { isPastDate(it) } },
                SignUpShortPasswordError(this).takeIf { bad("password") { it.length >= 6 } },
                SignUpInvalidRepeatPasswordError(this).takeIf { bad("repeat_password") { it == form["password"] } },
                SignUpTermsNotAcceptedError(this).takeIf { bad("terms") { it == "true" } })
        errors.forEach { withFragment(it) }
        return errors.isEmpty()
    }

    private fun isPastDate(date: String) = try {
        // The format is strict, so 31/02/2000 fails to parse instead of rolling over; the date
        // must also be before now.
        SimpleDateFormat("dd/MM/yyyy").apply { isLenient = false }.parse(date).before(Date())
    } catch (e: ParseException) {
        false
    }

    fun resetPassword(form: Map<String, String>) = SignUpResetPassword(this, form).run()
}

class FillAdditionalUserInfoPresenter : SignUpPresenter() {
    override fun signUp(form: Map<String, String?>) {
        // Invalid forms stop here, with their errors already on the screen.
        if (!isValid(form)) return
        app.webservices().saveUser(form).compose(DefaultSchedulers.getTransformer()).subscribe({ response ->
            withFragment(if (response.statusType == BaseResponse.Status.Success) { fragment -> fragment.requireActivity().finish() }
                    else SignUpResponseGenericError(this))
        }, { withFragment(SignUpResponseGenericError(this)) })
    }
}

internal class SignUpProcessSignUp(val presenter: SignUpPresenter, private val form: Map<String, String?>) {
    fun run() {
        presenter.withFragment { it.showLoading() }
        // The confirmation and terms fields are checked on the device and not sent.
        presenter.app.webservices().signUp(form - "repeat_password" - "terms").compose(DefaultSchedulers.getTransformer())
                .subscribe(SignUpProcessSignUpResponseHandler(this))
    }
}

internal class SignUpProcessSignUpResponseHandler(val outer: SignUpProcessSignUp) : Subscriber<SignUpResponse>() {
    override fun onNext(response: SignUpResponse) {
        val presenter = outer.presenter
        presenter.withFragment { it.hideLoading() }
        presenter.withFragment(when {
            // A Success reply is expected to carry a session in data.
            response.statusType == BaseResponse.Status.Success -> { fragment -> fragment.logIn(response.data!!) }
            // Otherwise duplicate picks the email or document message, and any other value gets
            // the generic error.
            response.duplicate == "email" -> OnGotResponseDuplicateEmail
            response.duplicate == "document" -> OnGotResponseDuplicateDocument
            else -> SignUpResponseGenericError(presenter)
        })
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        outer.presenter.withFragment { it.hideLoading() }
        outer.presenter.withFragment(SignUpProcessSignUpError(this))
    }
}

internal class SignUpResetPassword(val presenter: SignUpPresenter, private val form: Map<String, String>) {
    fun run() {
        presenter.app.webservices().resetPassword(form).compose(DefaultSchedulers.getTransformer())
                .subscribe(SignUpResetPasswordResponseHandler(this))
    }
}

internal class SignUpResetPasswordResponseHandler(val outer: SignUpResetPassword) : Subscriber<BasicResponse>() {
    /**
     * A reply that is not Success gets the generic error; a failed request gets the network error.
     */
    override fun onNext(response: BasicResponse) = outer.presenter.withFragment(
            if (response.statusType == BaseResponse.Status.Success) OnGotResetPasswordResponseSuccess
            else SignUpResetPasswordGenericError(outer.presenter))

    override fun onCompleted() {}

    override fun onError(e: Throwable) = outer.presenter.withFragment(SignUpResetPasswordNetworkError(this))
}
