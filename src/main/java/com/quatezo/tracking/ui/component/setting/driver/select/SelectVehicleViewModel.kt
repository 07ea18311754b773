/*
 * Loads the signed-in user's vehicles for a picker screen and publishes the results through
 * subjects rather than return values. onQuery builds a status request from the current user and
 * runs it through the use case. It attaches display metadata to each row, then on the UI scheduler
 * stores the rows in currentVehicles and emits true on psUpdateListVehicleLive so that observers
 * re-read that list. Loading and error states go out through loadingLive and errorLive from the
 * base class. Every load subscription is held in cDLoadVehicle, which a new query, forceClearData
 * and onCleared all clear.
 */
package com.quatezo.tracking.ui.component.setting.driver.select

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

class SelectVehicleViewModel @Inject constructor(
    val vehicleUseCase: VehicleUseCase
) : BaseViewModel() {

    //Notifies that the vehicle list was updated
    val psUpdateListVehicleLive: PublishSubject<Boolean> = PublishSubject.create()

    //Disposables of the vehicle loading
    private val cDLoadVehicle = CompositeDisposable()

    //Current User
    private val currentUser: Authentication by lazy { vcsTracking().user!! }

    //Maxsize
    var maxSize = 2000

    //List Vehicle
    var currentVehicles: MutableList<VehicleStatus> = arrayListOf()

    fun onQuery(query: String) {

        // Clearing first disposes any earlier load still running, so a slower older response
        // cannot overwrite this query's result.
        cDLoadVehicle.clear()
        // Observers reading the list before the response arrives see no vehicles.
        currentVehicles.clear()

        //Loading View
        loadingLive.onNext(true)

        //Call Api get vehicle
        val request = HomeModel.RequestGetVehicleStatus(
            query,
            currentUser.userID.toString(),
            currentUser.groupID ?: "",
            currentUser.userType!!.toString(),
            "0",
            maxSize.toString(),
            HomeModel.TypeVehicleStatus.All.key
        )

        //Call, Flat And Subscribe
        val result = vehicleUseCase.getVehiclesStatus(request)
            .flatMap { calculateMetaDataVehicle(it) }

        //Delivery Result
        result.uiNetworkScheduler()
            .subscribe({
                // A response without rows is reported as ListVehicleIsNull, which also hides the
                // loading view; an empty but non-null list is accepted.
                if (it.rows == null) {
                    onGetVehiclesError(HomeModel.ListVehicleIsNull())
                    return@subscribe
                }

                //Loading View
                loadingLive.onNext(false)

                // The list is replaced, not filled in place, so references to the previous list
                // keep their old rows.
                currentVehicles = it.rows!!.toMutableList()

                //Request update list vehicle
                psUpdateListVehicleLive.onNext(true)

            }, {
                Timber.e(it)
                onGetVehiclesError(it)
            })
            .track(cDLoadVehicle)
    }

    /**
     * Cancels a pending load and empties the list without emitting on psUpdateListVehicleLive.
     */
    fun forceClearData(){
        cDLoadVehicle.clear()
        currentVehicles.clear()
    }

    private fun onGetVehiclesError(error: Throwable) {
        loadingLive.onNext(false)
        errorLive.onNext(error)
    }

    /**
     * Writes metadata into the rows in place and returns the same response; fromCallable defers
     * this work until subscription.
     */
    private fun calculateMetaDataVehicle(response: VehicleStatusRp): Observable<VehicleStatusRp> {
        return Observable.fromCallable {

            //Get vehicles
            val vehicles = response.rows ?: return@fromCallable response
            if(vehicles.isEmpty()) return@fromCallable response

            //Attach metadata to each vehicle
            vehicles.map {
                it.apply {
                    vehicleMetadata = it.getVehicleMetaData(App.context)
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
