package com.quatezo.tracking.ui.base

import androidx.lifecycle.ViewModel

import com.quatezo.tracking.App
import com.quatezo.tracking.commons.AppData

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

abstract class BaseViewModel : ViewModel() {

    val errorLive: PublishSubject<Throwable> = PublishSubject.create()

    val loadingLive: PublishSubject<Boolean> = PublishSubject.create()

    val compositeDisposable = CompositeDisposable()

    val vcsTracking: AppData get() = App.shared.vcsTracking

    /**
     * Public, because BaseSupportFragment calls it when its fragment is destroyed. clear() keeps
     * the container usable, so a view model reused after this can still track new work.
     */
    public override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
