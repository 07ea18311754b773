/*
 * Declares the driver operations, each returned as an RxJava Observable; create and update take
 * the same UpsertDriverRequest, so the method chosen, not the request type, tells them apart, and
 * pairing emits a plain String.
 */
package com.quatezo.tracking.usecase.driver

import com.quatezo.tracking.data.remote.dto.request.GetDriverRequest
import com.quatezo.tracking.data.remote.dto.request.PairVehicleToDriverRequest
import com.quatezo.tracking.data.remote.dto.request.UpsertDriverRequest
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.data.remote.dto.response.UpsertDriverResponse

import io.reactivex.Observable

interface IDriverUseCase {
    fun getDrivers(request: GetDriverRequest): Observable<List<Driver>>
    fun createDriver(request: UpsertDriverRequest): Observable<UpsertDriverResponse>
    fun updateDriver(request: UpsertDriverRequest): Observable<UpsertDriverResponse>
    fun pairVehicleToDriver(params: PairVehicleToDriverRequest): Observable<String>
}
