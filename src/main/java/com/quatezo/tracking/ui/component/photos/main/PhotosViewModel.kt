/*
 * Drives a photo screen: it builds a menu of plates for vehicles with cameras, tracks the chosen
 * plate and a time range, and fetches that vehicle's photos for the range. initDataViewModel must
 * run first, because it sets the range and fills vehicleList, which onDidSelectedVehicle indexes
 * into. Picking a plate resets state and calls loadPhotos. loadPhotos checks its inputs, finds a
 * car ID and maps the returned images into photosList. Results, errors and loading state reach
 * observers through the publish subjects and the base class's loadingLive and errorLive.
 */
package com.quatezo.tracking.ui.component.photos.main

import android.content.Context

import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleList
import com.quatezo.tracking.data.remote.dto.isCanBeViewCamera
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.media.MediaModel
import com.quatezo.tracking.ui.component.media.cams.CamVehicleStatusModel
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase
import com.quatezo.tracking.usecase.vms.VMSUseCase
import com.quatezo.tracking.utils.extension.atEndOfDay
import com.quatezo.tracking.utils.extension.atStartOfDay
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

class PhotosViewModel @Inject constructor(
    val context: Context,
    val vehicleUseCase: VehicleUseCase,
    val vmsUseCase: VMSUseCase
) : BaseViewModel() {

    /**
     * Holds the in-flight photo request so that reset and onCleared can dispose of it.
     */
    private var disposeRq: Disposable? = null
    /**
     * Guards loadPhotos against a second request while one is running; it is cleared on success,
     * on failure and in reset.
     */
    private var isLoadingAPI = false
    private var isLoadedAll = false

    val pSLoadingBlockUI = PublishSubject.create<Boolean>()
    val pSReloadDataLive = PublishSubject.create<TripModel.ActionType>()
    val pSTimeRangeChangedLive = PublishSubject.create<Pair<Date, Date>>()
    val pSReloadLive = PublishSubject.create<Boolean>()
    val pSIntMenuLive = PublishSubject.create<Boolean>()

    /**
     * Every assignment, including the one in initDataViewModel, is pushed to
     * pSTimeRangeChangedLive so observers can show the new range.
     */
    var timeRange = Pair(Date(), Date())
        set(value) {
            field = value
            pSTimeRangeChangedLive.onNext(value)
        }

    private var baseUrlImage: String? = null
    var photosList = mutableListOf<PhotosModel.PhotoSource>()

    private var vehiclesVMS: List<VehiclesVMS> = mutableListOf()
    lateinit var vehicleList: ArrayList<String>
    var plateVehicleSelected: String? = null

    /**
     * Minute precision with the US locale keeps the request strings in ASCII digits; lazy builds
     * each formatter once per view model.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy/MM/dd'T'HH:mm", Locale.US) }
    private val dateFormatDisplay by lazy { SimpleDateFormat("HH:mm:ss", Locale.getDefault()) }

    fun getDefaultIndexOfVehicleShouldSelect(): Int {
        return 0
    }

    fun onDatePickerSelected() {
        reset()
    }

    /**
     * Disposing a request means its callbacks never run, so isLoadingAPI is cleared here;
     * otherwise loadPhotos would stay blocked.
     */
    fun reset() {
        disposeRq?.dispose()
        isLoadingAPI = false
        isLoadedAll = false
        photosList.clear()
        pSReloadDataLive.onNext(TripModel.ActionType.Reset)
    }

    fun onDidSelectedVehicle(position: Int) {
        val plate = vehicleList[position]
        // Index 0 is the placeholder added in initMenuData, so choosing it clears the selection
        // instead of loading.
        if (plate == App.shared.getString(R.string.ChooseVehicle)) {
            plateVehicleSelected = null
            reset()
            return
        }
        val vehicleByOldSystem: VehicleList? =
            vcsTracking.vehicles.find { it.carPlate == plate }
        val vehicleByMobileSystem: VehiclesVMS? =
            vcsTracking.vehiclesVMS.find { it.carPlate == plate }
        // This reads as (differs from both found plates) or (nothing selected yet). Picking the
        // same plate again does nothing, while a new plate reloads.
        if (plateVehicleSelected != vehicleByOldSystem?.carPlate && plateVehicleSelected != vehicleByMobileSystem?.carPlate || plateVehicleSelected == null) {
            plateVehicleSelected = vehicleByOldSystem?.carPlate ?: vehicleByMobileSystem?.carPlate
            reset()
            loadPhotos()
        }
    }

    fun initDataViewModel() {
        val startDate = Date().atStartOfDay() // start of day
        val endDate = Date().atEndOfDay() // end of day
        timeRange = Pair(startDate, endDate)
        getMenuVehiclesList()
    }

    private fun getMenuVehiclesList() {
        if (vcsTracking.userPermissions.isCanBeViewCamera()) {
            // Cached VMS vehicles are used only when both the vehicle list and the session map are
            // non-empty; otherwise they are fetched.
            if (vcsTracking.vehiclesVMS.isNotEmpty() && vcsTracking.mapJSessionVMS.isNotEmpty()) {
                vehiclesVMS = vcsTracking.vehiclesVMS.toMutableList()
                initMenuData()
            } else {
                getUserVehicles()
            }
        } else {
            // Without camera permission the menu is built from old-system vehicles only, because
            // vehiclesVMS is not filled on this path.
            initMenuData()
        }
    }

    private fun initMenuData() {
        // Old-system plates come first, then VMS plates that are not already listed and are not
        // null or empty, so a plate appears at most once.
        vehicleList =
            ArrayList(vcsTracking.vehicles.filter { it.isHasCamera == true }.map { it.carPlate })
        vehiclesVMS.forEach { vehicleVMS ->
            if (!vehicleList.any { it == vehicleVMS.carPlate } && !vehicleVMS.carPlate.isNullOrEmpty()) {
                vehicleList.add(vehicleVMS.carPlate!!)
            }
        }
        // The placeholder is inserted last at index 0, which is the index
        // getDefaultIndexOfVehicleShouldSelect returns.
        vehicleList.add(0, App.shared.getString(R.string.ChooseVehicle))

        pSIntMenuLive.onNext(true)
    }

    private fun getUserVehicles() {
        // With no account it reports AccountVMSInvalid and stops without requesting or building
        // the menu.
        vcsTracking.getAccount() ?: kotlin.run {
            errorLive.onNext(CamVehicleStatusModel.AccountVMSInvalid()); return
        }

        val request = MediaModel.VehicleListRq.getPayloadRequest(vcsTracking.user)
        vmsUseCase.getUserVehicleVMS(request)
            .uiNetworkScheduler()
            .subscribe({
                vehiclesVMS = it
                initMenuData()
            }, {
                // On failure the menu is still built, using old-system vehicles plus whatever
                // vehiclesVMS already held.
                initMenuData()
                Timber.e(it)
                errorLive.onNext(it)
            }).track(compositeDisposable)
    }

    fun loadPhotos() {
        val dateStart = timeRange.first
        val dateEnd = timeRange.second
        // Only a start strictly after the end is rejected, so an equal start and end go through.
        if (dateStart.after(dateEnd)) {
            errorLive.onNext(PhotosModel.InvalidTimeRange())
            return
        }

        if (plateVehicleSelected == null) {
            errorLive.onNext(PhotosModel.VehicleSelectedIsNull())
            return
        }

        // Only plates found in vehiclesVMS can be flagged as expired; plates known only to the old
        // system skip this check.
        val vehicleVMS = vehiclesVMS.firstOrNull { it.carPlate == plateVehicleSelected }
        if (vehicleVMS?.isExpiredService == true) {
            errorLive.onNext(PhotosModel.VehicleExpiredService())
            return
        }

        // This check comes after the input checks, so validation errors are still reported while a
        // request is running.
        if (isLoadingAPI) {
            return
        }
        isLoadingAPI = true

        loadingLive.onNext(true)
        disposeRq = getPhotoFromOldSystem(dateStart, dateEnd)
            .uiNetworkScheduler()
            .subscribe({
                loadingLive.onNext(false)
                // The list is replaced, not appended to; pSReloadLive always fires, and EmptyList
                // is sent as well when nothing came back.
                photosList = it
                pSReloadLive.onNext(true)
                if (photosList.isEmpty()) {
                    pSReloadDataLive.onNext(TripModel.ActionType.EmptyList)
                }
                isLoadingAPI = false
            }, {
                Timber.e(it)
                loadingLive.onNext(false)
                errorLive.onNext(it)
                isLoadingAPI = false
            })
    }

    private fun getPhotoFromOldSystem(
        startDate: Date,
        endDate: Date
    ): Observable<MutableList<PhotosModel.PhotoSource>> {

        val carID: Int? = getCurrentCarID()

        return if (carID != null) {
            val strStartDate = dateFormat.format(startDate)
            val strEndDate = dateFormat.format(endDate)
            Timber.e("Time range $strStartDate - $strEndDate")
            val request = PhotosModel.PhotosRequest(
                carID.toString(),
                strStartDate,
                strEndDate
            )
            // Each photo URL joins the image's url and image fields; a missing address becomes an
            // empty string.
            vehicleUseCase.getAllPhoto(request).map { images ->
                images.map {
                    PhotosModel.PhotoSource(
                        it.url + it.image,
                        it.toDescription(dateFormatDisplay),
                        it.address ?: "",
                        null
                    )
                }.toMutableList()
            }
        } else {
            // no car id for the selected plate: nothing to load
            Observable.just(mutableListOf())
        }
    }

    /**
     * A VMS vehicle's car ID is preferred; the old-system list is used only when no VMS match
     * exists or its carID is null.
     */
    private fun getCurrentCarID(): Int? {
        return vehiclesVMS.firstOrNull { it.carPlate == plateVehicleSelected }?.carID
            ?: vcsTracking.vehicles.firstOrNull { it.carPlate == plateVehicleSelected }?.carID
    }

    override fun onCleared() {
        super.onCleared()
        disposeRq?.dispose()
    }
}
