/*
 * Rx transformer to use with compose: upstream work runs on the io scheduler, and results arrive
 * on the Android main thread.
 */
package com.ellenia.direto.base

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object DefaultSchedulers {
    fun <T> getTransformer() = Observable.Transformer<T, T> {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
