/*
 * Declares one method per report kind; nearly every method takes its own nested request class from
 * ReportModel and returns an Observable that emits a list of the matching report DTO, so the
 * request type alone fixes which report comes back. Two methods break that shape:
 * getListFuelStatisticReport emits a single response object, and getDriver takes a
 * GetDriverRequest and emits drivers instead of a report.
 */
package com.quatezo.tracking.usecase.report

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

interface IReportUseCase {

    /**
     * Each onNext of these list-returning methods carries a whole List rather than a single row.
     */
    fun getReportSpeeding(params: ReportModel.ReportSpeedingRequest): Observable<List<SpeedingReport>>

    fun getReportOverSpeeding(params: ReportModel.ReportOverSpeedingRequest): Observable<List<OverSpeedingReport>>

    fun getReportStop(params: ReportModel.ReportStopRequest): Observable<List<StopReport>>

    fun getReportRunningTime(params: ReportModel.ReportRunningTimeRequest): Observable<List<RunningTimeReport>>

    fun getReportTrips(params: ReportModel.ReportTripRequest): Observable<List<TripsReport>>

    fun getViolationByVehicleReport(params: ReportModel.ReportViolationVehicleRequest): Observable<List<ViolationByVehicleReport>>

    fun getOpenCloseDoorsReport(params: ReportModel.ReportOpenCloseDoorsVehicleRequest): Observable<List<OpenCloseDoorsReport>>

    fun getGeneralReport(params: ReportModel.ReportGeneralRequest): Observable<List<GeneralReport>>

    fun getVehiclesReport(params: ReportModel.ReportVehicleDetailRequest): Observable<List<VehicleInfoReport>>

    fun getVehicleListSignalReport(params: ReportModel.ReportLostSignalRequest): Observable<List<LostSignalReport>>

    fun getDistanceFuelReport(params: ReportModel.ReportDistanceFuelRequest): Observable<List<DistanceFuelReport>>

    fun getGetOnOffAirReport(params: ReportModel.ReportAirOnOffRequest): Observable<List<AirOnOffReport>>

    fun getGeWorkingTimeReport(params: ReportModel.ReportWorkingTimeRequest): Observable<List<WorkingTimeReport>>

    fun getPassCheckPointReport(params: ReportModel.ReportPassCheckpointRequest): Observable<List<PassCheckpointReport>>

    fun getTempReport(params: ReportModel.ReportTempRequest): Observable<List<TempReport>>

    fun getWarningVehicleReport(params: ReportModel.ReportWarningVehicleRequest): Observable<List<WarningVehicleReport>>

    fun getCurrentFuelReport(params: ReportModel.ReportCurrentFuelRequest): Observable<List<CurrentFuelReport>>

    fun getFuelConsumptionReport(params: ReportModel.ReportFuelConsumptionRequest): Observable<List<FuelConsumptionReport>>

    fun getFuelUsedReport(params: ReportModel.ReportFuelUsedRequest): Observable<List<FuelUsedReport>>

    /**
     * This is the only method here whose Observable emits a single ListFuelStatisticReportResponse
     * rather than a List.
     */
    fun getListFuelStatisticReport(params: ReportModel.ReportListFuelStatisticRequest): Observable<ListFuelStatisticReportResponse>

    /**
     * The parameter type is ReportModel.CarOverTollStationReport, without the Request suffix the
     * other parameters carry; it is still the incoming request, while GetCarOverTollStationReport
     * is what comes back.
     */
    fun getCarOverTollStationReport(params: ReportModel.CarOverTollStationReport): Observable<List<GetCarOverTollStationReport>>

    /**
     * Its result type, GetCarRunningTimeRouteReportResponse, comes from the response package
     * rather than the remote dto package that the other report results use.
     */
    fun getCarRunningTimeRouteReport(params: ReportModel.GetCarRunningTimeRouteReportRequest): Observable<List<GetCarRunningTimeRouteReportResponse>>
    fun getFuelDairyReport(params: ReportModel.ReportFuelDairyRequest): Observable<List<FuelDiaryReport>>

    fun getRefuelingReport(params: ReportModel.ReportRefuelingRequest): Observable<List<RefuelingReport>>
    /**
     * Takes the same GetDriverRequest as IDriverUseCase.getDrivers and emits the same List of
     * Driver type, though each interface's implementation decides its own results.
     */
    fun getDriver(params: GetDriverRequest): Observable<List<Driver>>
}
