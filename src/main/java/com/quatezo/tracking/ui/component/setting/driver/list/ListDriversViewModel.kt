/*
 * Loads the drivers of the signed-in user's group and pairs a chosen vehicle with the selected
 * driver. Each assignment to the driver list pushes true on psReloadData, so observers redraw
 * after every load. Loading and errors go out through the base class's loadingLive and errorLive.
 * Callers must set selectedDriver before selectVehicle, whose success emits that driver and the
 * vehicle on writeToCardLive.
 */
package com.quatezo.tracking.ui.component.setting.driver.list

import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.isAllowModifyDriver
import com.quatezo.tracking.data.remote.dto.request.GetDriverRequest
import com.quatezo.tracking.data.remote.dto.request.PairVehicleToDriverRequest
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.usecase.driver.DriverUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

class ListDriversViewModel @Inject constructor(
    private val driverUseCase: DriverUseCase
) : BaseViewModel() {

    /**
     * Emits each driver and vehicle pair the server accepted in selectVehicle. It is lazy, so the
     * subject is created on first access.
     */
    val writeToCardLive by lazy { PublishSubject.create<Pair<Driver, VehicleStatus>>() }

    val psReloadData: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Blocks a second loadData while a request is in flight. It is cleared on both success and
     * failure.
     */
    private var isLoadingData = false

    var driver: List<Driver> = listOf()
        /**
         * Only this class can replace the list, and every replacement, including an empty one,
         * signals psReloadData.
         */
        private set(value) {
            field = value
            psReloadData.onNext(true)
        }

    var selectedDriver: Driver? = null
    var requestSendLicenseRfid: String? = null

    fun loadData() {
        if (isLoadingData) {
            return
        }
        // Without a signed-in user nothing is requested, and the loading flag stays false.
        vcsTracking().user?.let { user ->
            isLoadingData = true
            loadingLive.onNext(true)
            // A missing group ID is sent as an empty string. The second argument is always empty
            // here.
            val request = GetDriverRequest(user.groupID ?: "", "")
            driverUseCase.getDrivers(request).uiNetworkScheduler().subscribe({
                driver = it
                loadingLive.onNext(false)
                isLoadingData = false
            }, {
                loadingLive.onNext(false)
                errorLive.onNext(it)
                isLoadingData = false
            }).track(compositeDisposable)
        }
    }

    fun isAllowAddDriver(): Boolean {
        return vcsTracking().userPermissions.isAllowModifyDriver()
    }

    fun selectVehicle(vehicle: VehicleStatus) {
        // With no driver chosen there is no request and no loading indicator.
        if (selectedDriver == null) {
            return
        }
        loadingLive.onNext(true)
        // Null plate, driver name or licence values become empty strings. The IDs are sent in
        // their string form.
        val request = PairVehicleToDriverRequest(
            DriverID = selectedDriver!!.driverID.toString(),
            CarID = vehicle.carID.toString(),
            CarPlate = vehicle.carPlate ?: "",
            DriverName = selectedDriver!!.driverName ?: "",
            CarLicenseNo = selectedDriver!!.carLicenseNo ?: "",
            UserID = vcsTracking().user?.userID?.toString() ?: "",
            Phone = ""
        )
        driverUseCase.pairVehicleToDriver(request).uiNetworkScheduler().subscribe({
            loadingLive.onNext(false)
            writeToCardLive.onNext(selectedDriver!! to vehicle)
        }, {
            loadingLive.onNext(false)
            errorLive.onNext(it)
            Timber.e(it)
        }).track(compositeDisposable)
    }

}
