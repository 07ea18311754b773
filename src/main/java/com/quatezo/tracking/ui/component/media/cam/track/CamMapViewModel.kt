/*
 * Holds the playback URLs for one selected camera and steps through them in a loop, loads which
 * configured vehicles are online, and reports to the server when watching starts and stops.
 * urlsVideos, currentPosition, currentCamera and currentEventId are shared state set from outside
 * or by intiDataCam. intiDataCam must run before onNextCam or onPreviousCam, because urlsVideos is
 * lateinit. startCountTime and stopCountTime are meant to be called as a pair around a viewing
 * session.
 */
package com.quatezo.tracking.ui.component.media.cam.track

import com.quatezo.tracking.App
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.media.MediaModel
import com.quatezo.tracking.ui.component.media.stream.CamLiveModel
import com.quatezo.tracking.ui.component.media.stream.genLinksPlay
import com.quatezo.tracking.usecase.vms.VMSUseCase
import com.quatezo.tracking.utils.extension.NetworkUtils
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class CamMapViewModel @Inject constructor(
        private val vmsUseCase: VMSUseCase
) : BaseViewModel() {

    val loadingBlockLive = PublishSubject.create<Boolean>()
    /**
     * Set only by intiDataCam; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var urlsVideos: MutableList<String>
    var currentPosition = 0
    var currentCamera: VehiclesVMS? = null
    var currentEventId: String? = null
    val vehicleOnlineLive = PublishSubject.create<List<VehiclesVMS>>()

    /**
     * Wraps past the end: with 3 URLs, position 2 becomes 3, then resets to 0.
     */
    fun onNextCam() {
        currentPosition++
        if (currentPosition == urlsVideos.size) {
            currentPosition = 0
        }
    }

    /**
     * Wraps below zero: with 3 URLs, position 0 becomes -1, then jumps to 2.
     */
    fun onPreviousCam() {
        currentPosition--
        if (currentPosition < 0) {
            currentPosition = urlsVideos.size - 1
        }
    }

    /**
     * Position and list are reset before the camera check, so an invalid camera leaves an empty
     * list and emits CameraInvalid.
     */
    fun intiDataCam() {
        currentPosition = 0
        urlsVideos = arrayListOf()
        if (currentCamera == null || currentCamera?.devIDNO.isNullOrEmpty()) {
            errorLive.onNext(CamLiveModel.CameraInvalid())
            return
        }

        currentCamera?.also {
            // The session is looked up by the camera's serverIP, so a server with no entry passes
            // null to genLinksPlay.
            val urls = it.genLinksPlay(vcsTracking.mapJSessionVMS[it.serverIP])
            urlsVideos.addAll(urls)
        }

    }

    fun getVehicleCamOnline() {
        loadingBlockLive.onNext(true)

        val listDevice = vcsTracking.vehiclesVMS.map {
            MediaModel.VehicleConfig(it.serverIP, it.devIDNO)
        }

        // Keeps vehicles whose devIDNO matches an online status entry, in their original order.
        // Vehicles with no matching status are dropped.
        vmsUseCase.getDeviceStatus(listDevice)
                .map { listDeviceStatus ->
                    vcsTracking.vehiclesVMS.filter { vehiclesVMS ->
                        listDeviceStatus.firstOrNull { vehiclesVMS.devIDNO == it.DevIDNO }?.isOnline()
                                ?: false
                    }
                }
                .uiNetworkScheduler()
                .subscribe({ listVehicleOnline ->
                    loadingBlockLive.onNext(false)
                    vehicleOnlineLive.onNext(listVehicleOnline)
                }, {
                    // On failure an empty list is still emitted, so observers always get a result
                    // and the loading block is cleared.
                    loadingBlockLive.onNext(false)
                    vehicleOnlineLive.onNext(listOf())
                })
                .track(compositeDisposable)
    }

    /**
     * Stops a second timer from starting while one is already running.
     */
    private var hasScheduledReload = false
    private var timerAutoReloadDisposable: Disposable? = null

    // Marks the watch event right away, then again every 60 seconds
    fun startCountTime() {
        if (!hasScheduledReload) {
            hasScheduledReload = true
            timerAutoReloadDisposable?.dispose()
            // Because of startWith(0), the first mark fires on subscribe, before the first
            // 60-second tick.
            timerAutoReloadDisposable = Observable.interval(60, TimeUnit.SECONDS).startWith(0)
                    .subscribe({
                        onMarkEventWatchCam(true)
                    }, { Timber.e(it) })
        } else Timber.d("Auto reload vehicle has init")
    }

    fun stopCountTime() {
        timerAutoReloadDisposable?.dispose()
        hasScheduledReload = false
        // Sends one final mark with Status "false" after the timer is stopped.
        onMarkEventWatchCam(false)
    }

    /**
     * Logs and skips the request when the camera, the event id or the device IP is missing.
     */
    private fun onMarkEventWatchCam(isStart: Boolean) {
        currentCamera ?: kotlin.run {
            Timber.e("onMarkEventWatchCam - exception current cam is null")
            return
        }

        currentEventId ?: kotlin.run {
            Timber.e("onMarkEventWatchCam - uuidEvent is null")
            return
        }

        val ip = NetworkUtils.getIPAddress(true)
        if (ip.isNullOrEmpty()) {
            Timber.e("onMarkEventWatchCam - ip address is null")
            return
        }
        // UserID falls back to "0" when no user is set, and Status is the text "true" or "false".
        val rq = CamLiveModel.EventWatchCamRq(
                GUID = currentEventId!!,
                CarID = "${currentCamera!!.carID}",
                UserID = "${vcsTracking.user?.userID ?: 0}",
                Status = "$isStart",
                AccessFrom = "Android",
                IP = ip
        )
        vmsUseCase.markWatchCam(rq)
                .uiNetworkScheduler()
                .subscribe({
                    Timber.d("onMarkEventWatchCam is success $it")
                }, {
                    Timber.e(it)
                })
    }

    override fun onCleared() {
        super.onCleared()
        // The timer is kept in its own field, so it is disposed here. No stop mark is sent on this
        // path.
        timerAutoReloadDisposable?.dispose()
        hasScheduledReload = false
    }

    fun isVCSStream(): Boolean {
        // Compares currentCamera's serverIP against each entry in serverCamsNewFlow.
        return App.shared.vcsTracking.serverCamsNewFlow.any { it == currentCamera?.serverIP }
    }
}
