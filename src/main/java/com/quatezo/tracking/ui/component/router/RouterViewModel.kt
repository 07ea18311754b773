/*
 * Loads one vehicle's detail, then its group's routes and stop points, and then polls that vehicle
 * every 10 seconds. getVehicleData needs vehicleStatus set first; on success it calls getRoutes.
 * getRoutes zips routes with stop points, publishes them through routerLiveUpdate and starts the
 * polling timer. Each poll replaces currentVehicle and signals updateVehicleDetailLive, while
 * loadingLive and errorLive report progress and failures.
 */
package com.quatezo.tracking.ui.component.router

import com.quatezo.tracking.App
import com.quatezo.tracking.data.remote.dto.VehicleDetail
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.response.Route
import com.quatezo.tracking.data.remote.dto.response.StopPoint
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class RouterViewModel @Inject constructor(
    val vehicleUseCase: VehicleUseCase
) : BaseViewModel() {

    /**
     * Must be assigned before getVehicleData, which reads its carID.
     */
    lateinit var vehicleStatus: VehicleStatus
    lateinit var currentVehicle: VehicleDetail

    val routerLiveUpdate: PublishSubject<Boolean> = PublishSubject.create()
    val updateVehicleDetailLive: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Set only when getRoutes succeeds, and reading it earlier throws; hasData tells whether both
     * lists are set.
     */
    lateinit var points: List<RouterModel.Points>
        private set
    lateinit var stopPoints: List<StopPoint>
        private set

    fun getVehicleData() {
        val carId = vehicleStatus.carID

        loadingLive.onNext(true)
        vehicleUseCase
            .getVehiclesDetail(carId)
            .uiNetworkScheduler()
            .subscribe({ vehicle ->
                currentVehicle = vehicle
                loadingLive.onNext(false)
                getRoutes()
            }, {
                loadingLive.onNext(false)
                errorLive.onNext(it)
            })
            .track(compositeDisposable)
    }

    private fun getRoutes() {
        // Without a user or group id, nothing loads and polling never starts, and no loading or
        // error signal is sent.
        val user = App.shared.vcsTracking.user ?: return
        val groupId = user.groupID ?: return

        loadingLive.onNext(true)

        Observable
            .zip(
                vehicleUseCase.getRoutes(groupId = groupId),
                vehicleUseCase.getStopPoints(groupId = groupId).onErrorReturn { emptyList() },
                BiFunction { t1: List<Route>, t2: List<StopPoint> ->
                    val p = t1.map { route ->
                        route.toPoints()
                    }
                    p to t2
                }
            )
            .uiNetworkScheduler()
            .subscribe({ (points, stopPoints) ->
                loadingLive.onNext(false)
                this.points = points
                this.stopPoints = stopPoints

                routerLiveUpdate.onNext(true)

                // Polling starts only after routes load, and at most once per view model because
                // of hasScheduledReload.
                shouldTrackingVehicle()
            }, {
                loadingLive.onNext(false)
                errorLive.onNext(it)
            })
            .track(compositeDisposable)
    }

    /**
     * Skips a tick while the previous detail request is still running, so requests never overlap.
     */
    private var isAutoLoading = false
    /**
     * Set once and never reset, so later calls to shouldTrackingVehicle return early.
     */
    private var hasScheduledReload = false
    private var timerAutoReloadDisposable: Disposable? = null
    private var vehicleTrackingDisposable: Disposable? = null

    /**
     * kích hoạt đếm thời gian, cứ 10 giây sẽ tự động gọi load lại xe
     */
    private fun shouldTrackingVehicle(isReloadImmediately: Boolean = false) {
        if (currentVehicle.isExpiredService == true) {
            // đã hết hạn sử dụng
            return
        }

        if (hasScheduledReload) {
            return
        }

        hasScheduledReload = true

        timerAutoReloadDisposable?.dispose()
        vehicleTrackingDisposable?.dispose()

        // Mỗi 10 giây load lại xe
        timerAutoReloadDisposable = Observable
            .interval(10, TimeUnit.SECONDS)
            .startWith(if (isReloadImmediately) 0L else -1L)
            .subscribe({ time ->
                Timber.d("shouldTrackingVehicle onTick")
                // startWith emits -1 by default, so the first refresh waits for interval's 0 after
                // 10 seconds; with isReloadImmediately the leading 0 refreshes at once.
                if (time >= 0) {
                    updateVehicleDetail()
                }
            }, { err ->
                Timber.e(err)
            })
    }

    private fun updateVehicleDetail() {
        if (isAutoLoading) {
            return
        }
        isAutoLoading = true

        vehicleTrackingDisposable?.dispose()

        vehicleTrackingDisposable = vehicleUseCase
            .getVehiclesDetail(currentVehicle.carID)
            .uiNetworkScheduler()
            .subscribe({ vehicle ->
                currentVehicle = vehicle
                updateVehicleDetailLive.onNext(true)
                // Cleared on success and on error so the next tick can request again.
                isAutoLoading = false
            }, { err ->
                Timber.e(err)
                isAutoLoading = false
            })
    }

    fun hasData(): Boolean {
        return ::points.isInitialized && ::stopPoints.isInitialized
    }

    override fun onCleared() {
        super.onCleared()
        // The reload timer and its request are not in compositeDisposable: stop them with the screen.
        timerAutoReloadDisposable?.dispose()
        vehicleTrackingDisposable?.dispose()
    }
}
