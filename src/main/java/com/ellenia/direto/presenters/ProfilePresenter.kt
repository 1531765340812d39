/*
 * Drives the profile screen. On creation it loads the user, addresses and cards; afterwards it
 * handles password changes, renaming or removing addresses, removing cards, email opt-outs and
 * saving user info. Dialogs are shown through action objects passed to withFragment. Their buttons
 * call back into the presenter through listener classes that hold the action, which in turn holds
 * the presenter. After a rename or a removal, the list is fetched again rather than edited in
 * place. Most calls share one helper whose failure path shows the generic network error.
 */
package com.ellenia.direto.presenters

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.BaseResponse
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.DismissListener
import com.ellenia.musicStore.R
import rx.Observable
import rx.Subscriber
import rx.functions.Action1

class ProfilePresenter : SimplePresenter<ProfileFragment>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webservices = app.webservices()
        // The user request is sent at once; withFragment holds the result until the screen's view
        // exists.
        call(webservices.user()) { user -> withFragment { it.showUser(user) } }
        loadAddresses()
        loadCards()
    }

    /**
     * Wraps a request with the app's schedulers; onSuccess gets the value, and any error shows the
     * generic network error instead.
     */
    private fun <T> call(request: Observable<T>, onSuccess: (T) -> Unit) {
        request.compose(DefaultSchedulers.getTransformer()).subscribe(onSuccess) {
            withFragment { it.showMessage(app.getString(R.string.generic_network_error)) }
        }
    }

    private fun loadAddresses() = call(app.webservices().addresses()) { addresses -> withFragment { it.showAddresses(addresses) } }

    private fun loadCards() = call(app.webservices().creditCards(AppSettings.instance().userId, null)) { cards -> withFragment { it.showCards(cards) } }

    /**
     * Opens the change-password dialog; its OK click ends up in the three-argument overload below.
     */
    fun changePassword() = withFragment(ChangePasswordDialogAction(this))

    /**
     * A reply that arrives but is not Success counts as a failure, just like a network error. Only
     * success runs onChanged, which closes the dialog, and then shows the success toast.
     */
    fun changePassword(current: String, new: String, onChanged: () -> Unit) {
        app.webservices().changePassword(mapOf("current" to current, "new" to new)).compose(DefaultSchedulers.getTransformer()).subscribe({
            if (it.statusType == BaseResponse.Status.Success) {
                onChanged()
                withFragment(OnChangePasswordSuccessToast.instance)
            } else {
                withFragment(OnChangePasswordErrorToast.instance)
            }
        }, { withFragment(OnChangePasswordErrorToast.instance) })
    }

    fun onAddressClicked(address: Address) = withFragment(ClickAddressAction(this, address))

    /**
     * On success the addresses are fetched again, so the screen shows the new title.
     */
    fun renameAddress(address: Address, title: String) = call(app.webservices().renameAddress(address.id, mapOf("title" to title))) { loadAddresses() }

    fun removeAddress(address: Address) = call(app.webservices().removeAddress(address.id)) { loadAddresses() }

    fun onCardClicked(card: Card) = withFragment(SelectCreditCardDialogAction(this, card))

    /**
     * Unlike the shared helper, a failure here shows the remove-card toast instead of the generic
     * error.
     */
    fun removeCard(card: Card) {
        app.webservices().removeCard(card.id).compose(DefaultSchedulers.getTransformer())
                .subscribe({ loadCards() }, { withFragment(RemoveCardErrorToast.instance) })
    }

    /**
     * Fetches the current opt-out state first so the dialog can show it.
     */
    fun showOptOuts() = call(app.webservices().optouts()) { withFragment(ShowProfileOptOutOptionsAction(this, it)) }

    fun saveOptOuts(emailActive: Boolean) =
            call(app.webservices().saveOptouts(mapOf("emailActive" to emailActive))) { withFragment(OnChangePreferencesSuccessToast.instance) }

    /**
     * The subscriber keeps the values so its message action can reach them.
     */
    fun saveUserInfo(values: Map<String, String>) {
        app.webservices().saveUser(values).compose(DefaultSchedulers.getTransformer()).subscribe(SaveUserInfoSubscriber(this, values))
    }
}

/**
 * A network failure builds the same message action from a new, empty BasicResponse.
 */
internal class SaveUserInfoSubscriber(private val presenter: ProfilePresenter, val values: Map<String, String>) : Subscriber<BasicResponse>() {
    override fun onNext(response: BasicResponse) = presenter.withFragment(SaveUserInfoMessageAction(this, response))

    override fun onCompleted() {}

    override fun onError(e: Throwable) = presenter.withFragment(SaveUserInfoMessageAction(this, BasicResponse()))
}

/** The OK buttons' own clicks are taken over by the click actions. */
internal class ChangePasswordOkListener : DismissListener() {
    companion object {
        /**
         * One shared instance; the class adds no fields of its own.
         */
        val instance = ChangePasswordOkListener()
    }
}

internal class ChangePasswordCancelListener : DismissListener() {
    companion object {
        val instance = ChangePasswordCancelListener()
    }
}

internal class EditAddressOkListener : DismissListener() {
    companion object {
        val instance = EditAddressOkListener()
    }
}

internal class EditAddressCancelListener : DismissListener() {
    companion object {
        val instance = EditAddressCancelListener()
    }
}

internal class RemoveAddressCancelListener : DismissListener() {
    companion object {
        val instance = RemoveAddressCancelListener()
    }
}

internal class ProfileOptOutCancelListener : DismissListener() {
    companion object {
        val instance = ProfileOptOutCancelListener()
    }
}

/** Checks the new password, six characters at least and typed twice, before asking the backend. */
internal class ChangePasswordClickAction(private val action: ChangePasswordDialogAction,
                                         private val dialogView: View,
                                         private val dialog: AlertDialog) : Action1<Unit> {
    /**
     * The checks run in order, and only the first failing one marks its field: a five-character
     * password shows the short-password error even if the repeat also differs. The dialog closes
     * only once the backend confirms the change.
     */
    override fun call(click: Unit) {
        // Looks the view up again on each use; all three fields live in the dialog's layout.
        val field = { id: Int -> dialogView.findViewById<TextView>(id) }
        val new = field(R.id.new_password).text.toString()
        when {
            new.length < 6 -> field(R.id.new_password).error = dialog.context.getString(R.string.short_password)
            new != field(R.id.repeat_new_password).text.toString() ->
                field(R.id.repeat_new_password).error = dialog.context.getString(R.string.invalid_repeat_password)
            else -> action.presenter.changePassword(field(R.id.current_password).text.toString(), new) { dialog.dismiss() }
        }
    }
}

internal class EditAddressClickAction(private val action: EditAddressDialogAction,
                                      private val dialogView: View,
                                      private val dialog: AlertDialog) : Action1<Unit> {
    /**
     * The dialog closes at once without waiting for the rename reply; a failed rename shows the
     * generic error.
     */
    override fun call(click: Unit) {
        action.presenter.renameAddress(action.address, dialogView.findViewById<TextView>(R.id.address_name).text.toString())
        dialog.dismiss()
    }
}

internal class ClickAddressOptionListener(private val action: ClickAddressAction) : DialogInterface.OnClickListener {
    /**
     * Option 0 is rename; any other index is remove.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = action.presenter.withFragment(
            if (which == 0) EditAddressDialogAction(action.presenter, action.address) else RemoveAddressDialogAction(action.presenter, action.address))
}

/** A takeout point is not renamed: its only option is remove. */
internal class ClickAddressTakeoutOptionListener(private val action: ClickAddressAction) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) =
            action.presenter.withFragment(RemoveAddressDialogAction(action.presenter, action.address))
}

internal class RemoveAddressOkListener(private val action: RemoveAddressDialogAction) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = action.presenter.removeAddress(action.address)
}

internal class SelectCreditCardOptionListener(private val action: SelectCreditCardDialogAction) : DialogInterface.OnClickListener {
    /**
     * Any option picked removes the card; which is not read.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = action.presenter.removeCard(action.card)
}

/**
 * Records each toggle in the shared array, indexed by list position, which the OK listener reads
 * later.
 */
internal class ProfileOptOutMultiChoiceListener(private val checked: BooleanArray) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        checked[which] = isChecked
    }
}

internal class ProfileOptOutOkListener(private val action: ShowProfileOptOutOptionsAction,
                                       private val checked: BooleanArray) : DialogInterface.OnClickListener {
    /**
     * Only the first entry, position 0, is sent, as the emailActive flag.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = action.presenter.saveOptOuts(checked[0])
}
