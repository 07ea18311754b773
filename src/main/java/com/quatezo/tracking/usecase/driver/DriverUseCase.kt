/*
 * Implements IDriverUseCase on top of DataRepository: getDrivers trims the fetched list,
 * createDriver and updateDriver share the repository's upsert call, and pairing is passed through
 * unchanged.
 */
package com.quatezo.tracking.usecase.driver

import com.quatezo.tracking.data.DataRepository
import com.quatezo.tracking.data.remote.dto.request.GetDriverRequest
import com.quatezo.tracking.data.remote.dto.request.PairVehicleToDriverRequest
import com.quatezo.tracking.data.remote.dto.request.UpsertDriverRequest
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.data.remote.dto.response.UpsertDriverResponse

import io.reactivex.Observable

import javax.inject.Inject

class DriverUseCase
    @Inject
    constructor(
        private val dataRepository: DataRepository,
    ) : IDriverUseCase {

    override fun getDrivers(request: GetDriverRequest): Observable<List<Driver>> {
        return dataRepository.getDrivers(request)
            .map { response ->
                response.filter { !it.carLicenseNo.isNullOrEmpty() }
            }
    }
    override fun createDriver(request: UpsertDriverRequest): Observable<UpsertDriverResponse> {
        return dataRepository.upsertDriver(request)
    }

    override fun updateDriver(request: UpsertDriverRequest): Observable<UpsertDriverResponse> {
        // The check runs when updateDriver is called, before any Observable exists, so a missing
        // DriverID is thrown straight to the caller rather than emitted as an onError.
        if (request.DriverID == null) {
            throw IllegalArgumentException("DriverID is required for update driver.")
        }
        return dataRepository.upsertDriver(request)
    }

    override fun pairVehicleToDriver(params: PairVehicleToDriverRequest): Observable<String> {
        return dataRepository.pairVehicleToDriver(params)
    }
}
