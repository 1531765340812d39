/*
 * Loads the store's custom page and shows it on the About Us screen, showing the loading state
 * first. Both outcomes hide the loading state, and a failure shows the generic network error.
 * Every screen call goes through withFragment, so it waits until the screen's view exists.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.fragments.AboutUsFragment
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.musicStore.R

class AboutUsPresenter : SimplePresenter<AboutUsFragment>() {
    @JvmField
    val storeRepository = lazy { StoreRepository.getInstance() }

    fun loadPage() {
        withFragment { it.showLoading() }
        app.webservices().customPage(AppSettings.instance().storeId).compose(DefaultSchedulers.getTransformer()).subscribe({ page ->
            withFragment {
                it.hideLoading()
                it.showPage(page)
            }
        }, {
            withFragment {
                it.hideLoading()
                it.showMessage(app.getString(R.string.generic_network_error))
            }
        })
    }
}
