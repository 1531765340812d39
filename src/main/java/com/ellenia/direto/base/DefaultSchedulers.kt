package com.ellenia.direto.base

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** Web-service calls run on the io scheduler and answer on the main thread. */
object DefaultSchedulers {
    fun <T> getTransformer() = Observable.Transformer<T, T> {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
