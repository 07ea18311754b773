/*
 * Drives a map screen that follows one selected vehicle. It loads the vehicle's detail and
 * optionally resolves its street address, then after one second fetches nearby vehicles and, if
 * enabled, today's trip line, and checks whether the vehicle's camera device is online. Methods
 * return nothing: results go into fields such as currentVehicle, vehicleAround and
 * tripsOfCurrentVehicle, and the view is signalled through the PublishSubjects to re-read them.
 * While tracking is on, a 10-second timer re-polls the detail, and each poll appends the latest
 * position to the trip line. Each request kind keeps its own Disposable, so a new request cancels
 * the previous one of that kind, and switching vehicle cancels everything before the first load.
 */
package com.quatezo.tracking.ui.component.map

import android.content.Context
import android.location.Geocoder
import android.os.Handler
import com.google.android.gms.maps.model.LatLng
import com.quatezo.tracking.data.remote.dto.VehicleDetail
import com.quatezo.tracking.data.remote.dto.isCanBePreviewTripInDay
import com.quatezo.tracking.data.remote.dto.isCanBeViewCamera
import com.quatezo.tracking.data.remote.dto.vms.DevicesStatusVMS
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.media.MediaModel
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel
import com.quatezo.tracking.usecase.authen.AuthUseCase
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase
import com.quatezo.tracking.usecase.vms.VMSUseCase
import com.quatezo.tracking.utils.extension.atStartOfDay
import com.quatezo.tracking.utils.extension.getAddress
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class MapVehicleViewModel @Inject constructor(
    context: Context,
    private val authUseCase: AuthUseCase,
    val vmsUseCase: VMSUseCase,
    val vehicleUseCase: VehicleUseCase
) : BaseViewModel() {
    /**
     * Emits true after currentVehicle is replaced, whether by a first load or by an auto-reload;
     * subscribers read currentVehicle rather than the value.
     */
    val updateVehicleDetailLive: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    val clearViewInMapLive: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    val updateVehiclesAroundLive: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Carries the whole trip polyline, not a delta: the same mutable list instance is emitted
     * after each appended point, and an empty list is emitted to clear the line.
     */
    val updateDrawLineVehicleLive: PublishSubject<List<LatLng>> = PublishSubject.create<List<LatLng>>()
    /**
     * Emits the car plate chosen on the map so the menu selector can follow it.
     */
    val updateMenuVehicleSelectorLive: PublishSubject<String> = PublishSubject.create<String>()
    val loadingBlockLive: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Emits true only when the user may view cameras, the vehicle has a VMS entry and its device
     * reports online; every other path, errors included, emits false.
     */
    val psVehicleVMStatus: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    private val geocoder = Geocoder(context, Locale.getDefault())

    /**
     * Evaluated once, on first access, so later changes to vcsTracking().vehicles are not
     * reflected; the index order matches that list, which lets onDidMenuSelectedVehicle map a
     * position back.
     */
    val vehicleList: ArrayList<String> by lazy { ArrayList(vcsTracking().vehicles.map { it.carPlate }) }
    /**
     * Evaluated once, using currentVehicleId at first read. For example, ids [5, 9, 12] with
     * currentVehicleId 9 give 1, while 7 or null give 0.
     */
    val defaultPositionVehicleSelected by lazy {
        vcsTracking().vehicles.indexOfFirst { it.carID == currentVehicleId }.takeIf { it >= 0 }
            ?: 0
    }

    var vehicleAround: List<VehicleDetail> = arrayListOf()
    /**
     * The timer and the tracking, nearby and trips disposables are never added to
     * compositeDisposable, so onCleared disposes them explicitly.
     */
    private var timerAutoReloadDisposable: Disposable? = null
    private var vehicleListAroundDisposable: Disposable? = null
    private var vehicleTrackingDisposable: Disposable? = null
    private var vehicleTripsTodayDisposable: Disposable? = null
    private var vehicleDetailDisposable: Disposable? = null
    /**
     * Replaced by getTripsToday, appended to by shouldAddNewPointToTripToday, and cleared on a
     * switch or when drawing is turned off.
     */
    private var tripsOfCurrentVehicle: MutableList<LatLng> = arrayListOf()

    var currentVehicleId: Int? = null

    /**
     * switchVehicle does not reset this, so the new vehicle's trip is fetched once its detail
     * loads.
     */
    private var isUserEnableDrawTripToday = false

    fun isAllowDrawTrip() = vcsTracking().userPermissions.isCanBePreviewTripInDay()

    /**
     * Prevents overlapping polls: a tick that arrives while a poll is in flight is skipped.
     */
    private var isAutoLoading = false

    /**
     * Not set in this class; getVehicleListAround does nothing while it is null.
     */
    var currentLocationTarget: LatLng? = null

    var currentVehicle: VehicleDetail? = null

    var currentVehicleVMS: VehiclesVMS? = null

    /**
     * Makes shouldTrackingVehicle a no-op until disableTrackingVehicle resets it.
     */
    private var hasScheduledReload = false

    fun getVehicleDetail(vehicleId: Int, isShowLoading: Boolean = false) {
        if (isShowLoading) {
            loadingLive.onNext(true)
        }

        // Cancelling the previous request stops a slower response for an earlier vehicle from
        // overwriting currentVehicle.
        vehicleDetailDisposable?.dispose()
        vehicleDetailDisposable = vehicleUseCase
            .getVehiclesDetail(vehicleId)
            .flatMap { data -> calculateAddress(data) }
            .uiNetworkScheduler()
            .subscribe({ data ->
                currentVehicle = data
                currentVehicleId = data.carID
                updateVehicleDetailLive.onNext(true)
                loadingLive.onNext(false)
                // Both calls read currentVehicle and currentLocationTarget when the runnable runs,
                // one second later, not the values loaded here.
                Handler().postDelayed({
                    getVehicleListAround()
                    shouldDrawVehicleTripsInDay()
                }, 1000)

                refreshVehicleVMSOnline()
            }, {
                loadingLive.onNext(false)
                // On failure currentVehicle is left as it was, which is null after a switch.
                errorLive.onNext(it)
            })
        vehicleDetailDisposable?.track(compositeDisposable)
    }

    fun shouldTrackingVehicle(isReloadImmediately: Boolean = false) {
        // The check returns when currentVehicle is null as well as when the service is expired, so
        // tracking can start only after a detail has loaded.
        if (currentVehicle?.isExpiredService != false) return

        if (hasScheduledReload) return

        hasScheduledReload = true

        timerAutoReloadDisposable?.dispose()
        vehicleTrackingDisposable?.dispose()

        // A start value of -1 skips the first tick unless reloading immediately
        timerAutoReloadDisposable = Observable
            .interval(10, TimeUnit.SECONDS)
            .startWith(if (isReloadImmediately) 0 else -1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("shouldTrackingVehicle onTick")
                // interval emits 0, 1, 2 and so on every 10 s, and startWith prepends a value at
                // once. With isReloadImmediately false, -1 arrives at 0 s and is skipped, and 0 at
                // 10 s gives the first poll; with true, a poll runs at once and again at 10 s.
                if (it >= 0) {
                    updateVehicleDetail()
                }
            }, {
                Timber.e(it)
            })
    }

    /**
     * Unlike getVehicleDetail, shows no loading state, only logs errors and leaves
     * currentVehicleId unchanged.
     */
    private fun updateVehicleDetail() {
        currentVehicle?.let {
            // let is inline, so this return leaves updateVehicleDetail itself.
            if (isAutoLoading) return

            isAutoLoading = true

            vehicleTrackingDisposable?.dispose()

            vehicleTrackingDisposable = vehicleUseCase.getVehiclesDetail(it.carID)
                .flatMap { data -> calculateAddress(data) }
                .uiNetworkScheduler()
                .subscribe({ data ->
                    currentVehicle = data
                    updateVehicleDetailLive.onNext(true)

                    shouldAddNewPointToTripToday(data)

                    Handler().postDelayed({
                        getVehicleListAround()
                    }, 1000)

                    refreshVehicleVMSOnline()

                    // Reset on both success and error; if the request is disposed mid-flight,
                    // disableTrackingVehicle resets it instead.
                    isAutoLoading = false
                }, {
                    Timber.e(it)
                    isAutoLoading = false
                })
        }
    }

    /**
     * Silently does nothing unless there is a user, a current vehicle and a map target; the search
     * centre is currentLocationTarget, not the vehicle's position.
     */
    internal fun getVehicleListAround() {

        vcsTracking().user?.let { user ->
            if (currentVehicle != null && currentLocationTarget != null) {
                vehicleListAroundDisposable?.dispose()
                vehicleListAroundDisposable = vehicleUseCase
                    .getVehiclesAround(
                        MapVehicleModel.VehicleAroundRequest(
                            UserID = user.userID.toString(),
                            GroupID = user.groupID ?: "",
                            UserType = user.userType?.toString() ?: "",
                            Distance = "150",
                            Lat = currentLocationTarget!!.latitude.toString(),
                            Lng = currentLocationTarget!!.longitude.toString()
                        )
                    )
                    .uiNetworkScheduler()
                    .subscribe({
                        vehicleAround = it

                        updateVehiclesAroundLive.onNext(true)
                    }, {
                        Timber.e(it)
                    })
            }
        }
    }

    fun disableTrackingVehicle() {
        timerAutoReloadDisposable?.dispose()
        vehicleTrackingDisposable?.dispose()
        isAutoLoading = false
        hasScheduledReload = false
    }

    /**
     * Tracking stops first so a pending tick cannot reload the old vehicle. Nulling currentVehicle
     * and emitting false lets the view drop the old state before the new load.
     */
    private fun switchVehicle(vehicleID: Int) {
        disableTrackingVehicle()

        currentVehicleId = vehicleID

        vehicleListAroundDisposable?.dispose()
        currentVehicle = null

        vehicleTripsTodayDisposable?.dispose()
        tripsOfCurrentVehicle.clear()

        currentVehicleVMS = null
        psVehicleVMStatus.onNext(false)

        getVehicleDetail(vehicleID, true)
    }

    // Called to update current vehicle was selected from menu selector
    fun onDidMenuSelectedVehicle(position: Int) {
        // position must lie within vcsTracking().vehicles, or the list lookup throws.
        val vehicleSelected = vcsTracking().vehicles[position]
        // Vehicles are compared by plate, so reselecting the same vehicle does nothing; while
        // currentVehicle is null, any selection goes ahead.
        if (currentVehicle?.carPlate == vehicleSelected.carPlate) return

        currentVehicleId = vehicleSelected.carID

        clearViewInMapLive.onNext(true)

        switchVehicle(vehicleSelected.carID)
    }

    fun onDidSelectedVehicle(vehicleId: Int) {
        // An id not in the user's vehicle list is ignored.
        vcsTracking().vehicles.firstOrNull { it.carID == vehicleId }?.let {
            if (currentVehicle?.carPlate == it.carPlate) return

            currentVehicleId = it.carID

            clearViewInMapLive.onNext(true)

            updateMenuVehicleSelectorLive.onNext(it.carPlate)

            switchVehicle(it.carID)
        }
    }

    fun userTappedToDrawTripInDay(isDraw: Boolean) {
        // With no vehicle, an expired service or no permission, the toggle is left unchanged.
        val isValidVehicleSelected = currentVehicle != null && !currentVehicle!!.isExpiredService
        if (!isValidVehicleSelected || !isAllowDrawTrip()) return

        isUserEnableDrawTripToday = isDraw

        if (isDraw) {
            getTripsToday()
        } else {
            // Turning drawing off cancels an in-flight trips fetch and emits an empty list to
            // clear the line.
            vehicleTripsTodayDisposable?.dispose()

            tripsOfCurrentVehicle.clear()
            updateDrawLineVehicleLive.onNext(tripsOfCurrentVehicle)
        }
    }

    internal fun refreshVehicleVMSOnline() {
        if (currentVehicle == null) {
            psVehicleVMStatus.onNext(false)
            return
        }

        if (!vcsTracking().userPermissions.isCanBeViewCamera()) {
            psVehicleVMStatus.onNext(false)
            return
        }

        val getVehicleVMSUseCase =
            if (vcsTracking().vehiclesVMS.isNotEmpty()) {
                Observable.just(vcsTracking().vehiclesVMS)
            } else {
                val request = MediaModel.VehicleListRq.getPayloadRequest(vcsTracking().user)
                vmsUseCase.getUserVehicleVMS(request)
            }

        // Get all vehicles VMS
        getVehicleVMSUseCase

            // Get VMS device status with current selected vehicle
            .flatMap { vehicles ->
                val vehicleVMS = vehicles.firstOrNull { it.carID == currentVehicle?.carID }
                // Matched by carID here, while the subscriber below matches by carPlate.
                if (vehicleVMS != null) {

                    val payload =
                        listOf(
                            MediaModel.VehicleConfig(
                                vehicleVMS.serverIP,
                                vehicleVMS.devIDNO
                            )
                        )

                    vmsUseCase.getDeviceStatus(payload).map { Pair(vehicles, it) }

                } else {
                    // No VMS entry gives an empty status list, which leads to false below.
                    Observable.just(true).map { Pair(vehicles, listOf<DevicesStatusVMS>()) }
                }
            }

            .uiNetworkScheduler()
            .subscribe({
                // This is null when no VMS vehicle has the plate, and false when no status matches
                // the device or the device is offline.
                val isShowVMSStreaming = it.first.firstOrNull { vehicleVms ->
                    currentVehicle?.carPlate == vehicleVms.carPlate
                }?.let { vehicleVms ->
                    it.second.firstOrNull { vehicleVMSStatus -> vehicleVMSStatus.DevIDNO == vehicleVms.devIDNO }
                        ?.isOnline() ?: false

                }

                if (isShowVMSStreaming == true) {
                    this.currentVehicleVMS = it.first.firstOrNull { it.carPlate == currentVehicle?.carPlate }
                    psVehicleVMStatus.onNext(true)
                } else {
                    this.currentVehicleVMS = null
                    psVehicleVMStatus.onNext(false)

                }
            }, {
                this.currentVehicleVMS = null
                psVehicleVMStatus.onNext(false)
            })
            .track(compositeDisposable)
    }

    internal fun shouldAddNewPointToTripToday(vehicleDetail: VehicleDetail) {
        // Single.delay runs on RxJava's computation scheduler. The result is observed back on the
        // UI thread before the point is added and emitted.
        Single
            .just(true)
            .delay(380, TimeUnit.MILLISECONDS)
            .toObservable()
            .uiNetworkScheduler()
            .subscribe({
                // The flags are read after the 380 ms delay, so turning drawing off during the
                // delay drops the point.
                if (isAllowDrawTrip() && isUserEnableDrawTripToday) {
                    tripsOfCurrentVehicle.add(vehicleDetail.toLocation())
                    updateDrawLineVehicleLive.onNext(tripsOfCurrentVehicle)
                }
            }, {
                Timber.e(it)
            })
            .track(compositeDisposable)
    }

    internal fun shouldDrawVehicleTripsInDay() {
        if (isAllowDrawTrip() && isUserEnableDrawTripToday) {
            getTripsToday()
        }
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale; the literal T separates the
     * date from the time.
     */
    private val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss", Locale.US) }

    private fun getTripsToday() {

        // The range runs from Date().atStartOfDay() to the current time.
        val start = Date().atStartOfDay()
        val end = Calendar.getInstance().time

        if (currentVehicle == null) {
            errorLive.onNext(TripModel.VehicleSelectedIsNull())
        } else {
            vehicleTripsTodayDisposable = vehicleUseCase
                .getTripByAll(
                    TripModel.TripAllRequest(
                        CarPlate = currentVehicle!!.carPlate,
                        FromDate = dateFormat.format(start),
                        ToDate = dateFormat.format(end)
                    )
                )
                .uiNetworkScheduler()
                .subscribe({
                    // Both are re-checked because they may change while the request is in flight;
                    // the result replaces the list instead of appending to it.
                    if (isUserEnableDrawTripToday && currentVehicle != null) {
                        tripsOfCurrentVehicle = it.map { it.toLocation() }.toMutableList()
                        updateDrawLineVehicleLive.onNext(tripsOfCurrentVehicle)
                    }
                }, {
                    errorLive.onNext(it)
                })
        }
    }

    /**
     * The value from authUseCase.getAddressByGoogleMap decides whether to geocode; when it is
     * false, the detail passes through unchanged.
     */
    private fun calculateAddress(source: VehicleDetail): Observable<VehicleDetail> {

        return authUseCase.getAddressByGoogleMap()
            .flatMap { isShouldCalculateAddress ->
                if (isShouldCalculateAddress)
                    getAddress(source)
                else
                    Observable.just(source)

            }
    }

    /**
     * Mutates the given VehicleDetail in place and returns the same instance; a blank lookup
     * result keeps the existing address. subscribeOn moves the subscription to the computation
     * scheduler.
     */
    private fun getAddress(point: VehicleDetail): Observable<VehicleDetail> {
        return geocoder
            .getAddress(point.toLocation())
            .map { address ->
                if (address.isNotBlank()) {
                    point.address = address
                }

                point
            }
            .subscribeOn(Schedulers.computation())
    }

    override fun onCleared() {
        super.onCleared()

        // These four are not tracked in compositeDisposable, so they are disposed here.
        timerAutoReloadDisposable?.dispose()
        vehicleTrackingDisposable?.dispose()
        vehicleListAroundDisposable?.dispose()
        vehicleTripsTodayDisposable?.dispose()
    }

}
