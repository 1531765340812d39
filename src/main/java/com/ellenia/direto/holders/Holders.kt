/*
 * View holders for address lists: static rows with nothing to bind, and address rows that fill in
 * a title and subtitle and call selectAddress on their fragment when tapped. Adapters call bind
 * with an untyped item, and each holder casts it to the type it expects, so a wrong item throws
 * ClassCastException.
 */
package com.ellenia.direto.holders

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ellenia.direto.R
import com.ellenia.direto.adapters.MyAddressAdapter
import com.ellenia.direto.adapters.NearbyAddressAdapter
import com.ellenia.direto.fragments.MyAddressesFragment
import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.direto.fragments.selectAddress
import com.ellenia.direto.model.entity.Address

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: Any)
}

/** The rows whose layout says all there is to show: headers and the loading row. */
open class StaticViewHolder(view: View) : BaseViewHolder(view) {
    override fun bind(item: Any) {}
}

class GenericLoadingViewHolder<T>(view: View) : StaticViewHolder(view)

class MyAddressHeaderViewHolder(view: View) : StaticViewHolder(view)

class NearbyAddressHeaderViewHolder(view: View) : StaticViewHolder(view)

/**
 * The title is found through com.ellenia.direto.R and the subtitle through
 * com.ellenia.musicStore.R, so the row layout must carry both ids. The click listener is set on
 * every bind, replacing the one a recycled row still held.
 */
abstract class AddressViewHolder(view: View, private val fragment: android.support.v4.app.Fragment) : BaseViewHolder(view) {
    fun show(title: String, subtitle: String, address: Address) {
        itemView.findViewById<TextView>(R.id.title).text = title
        itemView.findViewById<TextView>(com.ellenia.musicStore.R.id.subtitle).text = subtitle
        itemView.setOnClickListener { fragment.selectAddress(address) }
    }
}

/**
 * Takes title and subtitle from the adapter item, whereas the nearby holder takes them from the
 * address itself.
 */
class MyAddressViewHolder(view: View, fragment: MyAddressesFragment) : AddressViewHolder(view, fragment) {
    override fun bind(item: Any) {
        item as MyAddressAdapter.MyAddress
        show(item.title, item.subtitle, item.address)
    }
}

class NearbyAddressViewHolder(view: View, fragment: MyLocationFragment) : AddressViewHolder(view, fragment) {
    override fun bind(item: Any) {
        val address = (item as NearbyAddressAdapter.NearbyAddress).address
        show(address.title, address.subtitle, address)
    }
}
