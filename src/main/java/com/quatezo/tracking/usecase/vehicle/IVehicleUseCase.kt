/*
 * Contract for vehicle-related reads: status, details, nearby vehicles, trip points, photos, an
 * image base URL, SD-card warnings, routes and stop points. Several methods take request models
 * declared in UI component packages, so this layer depends on those screen models. Every method
 * returns an Observable and none writes data.
 */
package com.quatezo.tracking.usecase.vehicle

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

interface IVehicleUseCase {
    fun getVehiclesStatus(params: HomeModel.RequestGetVehicleStatus): Observable<VehicleStatusRp>
    fun getVehiclesDetail(carId: Int): Observable<VehicleDetail>
    fun getVehiclesAround(params: MapVehicleModel.VehicleAroundRequest): Observable<List<VehicleDetail>>
    /**
     * Returns the full list of trip points in one emission, while getTripByPaging returns a
     * TripPointsPagingRp page wrapper for the same kind of data.
     */
    fun getTripByAll(params: TripModel.TripAllRequest): Observable<List<PointTrip>>
    fun getTripByPaging(params: TripModel.TripPagingRequest): Observable<TripPointsPagingRp>
    fun getAllPhoto(params: PhotosModel.PhotosRequest): Observable<List<ImageData>>
    /**
     * The base URL arrives as a plain String built from a LoginModel.Option request.
     */
    fun getBaseUrlImage(params: LoginModel.Option): Observable<String>
    fun getVehicleWarningSDCard(payload: GetVehicleWarningSdCardRequest): Observable<List<WarningVehicleSdCard>>
    /**
     * Routes and stop points are both looked up by the same string groupId.
     */
    fun getRoutes(groupId: String): Observable<List<Route>>
    fun getStopPoints(groupId: String): Observable<List<StopPoint>>
}
