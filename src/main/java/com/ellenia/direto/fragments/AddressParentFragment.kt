/*
 * Address picker. AddressParentFragment pages between the user's saved addresses and addresses
 * near the last GPS fix. Both pages put a RecyclerView over their adapter and fill it from
 * Webservices on the main thread via DefaultSchedulers. selectAddress is the exit path: it records
 * the choice for the current store and pops the back stack.
 */
package com.ellenia.direto.fragments

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ellenia.direto.adapters.MyAddressAdapter
import com.ellenia.direto.adapters.NearbyAddressAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.AppSettings
import com.ellenia.musicStore.R

class AddressParentFragment : BasePresenterFragment() {
    /**
     * setupViews dereferences these with !!, so they must be set by the time it runs.
     */
    @JvmField var mContainer: View? = null
    @JvmField var mToolBar: Toolbar? = null
    @JvmField var mViewPager: ViewPager? = null
    @JvmField var mTabs: TabLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_address_parent, container, false)

    override fun setupViews() {
        (activity as AppCompatActivity).setSupportActionBar(mToolBar)
        mToolBar!!.setTitle(R.string.addresses)
        // The pager uses the child manager, so the pages belong to this fragment; getItem runs
        // only for pages the manager does not already hold.
        mViewPager!!.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount() = 2

            // getCount is 2, so position 1 is the only other case and gives the nearby page.
            override fun getItem(position: Int) = if (position == 0) MyAddressesFragment() else MyLocationFragment()

            override fun getPageTitle(position: Int) = getString(if (position == 0) R.string.my_addresses else R.string.near_me)
        }
        // Tabs take their labels from getPageTitle, for example "my addresses" at position 0.
        mTabs!!.setupWithViewPager(mViewPager)
    }
}

class MyAddressesFragment : Fragment() {
    /**
     * The adapter is made once per fragment instance, and each onCreateView wraps it in a new
     * RecyclerView.
     */
    val adapter = MyAddressAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            addressList(adapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loading row goes in before the request and comes out on both success and error, so
        // it cannot stay behind.
        adapter.addLoading()
        DeliveryApplication.getInstance().webservices().addresses().compose(DefaultSchedulers.getTransformer()).subscribe({
            adapter.removeLoading()
            adapter.setAddresses(it)
        }, {
            adapter.removeLoading()
            Toast.makeText(context, R.string.generic_network_error, Toast.LENGTH_LONG).show()
        })
    }
}

class MyLocationFragment : Fragment() {
    val adapter = NearbyAddressAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            addressList(adapter)

    @Suppress("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getLastKnownLocation gives null when GPS has no fix yet; the page then stays empty with
        // no message. The call needs location permission granted beforehand.
        val location = (context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: return
        DeliveryApplication.getInstance().webservices().nearbyAddresses(location.latitude, location.longitude)
                .compose(DefaultSchedulers.getTransformer())
                .subscribe({ adapter.setAddresses(it) }, { Toast.makeText(context, R.string.generic_network_error, Toast.LENGTH_LONG).show() })
    }
}

/**
 * A list built in code with no layout file: a vertical linear RecyclerView over the given adapter.
 */
private fun Fragment.addressList(adapter: RecyclerView.Adapter<*>) = RecyclerView(context!!).apply {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

fun Fragment.selectAddress(address: Address) {
    // The address is stored against the store id in AppSettings, so it applies to the store
    // currently open.
    DeliveryApplication.getInstance().component().addressRepository().setAddress(AppSettings.instance().storeId, address)
    // popBackStack is asynchronous, so the picker leaves once the manager runs the pop.
    requireActivity().supportFragmentManager.popBackStack()
}
