/*
 * Base for the presenters. Each one is a child fragment whose parent is the screen it drives, and
 * its screen actions are queued until that screen's view exists. The queue is replayed when the
 * activity is created.
 */
package com.ellenia.direto.presenters

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.repositories.StoreRepository

/**
 * A presenter: a headless child fragment of its screen F. Actions given to withFragment run on
 * the screen once its view exists, at once or when the view is made.
 */
open class SimplePresenter<F : Fragment> : Fragment(), BasePresenter {
    private val pending = ArrayList<(F) -> Unit>()

    val app: DeliveryApplication get() = DeliveryApplication.getInstance()

    override fun getContext(): Context = super.getContext()!!

    @Suppress("UNCHECKED_CAST")
    fun withFragment(action: (F) -> Unit) {
        // Unchecked: the parent fragment must be of type F. With no parent, or no view yet, the
        // action is queued.
        val fragment = parentFragment as F?
        if (fragment?.view != null) action(fragment) else pending += action
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The queue is copied and cleared before replaying, so withFragment can queue an action
        // again, still without a view, without changing the list being walked.
        val actions = pending.toList()
        pending.clear()
        actions.forEach { withFragment(it) }
    }

    fun createStoreRepository() = StoreRepository.getInstance()
}

fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
