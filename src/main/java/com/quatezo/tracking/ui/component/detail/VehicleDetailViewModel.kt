package com.quatezo.tracking.ui.component.detail

import android.content.Context
import android.location.Geocoder
import com.quatezo.tracking.data.remote.dto.VehicleDetail
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.usecase.authen.AuthUseCase
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase
import com.quatezo.tracking.utils.extension.getAddress
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VehicleDetailViewModel @Inject constructor(
    context : Context,
    val authUseCase: AuthUseCase,
    val vehicleUseCase: VehicleUseCase
    ) : BaseViewModel() {

    var currentVehicle: VehicleDetail? = null
    var vehicle: VehicleStatus? = null
    private val geocoder = Geocoder(context, Locale.getDefault())

    val reloadDataLive = PublishSubject.create<Boolean>()
    var itemsModel: ArrayList<VehicleDetailModel.ItemViewModel> = arrayListOf()

    fun getVehicleDetail(context: Context) {
        // A detail passed in the arguments is shown without a network call.
        if (currentVehicle != null) {

            itemsModel = currentVehicle!!.toListItemVehicleDetail(context)
            loadingLive.onNext(false)
            reloadDataLive.onNext(true)
        } else {
            loadingLive.onNext(true)
            // Otherwise vehicle must be set. The detail is fetched by carID, may be given an
            // address, and arrives after a 300 ms delay.
            vehicleUseCase.getVehiclesDetail(vehicle!!.carID)
                .flatMap { calculateAddress(it) }
                .delay(300L, TimeUnit.MILLISECONDS)
                .uiNetworkScheduler()
                .subscribe({
                    // The detail is cached, so a later call builds the rows without fetching
                    // again.
                    currentVehicle = it
                    itemsModel = currentVehicle!!.toListItemVehicleDetail(context)
                    loadingLive.onNext(false)
                    reloadDataLive.onNext(true)
                }, {
                    // Loading is cleared before the error is published.
                    loadingLive.onNext(false)
                    errorLive.onNext(it)
                })
                .track(compositeDisposable)

        }
    }

    /**
     * The status plate wins whenever a status was passed, even if that plate is null.
     */
    fun getPlateVehicle(): String? {
        return if (vehicle != null) {
            vehicle?.carPlate
        } else {
            currentVehicle?.carPlate
        }
    }

    /**
     * Geocoding runs only when the use case emits true. Otherwise the detail passes through
     * unchanged.
     */
    private fun calculateAddress(source: VehicleDetail): Observable<VehicleDetail> {

        return authUseCase.getAddressByGoogleMap()
            .flatMap {
                if (it) {
                    getAddress(source)
                } else {
                    Observable.just(source)
                }
            }
    }

    private fun getAddress(point: VehicleDetail): Observable<VehicleDetail> {
        return geocoder.getAddress(point.toLocation())
            .map {
                // A blank result keeps the existing address. The same object is mutated and
                // returned.
                if (it.isNotBlank()) {
                    point.address = it
                }
                point
            }
            .subscribeOn(Schedulers.computation())
    }
}
