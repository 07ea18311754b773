/*
 * Adds RxJava helpers that register a subscription with a CompositeDisposable, so it is disposed
 * with the group, and apply IO-subscribe, main-thread-observe scheduling.
 */
package com.quatezo.tracking.utils.extension

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun Disposable.track(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

fun <T> Observable<T>.uiNetworkScheduler(): Observable<T> {
    // Upstream work runs on IO threads and emissions arrive on the Android main thread.
    return this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
