/*
 * Shows the user's name and telephone plus lists of addresses and cards, and passes every action
 * to a ProfilePresenter. The presenter comes from createPresenter and is reached through
 * profilePresenter; setupViews wires the three buttons, and the presenter answers through
 * showUser, showUserInfoMessage, showAddresses and showCards. Views are looked up by id on every
 * call, so each method needs the fragment's view to exist, or view!! throws.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.presenters.ProfilePresenter
import com.ellenia.musicStore.R

class ProfileFragment : BasePresenterFragment() {
    /**
     * Casts on every access, so it throws ClassCastException if createPresenter ever returns
     * another presenter type.
     */
    private val profilePresenter get() = presenter as ProfilePresenter

    override fun createPresenter(): BasePresenter = ProfilePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_profile, container, false)

    override fun setupViews() {
        val view = view!!
        (activity as AppCompatActivity).setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar).apply { setTitle(R.string.side_menu_change_info) })
        view.findViewById<View>(R.id.save_user_info).setOnClickListener { profilePresenter.saveUserInfo(values()) }
        view.findViewById<View>(R.id.change_password).setOnClickListener { profilePresenter.changePassword() }
        view.findViewById<View>(R.id.promotional_emails).setOnClickListener { profilePresenter.showOptOuts() }
    }

    private fun field(id: Int) = view!!.findViewById<TextView>(id)

    /**
     * The keys "name" and "telephone" are the ones showUserInfoMessage reads back, so the two must
     * change together.
     */
    private fun values() = mapOf("name" to field(R.id.name).text.toString(), "telephone" to field(R.id.telephone).text.toString())

    fun showUser(user: User) {
        field(R.id.name).text = user.name
        field(R.id.telephone).text = user.telephone
    }

    /**
     * Puts the submitted values back into the fields before the toast; a key missing from the map
     * sets that field's text to null, which shows it empty.
     */
    fun showUserInfoMessage(values: Map<String, String>, message: String) {
        field(R.id.name).text = values["name"]
        field(R.id.telephone).text = values["telephone"]
        showMessage(message)
    }

    override fun showMessage(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    /**
     * Each address becomes a two-line row, title then subtitle, and a tap looks the address up by
     * its row index in this same captured list.
     */
    fun showAddresses(addresses: List<Address>) = showRows(R.id.addresses, addresses.map { "${it.title}\n${it.subtitle}" }) {
        profilePresenter.onAddressClicked(addresses[it])
    }

    fun showCards(cards: List<Card>) = showRows(R.id.cards, cards.map { it.toString() }) { profilePresenter.onCardClicked(cards[it]) }

    /**
     * Clears the container first, so a second call replaces the rows instead of appending. Padding
     * is 16 raw pixels, not dp. Each row's lambda keeps its own index: with three rows, tapping
     * the second calls onClick(1). An empty list leaves the container empty.
     */
    private fun showRows(listId: Int, rows: List<String>, onClick: (Int) -> Unit) {
        val list = view!!.findViewById<LinearLayout>(listId)
        list.removeAllViews()
        rows.forEachIndexed { index, text ->
            list.addView(TextView(context).apply {
                this.text = text
                setPadding(0, 16, 0, 16)
                setOnClickListener { onClick(index) }
            })
        }
    }
}
