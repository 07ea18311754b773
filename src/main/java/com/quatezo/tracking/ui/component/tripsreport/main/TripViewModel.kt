/*
 * Loads a chosen vehicle's trip points for a time range and publishes them to the UI through
 * PublishSubjects. initDataViewModel sets today's range and any preset vehicle. Selecting a
 * vehicle or date calls reset, which cancels the in-flight request and clears the paging state.
 * loadTripPoints then fetches the next page, adds running distances and geocoded addresses, and
 * appends the result to currentTripPoints. loadAllTripPoints instead fetches the whole range in
 * one request and hands it to the review screen.
 */
package com.quatezo.tracking.ui.component.tripsreport.main

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.PointTrip
import com.quatezo.tracking.data.remote.dto.VehicleList
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase
import com.quatezo.tracking.utils.extension.atEndOfDay
import com.quatezo.tracking.utils.extension.atStartOfDay
import com.quatezo.tracking.utils.extension.getAddress
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

@SuppressLint("CheckResult")
class TripViewModel @Inject constructor(
    val context: Context,
    val vehicleUseCase: VehicleUseCase,
) : BaseViewModel() {

    // region Variables
    // Param
    var startWithVehiclePlate: String? = null
    var vehicleSelected: VehicleList? = null

    /**
     * Built once, on first access. A placeholder is put at index 0 only when no plate is preset,
     * so list positions are one ahead of vcsTracking.vehicles: vehicles [A, B] gives ["Choose", A,
     * B].
     */
    val vehicleList by lazy {
        ArrayList<String>(this.vcsTracking.vehicles.map { it.carPlate }).apply {
            if (startWithVehiclePlate == null) {
                // No preset vehicle: prepend the placeholder entry
                add(0, App.shared.getString(R.string.ChooseVehicle))
            }
        }
    }

    var timeRange: Pair<Date, Date> = Pair(Date(), Date())
        set(value) {
            // Only assignments after construction emit, so the initial pair is never published;
            // the assignment in initDataViewModel is.
            field = value
            pSTimeRangeChangedLive.onNext(value)
        }

    // Observables
    val pSLoadingBlockUI = PublishSubject.create<Boolean>()
    /**
     * Emits Reset whenever paging restarts and EmptyList when the first page returns nothing.
     */
    val pSReloadDataLive = PublishSubject.create<TripModel.ActionType>()
    val pSUpdateDataLive = PublishSubject.create<List<PointTrip>>()
    val pSTimeRangeChangedLive = PublishSubject.create<Pair<Date, Date>>()
    val pSNavigateToTripReview = PublishSubject.create<List<PointTrip>>()

    // Paging request
    private var currentIndex = 1
    /**
     * Page size sent with each paging request.
     */
    private val sizeOfPage = 40
    private var isLoadingAPI = false
    private var isLoadedAll = false
    var currentTripPoints = mutableListOf<PointTrip>()

    private val geocoder = Geocoder(context, Locale.getDefault())

    private var currentDistance = 0.0
    private var disposeRq: Disposable? = null

    /**
     * Minute precision with a literal T, so seconds are dropped: an end of day at 23:59:59.999 is
     * sent as 23:59.
     */
    private val dateFormat by lazy {
        SimpleDateFormat("yyyy/MM/dd'T'HH:mm", Locale.US)
    }
    // endregion

    // region Flow View Model
    fun getDefaultIndexOfVehicleShouldSelect(): Int {
        // Returns 0 when no plate is preset or the plate is not found; a preset B in [A, B] gives
        // 1.
        startWithVehiclePlate ?: return 0
        return this.vehicleList.indexOfFirst { it == startWithVehiclePlate }
            .takeIf { it != -1 } ?: 0
    }

    fun isGetAPIImmediately(): Boolean {
        return startWithVehiclePlate != null
    }

    fun onDidSelectedVehicle(position: Int) {
        val selectedTitle = this.vehicleList[position]

        // Choosing the placeholder clears the selection and the list without loading anything.
        if (selectedTitle == App.shared.getString(R.string.ChooseVehicle)) {
            vehicleSelected = null
            reset()
            return
        }

        this.vcsTracking.vehicles.firstOrNull { it.carPlate == selectedTitle }?.let {
            // Reselecting the vehicle already shown keeps the pages loaded so far.
            if (vehicleSelected?.carID == it.carID) {
                return
            }

            vehicleSelected = it
            reset()
            loadTripPoints()
        }
    }

    fun onDatePickerSelected() {
        reset()
    }

    fun initDataViewModel() {
        val start = atStartOfDay(Date())
        val end = atEndOfDay(Date())
        timeRange = start to end

        if (!startWithVehiclePlate.isNullOrEmpty()) {
            // A non-empty preset means vehicleList has no placeholder, so its index also addresses
            // vcsTracking.vehicles.
            vehicleSelected = this.vcsTracking.vehicles[getDefaultIndexOfVehicleShouldSelect()]
        }
    }

    fun reset() {
        // Disposing first stops a late response from appending to the list cleared below. Clearing
        // isLoadingAPI lets the next load start at once.
        disposeRq?.dispose()
        isLoadingAPI = false
        isLoadedAll = false
        currentIndex = 1
        currentDistance = 0.0
        currentTripPoints.clear()
        pSReloadDataLive.onNext(TripModel.ActionType.Reset)
    }

    fun loadTripPoints() {
        val startTime = timeRange.first
        val endTime = timeRange.second
        if (startTime.after(endTime)) {
            errorLive.onNext(TripModel.InvalidTimeRange())
            return
        }

        // 5 days in milliseconds
        if (endTime.time - startTime.time >= 432000000L) {
            // A span of exactly 432000000 ms is also rejected; a single day of about 86399999 ms
            // passes.
            errorLive.onNext(TripModel.MustLessThan5Day())
            return
        }

        if (vehicleSelected == null) {
            errorLive.onNext(TripModel.VehicleSelectedIsNull())
            return
        }

        // Drops repeat calls while a page is loading, so the same page is not requested twice.
        if (isLoadingAPI) {
            return
        }

        isLoadingAPI = true

        this.loadingLive.onNext(true)

        val p1 = dateFormat.format(startTime)
        val p2 = dateFormat.format(endTime)
        Timber.e("Time range $p1 - $p2")

        // currentIndex starts at 1 and grows only after a non-empty page, so an empty page is
        // requested again on the next call.
        val body = TripModel.TripPagingRequest(
            vehicleSelected!!.carPlate,
            p1,
            p2,
            currentIndex.toString(),
            sizeOfPage.toString()
        )

        val request = vehicleUseCase.getTripByPaging(body)
            .uiNetworkScheduler()
            .map {
                // A null rows field is treated as an empty page, so the empty-list path still
                // runs.
                it.rows ?: arrayListOf()
            }
            .map { calculateDistance(it) }
            .flatMap {
                if (it.isEmpty()) {
                    Observable.just(it)
                } else {
                    val listOfAddress = it.map { p -> calculateAddress(p) }
                    // zip emits once every geocode observable has emitted, with points in their
                    // original order. If any geocode fails, the whole page goes to the error
                    // branch.
                    Observable.zip(listOfAddress) { maps ->
                        val newPoints = mutableListOf<PointTrip>()
                        maps.forEach { p ->
                            newPoints.add(p as PointTrip)
                        }
                        newPoints
                    }
                }
            }

        disposeRq = request.uiNetworkScheduler().subscribe({
            loadingLive.onNext(false)

            // Appended only after calculateDistance has read the last point of the previous pages.
            currentTripPoints.addAll(it)

            pSUpdateDataLive.onNext(it)
            if (currentTripPoints.isEmpty()) {
                pSReloadDataLive.onNext(TripModel.ActionType.EmptyList)
            }

            if (it.isNotEmpty()) {
                currentIndex++
            }

            isLoadingAPI = false
        }, {
            Timber.e(it)
            loadingLive.onNext(false)
            errorLive.onNext(it)
            isLoadingAPI = false
        })
    }
    // endregion

    fun loadAllTripPoints() {
        val startTime = timeRange.first
        val endTime = timeRange.second
        if (startTime.after(endTime)) {
            errorLive.onNext(TripModel.InvalidTimeRange())
            return
        }

        // 5 days in milliseconds
        if (endTime.time - startTime.time >= 432000000L) {
            errorLive.onNext(TripModel.MustLessThan5Day())
            return
        }

        if (vehicleSelected == null) {
            errorLive.onNext(TripModel.VehicleSelectedIsNull())
            return
        }

        this.pSLoadingBlockUI.onNext(true)

        val p1 = dateFormat.format(startTime)
        val p2 = dateFormat.format(endTime)

        val body = TripModel.TripAllRequest(
            vehicleSelected!!.carPlate,
            p1,
            p2,
        )

        val request = vehicleUseCase.getTripByAll(body)

        // Tracked in compositeDisposable rather than disposeRq, so reset does not cancel this
        // request.
        request.uiNetworkScheduler().subscribe({
            this.pSLoadingBlockUI.onNext(false)
            this.pSNavigateToTripReview.onNext(it)
        }, {
            this.pSLoadingBlockUI.onNext(false)
            this.errorLive.onNext(it)
        }).track(compositeDisposable)
    }

    fun isRootFragment(): Boolean {
        return startWithVehiclePlate.isNullOrEmpty()
    }

    // region Helper
    private fun calculateDistance(points: List<PointTrip>): List<PointTrip> {
        // Distances accumulate across pages in currentDistance until reset. With D carried over
        // and page [P0, P1], P0 gets D + d(last, P0) and P1 gets that value + d(P0, P1). On the
        // first page P0 keeps its own distance. apply mutates the same objects that newPoints
        // holds.
        val newPoints = points.toMutableList()
        points.forEachIndexed { index, element ->
            if (index == 0 && currentTripPoints.isNotEmpty()) {
                val p = points[index].apply {
                    val d = this.distanceTo(currentTripPoints.last())
                    currentDistance += d
                    distance = currentDistance
                }
                newPoints[index] = p
            }
            if (index + 1 < points.size) {
                val newPoint = points[index + 1].apply {
                    val d = this.distanceTo(points[index])
                    currentDistance += d
                    distance = currentDistance
                }
                newPoints[index + 1] = newPoint
            }
        }
        return newPoints
    }

    private fun calculateAddress(point: PointTrip): Observable<PointTrip> {
        // A blank geocoding result leaves the point's existing address unchanged. Subscribing on
        // the computation scheduler lets the lookups for one page run concurrently.
        return geocoder.getAddress(point.toLocation())
            .map {
                point.apply {
                    if (it.isNotBlank()) address = it
                }
            }
            .subscribeOn(Schedulers.computation())
    }
    // endregion

    override fun onCleared() {
        super.onCleared()
        // disposeRq is held outside compositeDisposable, so it must be disposed separately here.
        disposeRq?.dispose()
    }
}
