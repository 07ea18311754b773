/*
 * Loads one vehicle's detail for a map screen and can keep it fresh by polling every ten seconds.
 * getVehicleDetail does the first, user-facing load, storing the result in currentVehicle and
 * reporting loading and errors. shouldTrackingVehicle needs that stored vehicle before it starts a
 * timer whose ticks call updateVehicleDetail. Each successful load emits on
 * updateVehicleDetailLive so the view can redraw from currentVehicle. disableTrackingVehicle stops
 * the timer and resets the guards so tracking can be started again, and onCleared disposes the
 * timer and the poll request.
 */
package com.quatezo.tracking.ui.component.media.cam.track.map

import com.google.android.gms.maps.model.LatLng
import com.quatezo.tracking.data.remote.dto.VehicleDetail
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class MapSimpleVehicleViewModel @Inject constructor(val vehicleUseCase: VehicleUseCase) :

    BaseViewModel() {

    var currentVehicle: VehicleDetail? = null
    var currentVehicleId: Int? = null
    var currentLocationTarget: LatLng? = null
    /**
     * Display UI
     */
    val updateVehicleDetailLive = PublishSubject.create<Boolean>()
    val clearViewInMapLive = PublishSubject.create<Boolean>()
    /**
     * Auto-reload đội xe
     */
    private var vehicleTrackingDisposable: Disposable? = null
    private var vehicleDetailDisposable: Disposable? = null
    private var timerAutoReloadDisposable: Disposable? = null
    private var isAutoLoading: Boolean = false
    private var hasScheduledReload: Boolean = false

    /*---------------------------------------------------------------------------*
     * For Vehicle Location Tracking
     *---------------------------------------------------------------------------*/
    fun getVehicleDetail(vehicleId: Int, isShowLoading: Boolean = false) {
        if (isShowLoading) loadingLive.onNext(true)
        // Disposing the previous request keeps a slower, earlier response from overwriting the
        // result for a newer vehicle.
        vehicleDetailDisposable?.dispose()
        vehicleDetailDisposable = vehicleUseCase
                .getVehiclesDetail(vehicleId)
                .uiNetworkScheduler()
                .subscribe({
                    currentVehicle = it
                    currentVehicleId = it.carID
                    updateVehicleDetailLive.onNext(true)
                    loadingLive.onNext(false)
                }, {
                    loadingLive.onNext(false)
                    errorLive.onNext(it)
                })
        vehicleDetailDisposable?.track(compositeDisposable)
    }

    fun shouldTrackingVehicle(isReloadImmediately: Boolean = false) {
        if (currentVehicle != null) {
            if (currentVehicle!!.isExpiredService) return
            // hasScheduledReload makes repeated calls do nothing until disableTrackingVehicle
            // clears it, so only one timer runs at a time.
            if (hasScheduledReload) return
            hasScheduledReload = true

            if (timerAutoReloadDisposable != null) timerAutoReloadDisposable!!.dispose()
            if (vehicleTrackingDisposable != null) vehicleTrackingDisposable!!.dispose()

            // A negative first tick only starts the timer without reloading
            var source = Observable.interval(10, TimeUnit.SECONDS)
                .startWith(if (isReloadImmediately) 0L else -1L)
                .observeOn(AndroidSchedulers.mainThread())

            timerAutoReloadDisposable = source
                .subscribe({ tick ->
                    Timber.d("shouldTrackingVehicle onTick")
                    // interval first emits 0 after 10 seconds. With isReloadImmediately the ticks
                    // are 0 at once, 0 at 10 s and 1 at 20 s, so each one reloads. Without it the
                    // leading -1 is skipped and the first reload comes at 10 s.
                    if (tick >= 0) { updateVehicleDetail() }
                }, {Timber.e(it)})
        }
    }

    private fun updateVehicleDetail() {
        // isAutoLoading skips a tick while the previous poll is still pending, so slow responses
        // never stack up behind the 10-second timer.
        if (currentVehicle?.carID == null || isAutoLoading) return
        isAutoLoading = true

        if (vehicleTrackingDisposable != null) { vehicleTrackingDisposable!!.dispose() }
        vehicleTrackingDisposable = vehicleUseCase
            .getVehiclesDetail(currentVehicle!!.carID)
            .uiNetworkScheduler()
            .subscribe({
                // Unlike getVehicleDetail, this path leaves currentVehicleId and loadingLive
                // untouched, and failures are only logged, so polling continues silently on
                // errors.
                currentVehicle = it
                updateVehicleDetailLive.onNext(true)
                isAutoLoading = false
            }, {
                Timber.e(it)
                isAutoLoading = false
            })
    }

    fun disableTrackingVehicle() {
        if (timerAutoReloadDisposable != null) timerAutoReloadDisposable!!.dispose()
        if (vehicleTrackingDisposable != null) vehicleTrackingDisposable!!.dispose()
        isAutoLoading = false
        hasScheduledReload = false
    }

    /*---------------------------------------------------------------------------*
     * VIEWMODEL EVENT
     *---------------------------------------------------------------------------*/
    override fun onCleared() {
        super.onCleared()
        // The timer and poll subscriptions are never passed to track, so they must be disposed
        // here explicitly.
        if (timerAutoReloadDisposable != null) timerAutoReloadDisposable!!.dispose()
        if (vehicleTrackingDisposable != null) vehicleTrackingDisposable!!.dispose()
    }

}
