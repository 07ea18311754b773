/*
 * Turns an image url into one that can be shared and emits it on psUrlSharing. Urls outside the
 * configured image host go through the use case, with loadingLive and errorLive reporting
 * progress; other urls are emitted at once.
 */
package com.quatezo.tracking.ui.component.photos.detail.full

import com.quatezo.tracking.data.remote.dto.UrlImageRq
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.usecase.vms.VMSUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import timber.log.Timber

class ImageDetailViewModel @Inject constructor(private val vmsUseCase: VMSUseCase) : BaseViewModel() {

    /**
     * A PublishSubject does not replay, so observers get only the urls emitted after they
     * subscribe.
     */
    val psUrlSharing: PublishSubject<String> = PublishSubject.create()
    fun onSharing(url: String) {
        // A missing or empty base url always sends the url to the server.
        val baseUrl = vcsTracking().baseImageUrl
        // Urls already on the image host are shared as they are; others are resolved by the server first
        if (baseUrl.isNullOrEmpty() || !url.contains(vcsTracking().baseImageUrl!!)) {
            val rq = UrlImageRq(url)
            // Loading is set before the request and cleared in both the success and the error
            // handler.
            loadingLive.onNext(true)
            // The subscription is registered with compositeDisposable through track.
            vmsUseCase.getUrlImageSharing(rq).uiNetworkScheduler().subscribe({
                loadingLive.onNext(false)
                psUrlSharing.onNext(it)
            }, {
                loadingLive.onNext(false)
                errorLive.onNext(it)
                Timber.e(it)
            }).track(compositeDisposable)
        } else {
            psUrlSharing.onNext(url)
        }

    }

}
