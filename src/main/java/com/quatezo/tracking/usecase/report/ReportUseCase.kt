/*
 * Implements IReportUseCase as a thin pass-through: every method hands its request object
 * unchanged to the injected DataSource and returns that call's Observable without mapping,
 * filtering or scheduling, so the emitted data, errors and threads are whatever DataSource
 * produces. The first seven report methods forward to DataSource methods prefixed request, the
 * rest to ones prefixed get, and getDriver forwards to getDrivers. The class keeps no state beyond
 * the DataSource reference and needs no particular order of calls.
 */
package com.quatezo.tracking.usecase.report

import com.quatezo.tracking.data.DataSource
import com.quatezo.tracking.data.remote.dto.AirOnOffReport
import com.quatezo.tracking.data.remote.dto.CurrentFuelReport
import com.quatezo.tracking.data.remote.dto.DistanceFuelReport
import com.quatezo.tracking.data.remote.dto.FuelConsumptionReport
import com.quatezo.tracking.data.remote.dto.FuelDiaryReport
import com.quatezo.tracking.data.remote.dto.FuelUsedReport
import com.quatezo.tracking.data.remote.dto.GeneralReport
import com.quatezo.tracking.data.remote.dto.GetCarOverTollStationReport
import com.quatezo.tracking.data.remote.dto.ListFuelStatisticReportResponse
import com.quatezo.tracking.data.remote.dto.LostSignalReport
import com.quatezo.tracking.data.remote.dto.OpenCloseDoorsReport
import com.quatezo.tracking.data.remote.dto.OverSpeedingReport
import com.quatezo.tracking.data.remote.dto.PassCheckpointReport
import com.quatezo.tracking.data.remote.dto.RefuelingReport
import com.quatezo.tracking.data.remote.dto.RunningTimeReport
import com.quatezo.tracking.data.remote.dto.SpeedingReport
import com.quatezo.tracking.data.remote.dto.StopReport
import com.quatezo.tracking.data.remote.dto.TempReport
import com.quatezo.tracking.data.remote.dto.TripsReport
import com.quatezo.tracking.data.remote.dto.VehicleInfoReport
import com.quatezo.tracking.data.remote.dto.ViolationByVehicleReport
import com.quatezo.tracking.data.remote.dto.WarningVehicleReport
import com.quatezo.tracking.data.remote.dto.WorkingTimeReport
import com.quatezo.tracking.data.remote.dto.request.GetDriverRequest
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.data.remote.dto.response.GetCarRunningTimeRouteReportResponse
import com.quatezo.tracking.ui.component.report.main.ReportModel

import io.reactivex.Observable

import javax.inject.Inject

class ReportUseCase
    /**
     * Built by the dependency injector through this constructor, so a binding that supplies a
     * DataSource has to be available wherever ReportUseCase is requested.
     */
    @Inject
    constructor(
        private val dataRepository: DataSource,
    ) : IReportUseCase {
        // Each method here is a one-line delegation; validation or mapping for one report has to
        // be added inside that method, since nothing shared runs before or after these calls.
        override fun getReportSpeeding(params: ReportModel.ReportSpeedingRequest): Observable<List<SpeedingReport>> {
            return dataRepository.requestReportSpeeding(params)
        }

        override fun getReportOverSpeeding(params: ReportModel.ReportOverSpeedingRequest): Observable<List<OverSpeedingReport>> {
            return dataRepository.requestReportOverSpeeding(params)
        }

        override fun getReportStop(params: ReportModel.ReportStopRequest): Observable<List<StopReport>> {
            return dataRepository.requestReportStop(params)
        }

        override fun getReportRunningTime(params: ReportModel.ReportRunningTimeRequest): Observable<List<RunningTimeReport>> {
            return dataRepository.requestReportRunningTime(params)
        }

        override fun getReportTrips(params: ReportModel.ReportTripRequest): Observable<List<TripsReport>> {
            return dataRepository.requestReportTrips(params)
        }

        override fun getViolationByVehicleReport(params: ReportModel.ReportViolationVehicleRequest): Observable<List<ViolationByVehicleReport>> {
            return dataRepository.requestViolationByVehicleReport(params)
        }

        override fun getOpenCloseDoorsReport(params: ReportModel.ReportOpenCloseDoorsVehicleRequest): Observable<List<OpenCloseDoorsReport>> {
            return dataRepository.requestOpenCloseDoorsReport(params)
        }

        // From here on, the forwarded DataSource methods keep the get prefix of the use-case
        // method, whereas the ones above map to request-prefixed names.
        override fun getGeneralReport(params: ReportModel.ReportGeneralRequest): Observable<List<GeneralReport>> {
            return dataRepository.getGeneralReport(params)
        }

        override fun getVehiclesReport(params: ReportModel.ReportVehicleDetailRequest): Observable<List<VehicleInfoReport>> {
            return dataRepository.getVehiclesReport(params)
        }

        override fun getVehicleListSignalReport(params: ReportModel.ReportLostSignalRequest): Observable<List<LostSignalReport>> {
            return dataRepository.getVehicleListSignalReport(params)
        }

        override fun getDistanceFuelReport(params: ReportModel.ReportDistanceFuelRequest): Observable<List<DistanceFuelReport>> {
            return dataRepository.getDistanceFuelReport(params)
        }

        override fun getGetOnOffAirReport(params: ReportModel.ReportAirOnOffRequest): Observable<List<AirOnOffReport>> {
            return dataRepository.getGetOnOffAirReport(params)
        }

        override fun getGeWorkingTimeReport(params: ReportModel.ReportWorkingTimeRequest): Observable<List<WorkingTimeReport>> {
            return dataRepository.getGeWorkingTimeReport(params)
        }

        override fun getPassCheckPointReport(params: ReportModel.ReportPassCheckpointRequest): Observable<List<PassCheckpointReport>> {
            return dataRepository.getPassCheckPointReport(params)
        }

        override fun getTempReport(params: ReportModel.ReportTempRequest): Observable<List<TempReport>> {
            return dataRepository.getTempReport(params)
        }

        override fun getWarningVehicleReport(params: ReportModel.ReportWarningVehicleRequest): Observable<List<WarningVehicleReport>> {
            return dataRepository.getWarningVehicleReport(params)
        }

        override fun getCurrentFuelReport(params: ReportModel.ReportCurrentFuelRequest): Observable<List<CurrentFuelReport>> {
            return dataRepository.getCurrentFuelReport(params)
        }

        override fun getFuelConsumptionReport(params: ReportModel.ReportFuelConsumptionRequest): Observable<List<FuelConsumptionReport>> {
            return dataRepository.getFuelConsumptionReport(params)
        }

        override fun getFuelUsedReport(params: ReportModel.ReportFuelUsedRequest): Observable<List<FuelUsedReport>> {
            return dataRepository.getFuelUsedReport(params)
        }

        // The single ListFuelStatisticReportResponse from DataSource is emitted as it is, unlike
        // the list results of its neighbours.
        override fun getListFuelStatisticReport(params: ReportModel.ReportListFuelStatisticRequest): Observable<ListFuelStatisticReportResponse> {
            return dataRepository.getListFuelStatisticReport(params)
        }

        // The incoming ReportModel.CarOverTollStationReport is forwarded as the request even
        // though its name reads like a result type.
        override fun getCarOverTollStationReport(params: ReportModel.CarOverTollStationReport): Observable<List<GetCarOverTollStationReport>> {
            return dataRepository.getCarOverTollStationReport(params)
        }

        // The result list type comes from the response package, but it is passed through exactly
        // like the dto reports.
        override fun getCarRunningTimeRouteReport(params: ReportModel.GetCarRunningTimeRouteReportRequest): Observable<List<GetCarRunningTimeRouteReportResponse>> {
            return dataRepository.getCarRunningTimeRouteReport(params)
        }

        override fun getFuelDairyReport(params: ReportModel.ReportFuelDairyRequest): Observable<List<FuelDiaryReport>> {
            return dataRepository.getFuelDairyReport(params)
        }

        override fun getRefuelingReport(params: ReportModel.ReportRefuelingRequest): Observable<List<RefuelingReport>> {
            return dataRepository.getRefuelingReport(params)
        }

        // Unlike DriverUseCase.getDrivers, this applies no carLicenseNo filter, so whatever
        // drivers DataSource.getDrivers returns, including ones with a null or empty licence
        // number, are emitted.
        override fun getDriver(params: GetDriverRequest): Observable<List<Driver>> {
            return dataRepository.getDrivers(params)
        }
    }
