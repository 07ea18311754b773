/*
 * Loads one vehicle's detail and turns it into rows for the detail screen. getVehicleDetail uses a
 * VehicleDetail that was already supplied, or else fetches one by the status's carID. A fetched
 * detail may get its address filled by the device geocoder, depending on a flag from authUseCase,
 * and is then delayed 300 ms. Either way it ends by storing the detail, rebuilding itemsModel with
 * toListItemVehicleDetail, and emitting loadingLive false and reloadDataLive. The row builder
 * always adds an info section, and adds status and statistics sections only when the service has
 * not expired.
 */
package com.quatezo.tracking.ui.component.detail

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleDetail
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.component.map.MapVehicleFragment
import com.quatezo.tracking.usecase.authen.AuthUseCase
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase
import com.quatezo.tracking.utils.extension.getAddress
import com.quatezo.tracking.utils.extension.isAirConEnable
import com.quatezo.tracking.utils.extension.toDistanceKm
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

    /**
     * Set by the fragment from its arguments; when this is non-null it is used as is and no fetch
     * happens.
     */
    var currentVehicle: VehicleDetail? = null
    /**
     * Supplies the carID for the fetch and takes priority for the plate shown in the title.
     */
    var vehicle: VehicleStatus? = null
    /**
     * Uses the device's default locale, so looked-up addresses follow the device language.
     */
    private val geocoder = Geocoder(context, Locale.getDefault())

    /**
     * Fires after itemsModel has been replaced; the value is always true and only the event
     * matters.
     */
    val reloadDataLive = PublishSubject.create<Boolean>()
    /**
     * Reassigned as a whole on every load, so a reference taken earlier keeps the old rows.
     */
    var itemsModel: ArrayList<VehicleDetailModel.ItemViewModel> = arrayListOf()

    fun getVehicleDetail(context: Context) {
        // With a supplied detail, the rows are built at once, with no network call, no geocoding
        // and no loading view; its address is shown as given.
        if (currentVehicle != null) {

            itemsModel = currentVehicle!!.toListItemVehicleDetail(context)
            loadingLive.onNext(false)
            reloadDataLive.onNext(true)
        } else {
            loadingLive.onNext(true)
            // Fetches by carID, then optionally resolves the address, waits 300 ms and delivers
            // the result to the subscriber below.
            vehicleUseCase.getVehiclesDetail(vehicle!!.carID)
                .flatMap { calculateAddress(it) }
                .delay(300L, TimeUnit.MILLISECONDS)
                .uiNetworkScheduler()
                .subscribe({
                    // Storing the fetched detail means a later call takes the direct branch above
                    // instead of fetching again.
                    currentVehicle = it
                    itemsModel = currentVehicle!!.toListItemVehicleDetail(context)
                    loadingLive.onNext(false)
                    reloadDataLive.onNext(true)
                }, {
                    // On failure the loading flag is cleared and the error is forwarded;
                    // itemsModel keeps its previous rows.
                    loadingLive.onNext(false)
                    errorLive.onNext(it)
                })
                .track(compositeDisposable)

        }
    }

    /**
     * If both objects were passed, the status plate wins.
     */
    fun getPlateVehicle(): String? {
        return if (vehicle != null) {
            vehicle?.carPlate
        } else {
            currentVehicle?.carPlate
        }
    }

    /**
     * A false flag passes the detail through unchanged, keeping whatever address the server sent.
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

    /**
     * The same detail object is changed and returned. A blank geocoder result keeps the existing
     * address, and the lookup is subscribed on the computation scheduler.
     */
    private fun getAddress(point: VehicleDetail): Observable<VehicleDetail> {
        return geocoder.getAddress(point.toLocation())
            .map {
                if (it.isNotBlank()) {
                    point.address = it
                }
                point
            }
            .subscribeOn(Schedulers.computation())
    }
}

/**
 * Builds rows in display order: the Info header and 12 info rows, which is 13 rows when the
 * service is expired. Otherwise it adds a status header, 5 to 9 status rows depending on optional
 * rows, a Statistical header and 5 statistic rows. That gives 25 to 29 rows.
 */
fun VehicleDetail.toListItemVehicleDetail(context: Context): ArrayList<VehicleDetailModel.ItemViewModel> {
    val items = arrayListOf<VehicleDetailModel.ItemViewModel>()
    items.add(
        VehicleDetailModel.ItemViewModel(
            context.getString(R.string.Info),
            null
        )
    )
    val listB = arrayListOf<Triple<Int, String, String?>>()
    listB.add(
        Triple(
            R.drawable.ic_detail_office_building,
            context.getString(R.string.Company),
            GroupName
        )
    )
    listB.add(
        Triple(
            R.drawable.ic_license_plate,
            context.getString(R.string.LicensePlate),
            carPlate
        )
    )
    listB.add(
        Triple(
            R.drawable.ic_account_outline,
            context.getString(R.string.Driver),
            driverName()
        )
    )
    listB.add(
        Triple(
            R.drawable.ic_car_info_black,
            context.getString(R.string.TypeOfVehicle),
            CarTypeName
        )
    )
    listB.add(
        Triple(
            R.drawable.ic_card_account_details_outline,
            context.getString(R.string.DrivingLicenceNumber),
            driverLicenseNumber()
        )
    )
    listB.add(
        Triple(
            R.drawable.ic_calendar_range,
            context.getString(R.string.DrivingLicenceDate),
            driverLicenseDate()
        )
    )
    listB.add(
        Triple(
            R.drawable.ic_barcode,
            context.getString(R.string.VinNumber),
            vinNumber()
        )
    )
    listB.add(
        Triple(
            R.drawable.ic_card_account_phone_outline,
            context.getString(R.string.PhoneNumber),
            phoneNumber()
        )
    )
    listB.add(
        Triple(
            R.drawable.ic_barcode,
            context.getString(R.string.DeviceCode),
            deviceID()
        )
    )
    // A missing user counts as not allowed to view the SIM number.
    listB.add(
        Triple(
            R.drawable.ic_sim_grey,
            context.getString(R.string.Simtel),
            getSimtel(App.shared.vcsTracking.user?.isCanbeViewSimtel ?: false)
        )
    )
    listB.add(
        Triple(
            R.drawable.ic_timer_sand,
            context.getString(R.string.ExpirationDate),
            expireDate()
        )
    )
    // Camera expiration comes from the VMS entry matching this vehicle, if any
    var expiredTime = ""
    val vms =
        App.shared.vcsTracking.vehiclesVMS.firstOrNull { it.carID == carID }
    // With no matching entry or a null expiredTime, the camera row shows an empty value.
    if (vms != null) {
        expiredTime = vms.expiredTime ?: ""
    }
    listB.add(
        Triple(
            R.drawable.ic_camera_retake,
            context.getString(R.string.ExpirationDateCam),
            expiredTime
        )
    )

    listB.forEach {
        items.add(
            VehicleDetailModel.ItemViewModel(
                null,
                it
            )
        )
    }

    // The status and statistics sections, headers included, exist only while the service has not
    // expired.
    if (!isExpiredService) {
        items.add(
            VehicleDetailModel.ItemViewModel(
                context.getString(R.string.CurrentVehicleStatus),
                null
            )
        )
        val details = arrayListOf<Triple<Int, String, String?>>()
        details.add(Triple(R.drawable.ic_map_marker_grey, context.getString(R.string.Address), address))
        details.add(Triple(R.drawable.ic_history_black_24dp, context.getString(R.string.UpdateTime), lastTimeUpdate()))
        // The distance row is added only when the map screen has stored a current location.
        val currentLocation = MapVehicleFragment.lastKnowCurrentLocation
        if (currentLocation != null) {
            val l1 = LatLng(currentLocation.latitude, currentLocation.longitude)
            val l2 = toLocation()
            val distance = l1.toDistanceKm(l2)
            // The distance is formatted to two decimals, and commas are replaced so decimal-comma
            // locales also show a dot: 3.456 gives "3,46" in such a locale and ends as "3.46Km".
            details.add(Triple(R.drawable.ic_home_map_marker_distance, context.getString(R.string.DistanceWithCurrentLocation), "${String.format("%.2f", distance).replace(",", ".")}Km"))
        }
        details.add(Triple(R.drawable.ic_home_gas_station, context.getString(R.string.Fuel), toFuelDisplay()))
        details.add(Triple(R.drawable.ic_speedometer_medium_grey, context.getString(R.string.SpeedOfGPS), toGpsSpeedDisplay()))
        details.add(Triple(R.drawable.ic_car_info_black, context.getString(R.string.Status), toVehicleStatusDisplay()))

        // Only an explicit false shows the door row; a missing user hides it.
        if (App.shared.vcsTracking.user?.isHideOpenDoor == false) {
            details.add(Triple(R.drawable.ic_car_door_grey, context.getString(R.string.StateOfDoor), stateOfDoorDisplay()))
        }

        // Needs both an air conditioner on the vehicle and the user flag set to true; a null
        // sensor shows Off.
        if (isHasAirConditioner() && App.shared.vcsTracking.user?.isShowAirCond == true) {
            details.add(Triple(R.drawable.ic_home_air_conditioner, context.getString(R.string.AirConditioner),
                context.getString(if (sensor?.isAirConEnable() == true) R.string.On else R.string.Off)))
        }

        // Compared with true, so a null sensorTemp leaves out the temperature row.
        if (sensorTemp == true) {
            details.add(Triple(R.drawable.ic_home_snowflake, context.getString(R.string.Temperature), toTempValueDisplay()))
        }

        details.forEach {
            items.add(
                VehicleDetailModel.ItemViewModel(
                    null,
                    it
                )
            )
        }

        items.add(
            VehicleDetailModel.ItemViewModel(
                context.getString(R.string.Statistical),
                null
            )
        )

        // The values are non-null Strings here, unlike the nullable values in the sections above.
        val statistical = arrayListOf<Triple<Int, String, String>>()
        statistical.add(Triple(R.drawable.ic_speedometer_medium_grey, context.getString(R.string.CountOfOverSpeed), toOverSpeedCountDisplay()))
        statistical.add(Triple(R.drawable.ic_home_map_marker_distance, context.getString(R.string.KMOfGPS), toKMGPSDisplay()))
        statistical.add(Triple(R.drawable.ic_bus_stop_grey, context.getString(R.string.CountOfStop), toStopCountDisplay()))
        statistical.add(Triple(R.drawable.ic_car_door_grey, context.getString(R.string.TimesOpenCloseDoor), toOpenDoorDisplay()))
        statistical.add(Triple(R.drawable.ic_calendar_range, context.getString(R.string.StopTime), toStopTimeDisplay()))

        statistical.forEach {
            items.add(
                VehicleDetailModel.ItemViewModel(
                    null,
                    it
                )
            )
        }
    }

    return items
}
