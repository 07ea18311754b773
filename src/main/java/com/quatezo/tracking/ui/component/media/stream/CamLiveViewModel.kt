/*
 * Builds the stream URL list for the selected camera and reports viewing sessions to the server.
 * Callers set currentCamera and then call intiDataCam, which fills urlsVideos or emits
 * CameraInvalid on errorLive. startCountTime sends a start mark at once and then every 60 seconds,
 * and stopCountTime cancels the timer and sends one stop mark. All marks share one uuidEvent,
 * which is created on the first mark and then reused.
 */
package com.quatezo.tracking.ui.component.media.stream

import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.usecase.vms.VMSUseCase
import com.quatezo.tracking.utils.extension.NetworkUtils
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class CamLiveViewModel @Inject constructor(
    private val vmsUseCase: VMSUseCase
) : BaseViewModel() {

    private var timerAutoReloadDisposable: Disposable? = null
    private var hasScheduledReload = false
    lateinit var urlsVideos: MutableList<String>
    var currentCamera: VehiclesVMS? = null

    fun intiDataCam() {
        urlsVideos = ArrayList()
        when {
            // A camera without devIDNO is treated as invalid, since every generated link carries
            // it.
            currentCamera != null && !currentCamera?.devIDNO.isNullOrEmpty() -> {
                currentCamera?.let {
                    // The session for the camera's server comes from a map keyed by serverIP. A
                    // missing entry passes null, and the RTSP links then carry an empty jsession.
                    urlsVideos.addAll(it.genLinksRTSP(vcsTracking().mapJSessionVMS[it.serverIP]))
                }
            }
            else -> {
                errorLive.onNext(CamLiveModel.CameraInvalid())
            }
        }

    }

    fun startCountTime() {
        // The flag turns repeated calls into log-only no-ops until stopCountTime or onCleared
        // resets it.
        if (!hasScheduledReload) {
            hasScheduledReload = true
            timerAutoReloadDisposable?.dispose()
            timerAutoReloadDisposable = Observable.interval(
                INTERVAL_TIME_CHECK_STATUS,
                TimeUnit.SECONDS
            )
                .startWith(0L)
                .subscribe({
                    onMarkEventWatchCam(true)
                }, {
                    Timber.e(it)
                })
        } else {
            Timber.d("Auto reload vehicle has init")
        }
    }

    fun stopCountTime() {
        timerAutoReloadDisposable?.dispose()
        hasScheduledReload = false
        // Sends a stop mark even when no timer was running.
        onMarkEventWatchCam(false)
    }

    private fun onMarkEventWatchCam(isStart: Boolean) {
        if (currentCamera == null) {
            Timber.e("onMarkEventWatchCam - exception current cam is null")
            return
        }
        if (uuidEvent == null) {
            uuidEvent = UUID.randomUUID().toString()
        }
        if (uuidEvent == null) {
            Timber.e("onMarkEventWatchCam - uuidEvent is null")
            return
        }
        val ipAddressLocal = NetworkUtils.getIPAddress(true)
        // Without a local IP, the mark is dropped and only logged.
        if (ipAddressLocal.isNullOrEmpty()) {
            Timber.e("onMarkEventWatchCam - ip address is null")
            return
        }

        val rq = CamLiveModel.EventWatchCamRq(
            GUID = uuidEvent!!,
            CarID = "${currentCamera!!.carID}",
            UserID = "${vcsTracking().user?.userID ?: 0}",
            Status = "$isStart",
            AccessFrom = "Android",
            IP = ipAddressLocal
        )
        vmsUseCase.markWatchCam(params = rq)
            .uiNetworkScheduler()
            .subscribe({
                Timber.d("onMarkEventWatchCam is success $it")
            }, {
                Timber.e(it)
            })
    }

    companion object {
        const val INTERVAL_TIME_CHECK_STATUS = 60L
    }


    var uuidEvent: String? = null


    override fun onCleared() {
        super.onCleared()
        // Stops the timer without sending a stop mark, unlike stopCountTime.
        timerAutoReloadDisposable?.dispose()
        hasScheduledReload = false
    }
}
