/*
 * Fulfils the vehicle contract by forwarding each call to DataSource and returning its observable
 * unchanged. Several methods change names on the way: the status, detail, around and trip calls
 * map to request-prefixed source methods, and getBaseUrlImage maps to requestGetOptions. No
 * results are cached or combined, so every subscription reaches the source again.
 */
package com.quatezo.tracking.usecase.vehicle

import com.quatezo.tracking.data.DataSource
import com.quatezo.tracking.data.remote.dto.ImageData
import com.quatezo.tracking.data.remote.dto.PointTrip
import com.quatezo.tracking.data.remote.dto.TripPointsPagingRp
import com.quatezo.tracking.data.remote.dto.VehicleDetail
import com.quatezo.tracking.data.remote.dto.VehicleStatusRp
import com.quatezo.tracking.data.remote.dto.WarningVehicleSdCard
import com.quatezo.tracking.data.remote.dto.request.GetVehicleWarningSdCardRequest
import com.quatezo.tracking.data.remote.dto.response.Route
import com.quatezo.tracking.data.remote.dto.response.StopPoint
import com.quatezo.tracking.ui.component.home.detail.HomeModel
import com.quatezo.tracking.ui.component.login.LoginModel
import com.quatezo.tracking.ui.component.map.MapVehicleModel
import com.quatezo.tracking.ui.component.photos.main.PhotosModel
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel
import io.reactivex.Observable
import javax.inject.Inject

class VehicleUseCase @Inject constructor(
    private val dataRepository: DataSource
) : IVehicleUseCase {
    /**
     * Plain pass-through of groupId, with no blank-string check here.
     */
    override fun getRoutes(groupId: String): Observable<List<Route>> {
        return dataRepository.getRoutes(groupId)
    }

    override fun getStopPoints(groupId: String): Observable<List<StopPoint>> {
        return dataRepository.getStopPoints(groupId)
    }

    override fun getVehicleWarningSDCard(payload: GetVehicleWarningSdCardRequest): Observable<List<WarningVehicleSdCard>> {
        return dataRepository.getVehicleWarningSDCard(payload)
    }

    override fun getVehiclesStatus(params: HomeModel.RequestGetVehicleStatus): Observable<VehicleStatusRp> {
        // Forwards to requestGetVehiclesStatus, so a search for the use-case name in DataSource
        // will not find it.
        return dataRepository.requestGetVehiclesStatus(params)
    }

    override fun getVehiclesDetail(carId: Int): Observable<VehicleDetail> {
        // carId is passed on as is, with no range or zero check.
        return dataRepository.requestGetVehiclesDetail(carId)
    }

    override fun getVehiclesAround(params: MapVehicleModel.VehicleAroundRequest): Observable<List<VehicleDetail>> {
        return dataRepository.requestGetVehiclesAround(params)
    }

    override fun getTripByAll(params: TripModel.TripAllRequest): Observable<List<PointTrip>> {
        return dataRepository.requestTripByAll(params)
    }

    override fun getTripByPaging(params: TripModel.TripPagingRequest): Observable<TripPointsPagingRp> {
        // Page position and size come entirely from the caller's TripPagingRequest.
        return dataRepository.requestTripByPaging(params)
    }

    override fun getAllPhoto(params: PhotosModel.PhotosRequest): Observable<List<ImageData>> {
        return dataRepository.getAllPhoto(params)
    }

    override fun getBaseUrlImage(params: LoginModel.Option): Observable<String> {
        // The image base URL comes from requestGetOptions on DataSource, not from a method named
        // after images.
        return dataRepository.requestGetOptions(params)
    }
}
