/*
 * Adds this Disposable to the composite so they are disposed together.
 */
package com.eltavio.gsht.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.track(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
