/*
 * Final checkout step. The user picks one of the current store's payment methods from a radio list
 * fed by StoreRepository, and can say no change is needed. finish then checks the change against
 * the cart total and places the order. A successful order pops the whole back stack.
 */
package com.ellenia.direto.fragments

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Toast
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.wrapper.BaseResponse
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.widgets.MoneyInput
import com.ellenia.musicStore.R
import java.io.IOException

class PaymentMethodsFragment : BasePresenterFragment() {
    @JvmField var mCoordinator: View? = null
    @JvmField var mRecyclerView: RecyclerView? = null
    @JvmField var mFinishButton: View? = null
    @JvmField var mChangeContainer: View? = null
    @JvmField var mChangeWrapper: TextInputLayout? = null
    @JvmField var mChangeView: MoneyInput? = null
    @JvmField var mNoChangeCheckBox: CheckBox? = null
    /**
     * The store's method names, replaced whenever the observed store updates.
     */
    private var methods: List<String> = listOf()
    /**
     * Index of the checked row in methods; it starts at the first row and is not reset when
     * methods changes.
     */
    private var method = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_payment_methods, container, false)

    override fun setupViews() {
        mRecyclerView!!.layoutManager = LinearLayoutManager(context)
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = methods.size

            // Each row is a bare RadioButton made in code, not grouped in a RadioGroup.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(RadioButton(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as RadioButton).apply {
                    text = methods[position]
                    // Single choice comes from this index; a click updates it and rebinds every
                    // row, so only one stays checked.
                    isChecked = position == method
                    setOnClickListener {
                        method = position
                        notifyDataSetChanged()
                    }
                }
            }
        }
        mRecyclerView!!.adapter = adapter
        // Observing with this fragment as owner stops updates when it is destroyed; it!! assumes
        // the store value is never null.
        StoreRepository.getInstance().getStoreLiveData(AppSettings.instance().storeId).observe(this, Observer {
            methods = it!!.paymentMethods
            adapter.notifyDataSetChanged()
        })
        // Checking "no change" hides the change input, and finish then skips its check.
        mNoChangeCheckBox!!.setOnCheckedChangeListener { _, noChange -> mChangeContainer!!.visibility = if (noChange) View.GONE else View.VISIBLE }
        mFinishButton!!.setOnClickListener { finish() }
    }

    private fun finish() {
        val cartManager = DeliveryApplication.getInstance().component().cartManager()
        val cart = cartManager.cart.value.cart
        // Missing cart parts count as 0.0; for example, a subtotal of 40.0, a fee of 5.0 and a
        // discount of 3.0 give a total of 42.0.
        val total = (cart?.subtotal ?: 0.0) + (cart?.deliveryFee ?: 0.0) - (cart?.discount ?: 0.0)
        val change = mChangeView!!.value
        // When change is needed it must be entered and at least the total: with a total of 42.0,
        // 50.0 passes, while 40.0 or an empty field shows the error.
        if (!mNoChangeCheckBox!!.isChecked && (change == null || change < total)) {
            mChangeWrapper!!.error = getString(R.string.change_must_cover_total)
            return
        }
        mChangeWrapper!!.error = null
        // The change amount is sent only when the box is unchecked; otherwise "change" goes as
        // null.
        DeliveryApplication.getInstance().webservices().order(cartManager.cartId, mapOf("method" to methods[method], "change" to change.takeUnless { mNoChangeCheckBox!!.isChecked }))
                .compose(DefaultSchedulers.getTransformer()).subscribe({ response ->
                    Toast.makeText(context, response.message ?: getString(R.string.generic_error), Toast.LENGTH_LONG).show()
                    // POP_BACK_STACK_INCLUSIVE with a null name clears every pushed screen, back
                    // to the first one MainActivity added.
                    if (response.statusType == BaseResponse.Status.Success) activity!!.supportFragmentManager.popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }, { Toast.makeText(context, if (it is IOException) R.string.generic_network_error else R.string.generic_error, Toast.LENGTH_LONG).show() })
    }
}
