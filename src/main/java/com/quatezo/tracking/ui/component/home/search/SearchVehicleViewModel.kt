/*
 * Searches the current user's vehicles and publishes the results for a screen to read. onQuery
 * drops any earlier request, resets currentVehicles, signals loading, then requests up to maxSize
 * vehicles of every status matching the query. Each returned row gets its metadata computed before
 * it reaches the UI. On success, currentVehicles is replaced and psUpdateListVehicleLive emits
 * true, so observers should read currentVehicles after that signal. Failures go to loadingLive and
 * errorLive.
 */
package com.quatezo.tracking.ui.component.home.search

import com.quatezo.tracking.App
import com.quatezo.tracking.data.remote.dto.Authentication
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.VehicleStatusRp
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.home.detail.HomeModel
import com.quatezo.tracking.ui.component.home.detail.getVehicleMetaData
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import timber.log.Timber

class SearchVehicleViewModel @Inject constructor(
    val vehicleUseCase: VehicleUseCase
) : BaseViewModel() {
    /**
     * Carries no data; true only means currentVehicles now holds fresh results.
     */
    val psUpdateListVehicleLive: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    private val cDLoadVehicle = CompositeDisposable()

    var maxSize = 2000

    var currentVehicles: MutableList<VehicleStatus> = mutableListOf()

    /**
     * Read on the first onQuery; the !! throws there if no user is stored.
     */
    private val currentUser: Authentication by lazy { vcsTracking().user!! }

    fun onQuery(query: String) {
        // Clearing first disposes any earlier search, so a slow older response cannot overwrite
        // newer results.
        cDLoadVehicle.clear()
        currentVehicles.clear()
        loadingLive.onNext(true)

        // The query always starts at index 0 with size maxSize, so one call returns at most 2000
        // rows and never pages further.
        val rqGetVehicleStatus = HomeModel.RequestGetVehicleStatus(
            Search = query,
            UserID = "${currentUser.userID}",
            GroupID = currentUser.groupID ?: "",
            UserType = "${currentUser.userType!!}",
            Index = "0",
            Size = "$maxSize",
            Status = HomeModel.TypeVehicleStatus.All.key
        )

        val vehicleStatuses = vehicleUseCase.getVehiclesStatus(rqGetVehicleStatus)
            .flatMap { calculateMetaDataVehicle(it) }

        vehicleStatuses
            .uiNetworkScheduler()
            .subscribe({ vehicleStatusRp ->
                if (vehicleStatusRp.rows == null) {
                    // A response whose rows are null is treated as an error rather than an empty
                    // list.
                    onGetVehiclesError(HomeModel.ListVehicleIsNull())
                } else {
                    loadingLive.onNext(false)
                    // This assigns a new list, so anyone holding the old reference keeps seeing
                    // stale rows.
                    currentVehicles = vehicleStatusRp.rows!!.toMutableList()

                    psUpdateListVehicleLive.onNext(true)
                }
            }, { throwable ->
                Timber.e(throwable)
                onGetVehiclesError(throwable)
            })
            .track(cDLoadVehicle)
    }

    fun forceClearData() {
        cDLoadVehicle.clear()

        // Clears the list in place without emitting psUpdateListVehicleLive, so observers are not
        // notified.
        currentVehicles.clear()
    }

    private fun onGetVehiclesError(error: Throwable) {
        loadingLive.onNext(false)
        errorLive.onNext(error)
    }

    private fun calculateMetaDataVehicle(response: VehicleStatusRp): Observable<VehicleStatusRp> {
        // fromCallable defers the work until subscription; map is used only to set vehicleMetadata
        // on each row in place, and its result is discarded.
        return Observable.fromCallable {
            response.rows?.let { listVehicles ->
                listVehicles.map { vehicleStatus ->
                    // Get metaData of vehicles
                    vehicleStatus.vehicleMetadata = vehicleStatus.getVehicleMetaData(App.context)
                }
            }

            return@fromCallable response
        }
    }

    override fun onCleared() {
        super.onCleared()

        cDLoadVehicle.clear()
    }
}
