/*
 * Shows one store's menu in a RecyclerView with a header item, along with search, a store info
 * dialog and a free-delivery footer, all driven by StorePresenter. StoreFragment keeps the store's
 * data in public fields and exposes the show methods; MenuAdapter holds six header lines and a
 * flat list of categories and items, and turns taps into presenter calls. SearchResponseSubscriber
 * takes a list of search results, closes searchDialog and shows them, and choosing one scrolls to
 * that item's category. The listener and Runnable classes at the end handle clicks on the footer
 * and the dialogs.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.MainActivity
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.MenuCategory
import com.ellenia.direto.presenters.StorePresenter
import com.ellenia.direto.utils.TextHelper
import com.ellenia.musicStore.R
import kotlinx.android.synthetic.main.fragment_store.*
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.subjects.PublishSubject
import com.ellenia.direto.model.entity.MenuItem as MenuEntry

class StoreFragment : BasePresenterFragment() {
    var mLayoutManager: LinearLayoutManager? = null
    var menuAdapter: MenuAdapter? = null
    var mStoreId: Long? = null
    var mStoreEncodedName: String? = null
    var mStoreName: String? = null
    var mCheapestDeliveryFee: Double? = null
    var mReliableCheapestDeliveryFee: Boolean? = null
    var mFreeDeliveryText: String? = null
    var mFormattedPhone: String? = null
    var mBackgroundColor: String? = null
    var mCategoriesColor: String? = null
    /**
     * A counter, not a flag: each showLoading adds one and each hideLoading takes one away, so
     * overlapping loads reach 0 only when all of them have ended.
     */
    var mIsLoading = 0
    var snackbar: Snackbar? = null
    var searchDialog: AlertDialog? = null
    /**
     * A PublishSubject passes a subscriber only the items sent after it subscribed.
     */
    var searchSubject: PublishSubject<List<MenuEntry>> = PublishSubject.create()
    var optionsMenu: Menu? = null

    /**
     * Setting it pushes the title to the enclosing StoreParentFragment when there is one; in that
     * case a null value throws on value!!.
     */
    var menuText: String? = null
        set(value) {
            field = value
            (parentFragment as? StoreParentFragment)?.setMenuTitle(value!!)
        }

    /**
     * Emits the saved address for the current store, or completes empty when there is none; a null
     * store id looks up id 0. A new Observable is built on every access.
     */
    val addressObservable: Observable<Address>
        get() = Observable.from(listOfNotNull(DeliveryApplication.getInstance().component().addressRepository().getAddress(mStoreId ?: 0).value))

    override fun createPresenter() = StorePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_store, container, false)

    override fun setupViews() {
        mLayoutManager = LinearLayoutManager(context)
        menuAdapter = MenuAdapter(this)
        // menu_list comes from the synthetic layout import, so it is only available once the view
        // exists.
        menu_list.layoutManager = mLayoutManager
        menu_list.adapter = menuAdapter
    }

    override fun showLoading() {
        mIsLoading++
    }

    override fun hideLoading() {
        mIsLoading--
    }

    /**
     * Text and detail share one header line, separated by a newline; a null detail leaves only the
     * text.
     */
    fun showStoreStatus(open: Boolean, acceptingScheduled: Boolean, text: String, detail: String?) =
            menuAdapter!!.setStatus(listOfNotNull(text, detail).joinToString("\n"), open)

    fun showErrorMessage(message: String, title: String, color: Int) {
        // LENGTH_INDEFINITE keeps it up until it is dismissed through the snackbar field; title
        // and message share one text, title first.
        snackbar = Snackbar.make(view!!, "$title\n$message", Snackbar.LENGTH_INDEFINITE).apply {
            view.setBackgroundColor(color)
            show()
        }
    }

    /**
     * Notifications are loaded whenever the options menu is created. Submitting a search hands the
     * query to the presenter and returns true so SearchView does nothing more; text changes return
     * false and are left to SearchView's default handling.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.store_menu, menu)
        optionsMenu = menu
        (menu.findItem(R.id.search).actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                (presenter as StorePresenter).search(query)
                return true
            }

            override fun onQueryTextChange(newText: String) = false
        })
        (presenter as StorePresenter).loadNotifications()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the about-us item is handled here; all others go to the default handling.
        if (item.itemId != R.id.about_us) return super.onOptionsItemSelected(item)
        (activity as MainActivity).show(AboutUsFragment())
        return true
    }

    /**
     * The dialog is shown before the address lookup, and the chosen subscriber gets the dialog
     * view to fill in. A takeout address, or no address at all, gives false. Which subscriber gets
     * that flag depends on whether the cheapest fee is marked reliable; null counts as not
     * reliable.
     */
    fun showMoreInfo() {
        val view = layoutInflater.inflate(R.layout.dialog_store_info, null)
        view.findViewById<TextView>(R.id.phone).text = mFormattedPhone
        AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog).setTitle(mStoreName).setView(view).show()
        val isDeliveryMethod = addressObservable.map { !it.isTakeout() }.firstOrDefault(false)
        isDeliveryMethod.subscribe(if (mReliableCheapestDeliveryFee == true) ShowMoreInfoDialogSubscriber(this, view)
                else ShowMoreInfoDialogFeeSubscriber(this, view))
    }

    /**
     * Picking a result finds the first category row whose id equals the result's categoryId and
     * adds 1, because adapter position 0 is the header: a category at rows[4] sits at position 5.
     * With no match indexOfFirst gives −1, so the position becomes 0, the header.
     * FlashCategoryRunnable is posted to the list, so it runs on a later pass of the UI thread,
     * after this scroll request.
     */
    fun showSearchResults(results: List<MenuEntry>) {
        AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog)
                .setItems(results.map { it.name }.toTypedArray()) { _, which ->
                    val position = 1 + menuAdapter!!.rows.indexOfFirst { it is MenuCategory && it.id == results[which].categoryId }
                    mLayoutManager!!.scrollToPositionWithOffset(position, 0)
                    menu_list.post(FlashCategoryRunnable(this, position))
                }
                .show()
    }

    /**
     * Rewrites only the DELIVERY_FEE header line, which redraws the header item.
     */
    fun refreshDeliveryFee() = menuAdapter!!.setHeader(MenuAdapter.DELIVERY_FEE,
            getString(R.string.starting_at_x, TextHelper.formatPrice(requireContext(), mCheapestDeliveryFee)))
}

/**
 * Position 0 is the header, and a position p > 0 shows rows[p − 1]. View types are 0 for the
 * header, 1 for a category and 2 for a menu item. rows is one flat list in which each category is
 * followed by its items.
 */
class MenuAdapter(private val fragment: StoreFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * One text slot per header constant in the companion, indices 0 to 5; a null slot hides that
     * line.
     */
    private val header = arrayOfNulls<String>(6)
    private var open = false
    private var backgroundColor = Color.WHITE
    val rows = ArrayList<Any>()

    /**
     * Clears the header and the rows; open and backgroundColor keep their old values.
     */
    fun reset() {
        header.fill(null)
        rows.clear()
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is redrawn; a line outside 0 to 5 makes the array throw.
     */
    fun setHeader(line: Int, text: String?) {
        header[line] = text
        notifyItemChanged(0)
    }

    fun setStoreName(name: String?) = setHeader(NAME, name)

    fun setAddress(address: String, delivering: Boolean) =
            setHeader(ADDRESS, if (delivering) address else fragment.getString(R.string.takeout_only, address))

    fun setSubtitle(subtitle: String?) = setHeader(SUBTITLE, subtitle)

    fun setDetails(details: String?) = setHeader(DETAILS, details)

    /**
     * Category A with items a1 and a2 plus category B with b1 give rows A, a1, a2, B, b1: with the
     * header, an item count of 6.
     */
    fun setMenu(menu: List<MenuCategory>) {
        rows.clear()
        menu.forEach {
            rows.add(it)
            rows.addAll(it.items)
        }
        notifyDataSetChanged()
    }

    /**
     * open is set before setHeader, so the redraw it triggers already uses the new status colour.
     */
    fun setStatus(status: String, open: Boolean) {
        this.open = open
        setHeader(STATUS, status)
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
        notifyItemChanged(0)
    }

    /**
     * Plus one for the header, so an empty menu still shows one item.
     */
    override fun getItemCount() = rows.size + 1

    override fun getItemViewType(position: Int) = when {
        position == 0 -> 0
        rows[position - 1] is MenuCategory -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header is a vertical LinearLayout with one TextView per slot, in slot order, which
        // lets onBindViewHolder reach each line with getChildAt and the slot constants. Padding is
        // in raw pixels.
        val view = if (viewType == 0) LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            repeat(header.size) { addView(TextView(context)) }
        } else TextView(parent.context)
        view.setPadding(32, 16, 32, 16)
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        if (viewType == 1) view.id = com.ellenia.direto.R.id.menu_category_content
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (view is LinearLayout) {
            // Each line's text and visibility follow its slot. The status line is green when the
            // store is open and red when it is closed. A tap anywhere on the header opens store
            // info, except on the address line, which opens address selection.
            view.setBackgroundColor(backgroundColor)
            header.forEachIndexed { line, text ->
                val textView = view.getChildAt(line) as TextView
                textView.text = text
                textView.visibility = if (text == null) View.GONE else View.VISIBLE
            }
            (view.getChildAt(STATUS) as TextView).setTextColor(if (open) Color.rgb(0, 128, 0) else Color.RED)
            view.setOnClickListener { fragment.showMoreInfo() }
            view.getChildAt(ADDRESS).setOnClickListener { (fragment.activity as MainActivity).show(AddressParentFragment()) }
            return
        }
        val row = rows[position - 1]
        view as TextView
        // Resets any background a recycled row may still carry.
        view.background = null
        if (row is MenuCategory) {
            view.text = row.name
            // mCategoriesColor must be a string Color.parseColor accepts, or it throws; null falls
            // back to black.
            view.setTextColor(fragment.mCategoriesColor?.let { Color.parseColor(it) } ?: Color.BLACK)
        } else {
            row as MenuEntry
            view.text = fragment.getString(R.string.menu_item, row.name, TextHelper.formatCurrency(view.context, row.price))
            view.setOnClickListener { (fragment.presenter as StorePresenter).addToCart(row) }
        }
    }

    /**
     * Indices into header and into the header layout's children; they must stay 0 to 5 to match
     * the array of 6.
     */
    companion object {
        const val NAME = 0
        const val ADDRESS = 1
        const val SUBTITLE = 2
        const val DETAILS = 3
        const val STATUS = 4
        const val DELIVERY_FEE = 5
    }
}

/** Swallows taps on the footer, which shows what is still missing for free delivery. */
object FreeDeliveryMinimumListener : View.OnClickListener {
    override fun onClick(view: View) {}
}

/** Swallows taps on the footer, which shows what is still missing for free delivery. */
object FreeDeliveryRemainingListener : View.OnClickListener {
    override fun onClick(view: View) {}
}

/**
 * Hides the footer; needs the fragment's view to exist.
 */
class FreeDeliveryAttainedListener(private val fragment: StoreFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.free_delivery_progress_footer.visibility = View.GONE
    }
}

/**
 * Hides the footer in the same way; needs the fragment's view to exist.
 */
class FreeDeliveryCloseListener(private val fragment: StoreFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.free_delivery_progress_footer.visibility = View.GONE
    }
}

/**
 * The view check makes a run that comes after the view was destroyed do nothing.
 */
class FreeDeliveryHideTimer(private val fragment: StoreFragment) : Runnable {
    override fun run() {
        if (fragment.view != null) fragment.free_delivery_progress_footer.visibility = View.GONE
    }
}

/**
 * Unsubscribing stops any later results from reaching the subscriber.
 */
class SearchCancelListener(private val subscription: Subscription) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = subscription.unsubscribe()
}

/**
 * onNext unsubscribes first, so only the first result list is shown and later emissions are
 * ignored. An error closes the dialog and shows a generic network toast; onCompleted does nothing.
 */
class SearchResponseSubscriber(private val fragment: StoreFragment) : Subscriber<List<MenuEntry>>() {
    override fun onNext(results: List<MenuEntry>) {
        unsubscribe()
        fragment.searchDialog?.dismiss()
        fragment.showSearchResults(results)
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        fragment.searchDialog?.dismiss()
        android.widget.Toast.makeText(fragment.context, R.string.generic_network_error, android.widget.Toast.LENGTH_LONG).show()
    }
}

/**
 * Hides the tapped view, shows the delivery_fee view in the same window, then pushes true into the
 * subscriber by hand, the value a delivery address gives in showMoreInfo.
 */
class ShowMoreInfoDialogFeeClickListener(private val subscriber: ShowMoreInfoDialogFeeSubscriber) : View.OnClickListener {
    override fun onClick(view: View) {
        view.visibility = View.GONE
        view.rootView.findViewById<View>(R.id.delivery_fee).visibility = View.VISIBLE
        subscriber.onNext(true)
    }
}
