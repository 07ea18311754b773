/*
 * Drives a report screen: it builds the menu of report entries that the user's permissions allow,
 * checks the chosen report, plates and time span, then sends the matching request through
 * reportUseCase and emits each result on a subject of its own. The screen sets reportSelected,
 * vehicleSelected and timeRange, then calls onLoadData. Each request method sets loadingLive to
 * true and subscribes. On success it clears loading and emits the list; on failure it logs, clears
 * loading and forwards the error to errorLive. The by-driver report takes two steps: onLoadData
 * saves the formatted span and shows drivers, and getDriverReport later reuses that span.
 */
package com.quatezo.tracking.ui.component.report.main

import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.AirOnOffReport
import com.quatezo.tracking.data.remote.dto.CurrentFuelReport
import com.quatezo.tracking.data.remote.dto.DistanceFuelReport
import com.quatezo.tracking.data.remote.dto.FuelConsumptionReport
import com.quatezo.tracking.data.remote.dto.FuelDiaryReport
import com.quatezo.tracking.data.remote.dto.FuelUsedReport
import com.quatezo.tracking.data.remote.dto.GeneralReport
import com.quatezo.tracking.data.remote.dto.GetCarOverTollStationReport
import com.quatezo.tracking.data.remote.dto.ListFuelStatisticReport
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
import com.quatezo.tracking.data.remote.dto.isCanViewAcrosscontrolstationReport
import com.quatezo.tracking.data.remote.dto.isCanViewAirReport
import com.quatezo.tracking.data.remote.dto.isCanViewCarFuelUsed
import com.quatezo.tracking.data.remote.dto.isCanViewCarInfoReport
import com.quatezo.tracking.data.remote.dto.isCanViewCarLostFuelReport
import com.quatezo.tracking.data.remote.dto.isCanViewCurrentFuelReport
import com.quatezo.tracking.data.remote.dto.isCanViewDrivingTimeReport
import com.quatezo.tracking.data.remote.dto.isCanViewFuelDiaryReport
import com.quatezo.tracking.data.remote.dto.isCanViewFuelFeedReport
import com.quatezo.tracking.data.remote.dto.isCanViewFuelPathReport
import com.quatezo.tracking.data.remote.dto.isCanViewGeneralReport
import com.quatezo.tracking.data.remote.dto.isCanViewGetCarOverTollStationReport
import com.quatezo.tracking.data.remote.dto.isCanViewGetCarRunningTimeRouteReport
import com.quatezo.tracking.data.remote.dto.isCanViewLostSignalReport
import com.quatezo.tracking.data.remote.dto.isCanViewOpenCloseDoorsReport
import com.quatezo.tracking.data.remote.dto.isCanViewOverSpeedReport
import com.quatezo.tracking.data.remote.dto.isCanViewPaymentExpiredReport
import com.quatezo.tracking.data.remote.dto.isCanViewStoppingReport
import com.quatezo.tracking.data.remote.dto.isCanViewTempReport
import com.quatezo.tracking.data.remote.dto.isCanViewWorkingTimeReport
import com.quatezo.tracking.data.remote.dto.isShowFuelReport
import com.quatezo.tracking.data.remote.dto.isShowOperationReport
import com.quatezo.tracking.data.remote.dto.isShowQC2011Report
import com.quatezo.tracking.data.remote.dto.request.GetDriverRequest
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.data.remote.dto.response.GetCarRunningTimeRouteReportResponse
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.report.main.ReportModel.InvalidTimeRange
import com.quatezo.tracking.ui.component.report.main.ReportModel.MustLessThan31Days
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportAirOnOffRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportCurrentFuelRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportDistanceFuelRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportFuelConsumptionRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportFuelDairyRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportFuelUsedRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportGeneralRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportItem
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportListFuelStatisticRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportLostSignalRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportOnlyVehicleSelector
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportOpenCloseDoorsVehicleRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportOverSpeedingRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportPassCheckpointRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportRefuelingRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportRunningTimeRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportSpeedingRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportStopRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportTempRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportTripRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportTypeNotFound
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportVehicleDetailRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportViolationVehicleRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportWarningVehicleRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportWorkingTimeRequest
import com.quatezo.tracking.ui.component.report.main.ReportModel.VehiclesSelectedIsEmpty
import com.quatezo.tracking.usecase.report.ReportUseCase
import com.quatezo.tracking.utils.extension.atEndOfDay
import com.quatezo.tracking.utils.extension.atStartOfDay
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import timber.log.Timber

/**
 * Takes its only dependency, reportUseCase, by constructor injection. Vehicle, user and permission
 * data are not held here; they are read through vcsTracking() each time they are needed. Apart
 * from the cached driver list and the last formatted span, no report data is kept in fields.
 */
class ReportViewModel @Inject constructor(
    private val reportUseCase: ReportUseCase
) : BaseViewModel() {

    /**
     * Speed limits sent as the Speed field of the over-speeding request. The 70 value seeds
     * limitSpeedingReport, so it applies to QC312011OverSpeed unless the screen changes it. The 40
     * value is fixed for QC312014OverSpeed and cannot be changed through limitSpeedingReport.
     */
    companion object {
        const val DEFAULT_LIMIT_SPEEDING = 70
        const val DEFAULT_LIMIT_EXECUTIVE_SPEEDING = 40
    }

    /**
     * Created on first use from reportDateFormat and then reused for both ends of every span.
     * onLoadData is its only user, so every StartDate and EndDate text sent from this class is
     * produced by this one formatter.
     */
    private val dateFormat: SimpleDateFormat by lazy { reportDateFormat }

    /**
     * The span the next report covers, as start and end Dates. The initial Pair(Date(), Date()) is
     * written straight into the backing field, so nothing is emitted while the object is built.
     * This also matters because pSTimeRangeChangedLive is declared further down and does not yet
     * exist at that point. Every later assignment goes through the setter.
     */
    var timeRange: Pair<Date, Date> = Pair(Date(), Date())
        set(value) {
            // The new span is stored before it is emitted, so an observer that reads timeRange
            // inside its callback already sees the value it was given.
            field = value
            pSTimeRangeChangedLive.onNext(value)
        }
    /**
     * Set by onDidSelectReport. Null means no report has been picked yet, and onLoadData then
     * stops with ReportTypeNotFound.
     */
    var reportSelected: ReportModel.TypeReport? = null
    /**
     * Holds car plates, not car IDs. toListVehicleId and the single-vehicle branches turn them
     * into carID values by matching carPlate against vcsTracking().vehicles.
     * selectVehicleDidChanged stores the caller's list reference itself, so later changes the
     * caller makes to that list are seen here too.
     */
    var vehicleSelected: MutableList<String> = mutableListOf()

    /**
     * Plates of all vehicles for the picker, computed on first access and then kept. Vehicles
     * added to or removed from vcsTracking().vehicles afterwards do not show up. The result is a
     * MutableList, so a caller that changes it changes the one list that every later reader gets.
     */
    val vehicleList by lazy {
        vcsTracking()
                .vehicles
                .map { it.carPlate }
                .toMutableList()
    }

    /**
     * Emits each new span set through timeRange. PublishSubject does not replay, so a subscriber
     * added after initDataViewModel misses that first span and must read timeRange directly.
     */
    val pSTimeRangeChangedLive = PublishSubject.create<Pair<Date, Date>>()
    /**
     * One PublishSubject per report kind. Each receives one list per successful request of its
     * kind and nothing on failure. Nothing is replayed, so a result that arrives while no one is
     * subscribed is lost. psViolationReportLive is shared by the by-vehicle report and the
     * by-driver report, so its observer cannot tell from the value which of the two produced it.
     */
    val psDetailReportLive = PublishSubject.create<List<SpeedingReport>>()
    val psDetailStopReportLive = PublishSubject.create<List<StopReport>>()
    val psDetailOverSpeedingReportLive = PublishSubject.create<List<OverSpeedingReport>>()
    val psDetailRunningTimeReportLive = PublishSubject.create<List<RunningTimeReport>>()
    val psTripsReportLive = PublishSubject.create<List<TripsReport>>()
    val psViolationReportLive = PublishSubject.create<List<ViolationByVehicleReport>>()
    val psOpenCloseDoorsReportLive = PublishSubject.create<List<OpenCloseDoorsReport>>()
    val psGeneralsReportLive = PublishSubject.create<List<GeneralReport>>()
    val psVehicleInfoReportLive = PublishSubject.create<List<VehicleInfoReport>>()
    val psLostSignalReportLive = PublishSubject.create<List<LostSignalReport>>()
    val psDistanceByFuelReportLive = PublishSubject.create<List<DistanceFuelReport>>()
    val psAirStateReportLive = PublishSubject.create<List<AirOnOffReport>>()
    val psWorkingTimeReportLive = PublishSubject.create<List<WorkingTimeReport>>()
    val psPassCheckpointReportLive = PublishSubject.create<List<PassCheckpointReport>>()
    val psTempReportLive = PublishSubject.create<List<TempReport>>()
    val psWarningVehicleReportLive = PublishSubject.create<List<WarningVehicleReport>>()
    val psRefuelingReportLive = PublishSubject.create<List<RefuelingReport>>()
    val psFuelConsumptionReportLive = PublishSubject.create<List<FuelConsumptionReport>>()
    val psFuelUsedReportLive = PublishSubject.create<List<FuelUsedReport>>()
    /**
     * Unlike the others, this carries a pair. The first part is the summary built in
     * requestReportListFuelStatistic from the response's top-level fields plus the first selected
     * plate; the second part is the detail rows.
     */
    val psListFuelStatisticReportLive = PublishSubject.create<Pair<FuelOverviewStatistic, List<ListFuelStatisticReport>>>()
    val psFuelDairyReportLive = PublishSubject.create<List<FuelDiaryReport>>()
    val psCurrentFuelReportLive = PublishSubject.create<List<CurrentFuelReport>>()
    val psGetCarOverTollStationReport = PublishSubject.create<List<GetCarOverTollStationReport>>()
    val psGetCarRunningTimeRouteReport = PublishSubject.create<List<GetCarRunningTimeRouteReportResponse>>()
    /**
     * Receives the driver list to show in a picker for QC312014ByDriver. It is fed either straight
     * from the cache in onLoadData or after getDrivers runs with withTriggerShow set to true.
     */
    val psShowDriverDialog = PublishSubject.create<List<Driver>>()
    /**
     * Last list returned by getDrivers, and only that method writes it. An empty list counts as
     * not loaded, so onLoadData fetches again whenever the server returned no drivers.
     */
    var drivers: List<Driver> = emptyList()
        private set

    /**
     * Speed sent as text for QC312011OverSpeed. The screen may change it before onLoadData;
     * QC312014OverSpeed ignores it.
     */
    var limitSpeedingReport: Int = DEFAULT_LIMIT_SPEEDING

    /**
     * Formatted start and end of the last span that passed every check in onLoadData.
     * getDriverReport sends them, because no span is passed along when a driver is picked. Until
     * some call of onLoadData gets past its checks, both are empty text.
     */
    private var lastStartTime: String = ""
    private var lastEndTime: String = ""

    /**
     * Sets the span from atStartOfDay to atEndOfDay of the current date, which through the setter
     * also emits it on pSTimeRangeChangedLive.
     */
    fun initDataViewModel() {
        timeRange = Pair(atStartOfDay(Date()), atEndOfDay(Date()))
    }

    /**
     * Returns the report menu for the current user. The full list is built in a fixed order, and
     * the permission checks in map then remove entries. Each subscription builds a fresh list,
     * because fromCallable runs its block again for every subscriber. Work runs on the io
     * scheduler and the result arrives on the Android main thread. The caller must subscribe and
     * keep the Disposable itself, since this method does not pass it to track.
     */
    fun getListReport(): Single<List<ReportItem>> {
        // Each entry holds the report type, a title and a description string resource, an icon, an
        // optional label text and a group in types. The fuel and operation entries pass no label
        // text.
        return Single.fromCallable {
                    mutableListOf(
                            ReportItem(
                                    ReportModel.TypeReport.ExecutiveVehicle,
                                    R.string.executive_vehicle_detail,
                                    R.string.executive_of_detailed_vehicle,
                                    R.drawable.ic_phu_luc_so_1,
                                    "Phụ lục số 11",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.ExecutiveDisconnect,
                                    R.string.executive_disconnect,
                                    R.string.executive_list_of_devices_that_are_disconnected,
                                    R.drawable.ic_phu_luc_so_2,
                                    "Phụ lục số 12",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.ExecutiveDistanceByFuel,
                                    R.string.executive_distance_by_fuel,
                                    R.string.executive_fuel_set,
                                    R.drawable.ic_phu_luc_so_3,
                                    "Phụ lục số 13",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.ExecutiveStateAir,
                                    R.string.executive_state_air,
                                    R.string.executive_list_of_vehicles_on_air,
                                    R.drawable.ic_phu_luc_so_4,
                                    "Phụ lục số 14",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.ExecutiveWorkTime,
                                    R.string.executive_work_time,
                                    R.string.executive_list_vehicles_by_working_time,
                                    R.drawable.ic_phu_luc_so_5,
                                    "Phụ lục số 15",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.ExecutiveChargingStation,
                                    R.string.executive_charging_station,
                                    R.string.executive_list_of_vehicles_have_passed_the_checkpoint,
                                    R.drawable.ic_phu_luc_so_6,
                                    "Phụ lục số 16",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.ExecutiveExpired,
                                    R.string.executive_expired,
                                    R.string.executive_list_of_vehicles_expired,
                                    R.drawable.ic_phu_luc_so_7,
                                    "Phụ lục số 17",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.ExecutiveTemp,
                                    R.string.executive_temp,
                                    R.string.executive_temp,
                                    R.drawable.ic_report_temperature,
                                    "Phụ lục số 18",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312014Speed,
                                    R.string.qc312014_1,
                                    R.string.qc312014_1,
                                    R.drawable.ic_report_speeding,
                                    "Phụ lục số 1",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312014ParkingAndStop,
                                    R.string.qc312014_2,
                                    R.string.qc312014_2,
                                    R.drawable.ic_qc312014_2,
                                    "Phụ lục số 2",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312014OverSpeed,
                                    R.string.qc312014_3,
                                    R.string.qc312014_3,
                                    R.drawable.ic_report_speeding,
                                    "Phụ lục số 3",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312014Trip,
                                    R.string.qc312014_4,
                                    R.string.qc312014_4,
                                    R.drawable.ic_report_trip,
                                    "Phụ lục số 4",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312014ByDriver,
                                    R.string.qc312014_5,
                                    R.string.qc312014_5,
                                    R.drawable.ic_driver_qc312014_256,
                                    "Phụ lục số 5",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312014ByVehicle,
                                    R.string.qc312014_6,
                                    R.string.qc312014_6,
                                    R.drawable.ic_report_by_vehicle,
                                    "Phụ lục số 6",
                                    types = listOf(ReportItemType.DIRECTIVE_FUNCTION)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312011ByVehicle,
                                    R.string.qc312011_1,
                                    R.string.qc312011_1,
                                    R.drawable.ic_report_by_vehicle,
                                    "Phụ lục số 7",
                                    types = listOf(ReportItemType.SUPPLEMENT)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312011ParkingAndStop,
                                    R.string.qc312011_2,
                                    R.string.qc312011_2,
                                    R.drawable.ic_qc312014_2,
                                    "Phụ lục số 8",
                                    types = listOf(ReportItemType.SUPPLEMENT)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312011DrivingTime,
                                    R.string.qc312011_3,
                                    R.string.qc312011_3,
                                    R.drawable.ic_report_running,
                                    "Phụ lục số 9",
                                    types = listOf(ReportItemType.SUPPLEMENT)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312011CloseAndOpen,
                                    R.string.qc312011_4,
                                    R.string.qc312011_4,
                                    R.drawable.ic_report_open_close_doors,
                                    "Phụ lục số 10",
                                    types = listOf(ReportItemType.SUPPLEMENT)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312011OverSpeed,
                                    R.string.qc312011_5,
                                    R.string.qc312011_5,
                                    R.drawable.ic_report_speeding,
                                    "Phụ lục số 11",
                                    types = listOf(ReportItemType.SUPPLEMENT)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.QC312011OverView,
                                    R.string.qc312011_6,
                                    R.string.qc312011_6,
                                    R.drawable.ic_report_general,
                                    "Phụ lục số 12",
                                    types = listOf(ReportItemType.SUPPLEMENT)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.FuelCurrently,
                                    R.string.fuel_currently,
                                    R.string.fuel_feed_currently,
                                    R.drawable.ic_report_fuel_currently,
                                    types = listOf(ReportItemType.FUEL)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.FuelRefuel,
                                    R.string.fuel_refuel,
                                    R.string.fuel_refuel,
                                    R.drawable.ic_report_fuel_refuel,
                                    types = listOf(ReportItemType.FUEL)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.FuelConsumption,
                                    R.string.fuel_consumption,
                                    R.string.fuel_consumption,
                                    R.drawable.ic_report_fuel_consumption,
                                    types = listOf(ReportItemType.FUEL)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.FuelUsed,
                                    R.string.fuel_used,
                                    R.string.fuel_used_car,
                                    R.drawable.ic_report_fuel_used,
                                    types = listOf(ReportItemType.FUEL)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.FuelHistory,
                                    R.string.fuel_history,
                                    R.string.fuel_fluctuation_history,
                                    R.drawable.ic_report_fuel_diary,
                                    types = listOf(ReportItemType.FUEL)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.FuelListUsed,
                                    R.string.car_list_used_fuel_title,
                                    R.string.car_list_used_fuel_title,
                                    R.drawable.ic_report_fuel_listed,
                                    types = listOf(ReportItemType.FUEL)
                            ),
                            ReportItem(
                                    ReportModel.TypeReport.GetCarOverTollStationReport,
                                    R.string.car_over_toll_station_title,
                                    R.string.car_over_toll_station_title,
                                    R.drawable.ic_report_car_over_poll_station,
                                    types = listOf(ReportItemType.OPERATION)
                            ),
                            ReportItem(
                                ReportModel.TypeReport.GetCarRunningTimeRouteReport,
                                R.string.car_running_time_route_title,
                                R.string.car_running_time_route_title,
                                R.drawable.ic_report_car_running_time_route,
                                types = listOf(ReportItemType.OPERATION)
                            )
                    )
                }
                .map<List<ReportItem>> { listData ->
                    if (vcsTracking().reportPermissions.isCanViewOverSpeedReport().not()) {
                        // QC312014OverSpeed and QC312014ParkingAndStop are checked without any
                        // group flag, so each depends only on its own permission. No rule in this
                        // block removes QC312014Speed, QC312014Trip, QC312014ByDriver or
                        // QC312014ByVehicle, so those four are offered to every user.
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312014OverSpeed }
                    }
                    if (vcsTracking().reportPermissions.isCanViewStoppingReport().not()) {
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312014ParkingAndStop }
                    }
                    // Covers the QC 2011 group. When isShowQC2011Report holds, five of its six
                    // entries each need their own permission, while QC312011ByVehicle has no check
                    // and stays. When it does not hold, all six go whatever their own permissions
                    // say. The over-speed and stopping permissions are the same ones tested above,
                    // so lacking one hides the matching entry in both groups.
                    if (vcsTracking().reportPermissions.isShowQC2011Report()) {
                        if (vcsTracking().reportPermissions.isCanViewOverSpeedReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011OverSpeed }
                        }
                        if (vcsTracking().reportPermissions.isCanViewStoppingReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011ParkingAndStop }
                        }
                        if (vcsTracking().reportPermissions.isCanViewOpenCloseDoorsReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011CloseAndOpen }
                        }
                        if (vcsTracking().reportPermissions.isCanViewDrivingTimeReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011DrivingTime }
                        }
                        if (vcsTracking().reportPermissions.isCanViewGeneralReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011OverView }
                        }
                    } else {
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011ByVehicle }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011ParkingAndStop }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011DrivingTime }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011CloseAndOpen }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011OverSpeed }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.QC312011OverView }
                    }
                    // Covers the fuel group. With isShowFuelReport, five entries are checked one
                    // by one, and FuelListUsed has no permission of its own here. Without it, the
                    // six fuel entries are removed and so is ExecutiveDistanceByFuel, even though
                    // that entry is typed DIRECTIVE_FUNCTION.
                    if (vcsTracking().reportPermissions.isShowFuelReport()) {
                        if (vcsTracking().reportPermissions.isCanViewCarLostFuelReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelConsumption }
                        }
                        if (vcsTracking().reportPermissions.isCanViewFuelDiaryReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelHistory }
                        }
                        if (vcsTracking().reportPermissions.isCanViewCurrentFuelReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelCurrently }
                        }
                        if (vcsTracking().reportPermissions.isCanViewFuelFeedReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelRefuel }
                        }
                        if (vcsTracking().reportPermissions.isCanViewCarFuelUsed().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelUsed }
                        }
                    } else {
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelCurrently }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelRefuel }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelConsumption }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelUsed }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelHistory }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelListUsed }
                        // Example: a user with isShowOperationReport and isCanViewFuelPathReport
                        // but without isShowFuelReport loses ExecutiveDistanceByFuel here. The
                        // entry survives only when isShowFuelReport, isShowOperationReport and
                        // isCanViewFuelPathReport all hold.
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveDistanceByFuel }
                    }
                    // Covers the operation group. With isShowOperationReport, each of its ten
                    // entries needs its own permission. Without it, all ten go, together with
                    // FuelListUsed.
                    if (vcsTracking().reportPermissions.isShowOperationReport()) {
                        if (vcsTracking().reportPermissions.isCanViewPaymentExpiredReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveExpired }
                        }
                        if (vcsTracking().reportPermissions.isCanViewCarInfoReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveVehicle }
                        }
                        if (vcsTracking().reportPermissions.isCanViewLostSignalReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveDisconnect }
                        }
                        if (vcsTracking().reportPermissions.isCanViewWorkingTimeReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveWorkTime }
                        }
                        if (vcsTracking().reportPermissions.isCanViewTempReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveTemp }
                        }
                        if (vcsTracking().reportPermissions.isCanViewAirReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveStateAir }
                        }
                        if (vcsTracking().reportPermissions.isCanViewAcrosscontrolstationReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveChargingStation }
                        }
                        if (vcsTracking().reportPermissions.isCanViewFuelPathReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveDistanceByFuel }
                        }
                        if (vcsTracking().reportPermissions.isCanViewGetCarOverTollStationReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.GetCarOverTollStationReport }
                        }
                        if (vcsTracking().reportPermissions.isCanViewGetCarRunningTimeRouteReport().not()) {
                            listData.removeAll { it.typeReport == ReportModel.TypeReport.GetCarRunningTimeRouteReport }
                        }
                    } else {
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveExpired }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveVehicle }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveDisconnect }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveWorkTime }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveTemp }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveStateAir }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveChargingStation }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.ExecutiveDistanceByFuel }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.GetCarOverTollStationReport }
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.GetCarRunningTimeRouteReport }
                        // FuelListUsed is therefore kept only when both isShowFuelReport and
                        // isShowOperationReport hold, because neither branch checks a permission
                        // for that entry alone.
                        listData.removeAll { it.typeReport == ReportModel.TypeReport.FuelListUsed }
                    }
                    // removeAll changes the list in place, so the list built by fromCallable is
                    // returned without the hidden entries and still in its original order.
                    // Removing a type that is already gone does nothing, so the overlapping
                    // removals above are harmless.
                    listData
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Replaces the selection with the given plates. An empty list is accepted here and is rejected
     * later in onLoadData, only for reports that need a vehicle.
     */
    fun selectVehicleDidChanged(valuesSelected: MutableList<String>) {
        vehicleSelected = valuesSelected
    }

    /**
     * Checks the state set by the screen and starts the request for the chosen report. The checks
     * run in a fixed order. Each failure emits one error object on errorLive and returns before
     * loadingLive is touched and before lastStartTime and lastEndTime change. Each call starts at
     * most one network request.
     */
    fun onLoadData() {
        // Copied into a local val so the when below matches on a non-null value, even though
        // reportSelected is a var.
        val typeReport = reportSelected
        if (typeReport == null) {
            errorLive.onNext(ReportTypeNotFound())
            return
        }

        // A report type without isNotRequiredVehicleSelect needs at least one plate. Types that
        // have it set may run with no plate, and the joined car IDs sent for them are then just
        // ";", because joinToString adds the postfix even to an empty list.
        if (typeReport.isNotRequiredVehicleSelect.not()
                && vehicleSelected.isEmpty()
        ) {
            errorLive.onNext(VehiclesSelectedIsEmpty())
            return
        }


        // Reports marked isApplyJustOneVehicle refuse two or more plates with
        // ReportOnlyVehicleSelector. One plate, or none for types that allow it, passes.
        if (vehicleSelected.size > 1) {
            if (typeReport.isApplyJustOneVehicle) {
                errorLive.onNext(ReportOnlyVehicleSelector())
                return
            }
        }

        // Read once, so both checks and both formatted strings use the same span even if timeRange
        // is assigned meanwhile.
        val timeRangeChecked = timeRange

        val startTime = timeRangeChecked.first
        val endTime = timeRangeChecked.second

        // Only a start strictly after the end is rejected. Equal start and end pass and give a
        // zero-length span.
        if (startTime.after(endTime)) {
            errorLive.onNext(InvalidTimeRange())
            return
        }


        // 2678400000 ms is 31 × 24 × 3600 × 1000. Example: a start at day 1 00:00:00.000 and an
        // end at day 31 23:59:59.999 differ by 2678399999, which passes. An end exactly 31 days
        // after the start differs by 2678400000 and is rejected because the test is >=.
        if (endTime.time - startTime.time >= 2678400000L) { //31 DAYS
            errorLive.onNext(MustLessThan31Days())
            return
        }

        // Both ends are turned into text once here, and every branch below receives these same
        // strings.
        val startTimeRequest = dateFormat.format(startTime)
        val endTimeRequest = dateFormat.format(endTime)

        // Saved after all checks pass and before the report starts, so getDriverReport later
        // covers the span the user confirmed for QC312014ByDriver. Any report type that reaches
        // this point overwrites them, including types whose request sends no span.
        lastStartTime = startTimeRequest
        lastEndTime = endTimeRequest

        // Picks the request for the chosen type. Most branches send the selected vehicles as carID
        // values joined by ";" with a trailing ";". For example, plates mapped to IDs 12 and 34
        // become "12;34;". A type with no branch here falls to the empty else and sends nothing,
        // although the saved span has already been replaced.
        when (typeReport) {
            // Passes a plate, not an ID, and only the first selected one; requestSpeedingReport
            // looks up the carID itself. first() throws NoSuchElementException if the selection is
            // empty.
            ReportModel.TypeReport.QC312014Speed -> {
                requestSpeedingReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    plate = vehicleSelected.first()
                )
            }

            // Both stopping reports share one request and one result subject. The span and the
            // vehicles are their only input.
            ReportModel.TypeReport.QC312014ParkingAndStop,
            ReportModel.TypeReport.QC312011ParkingAndStop -> {
                requestStopTimeReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    plates = toListVehicleId().joinToString(";", postfix = ";")
                )
            }

            ReportModel.TypeReport.QC312014OverSpeed,
            ReportModel.TypeReport.QC312011OverSpeed -> {
                // The limit depends on which of the two types was chosen. QC312014OverSpeed always
                // sends "40", while QC312011OverSpeed sends the current limitSpeedingReport, which
                // is "70" unless the screen changed it. this.reportSelected equals typeReport
                // here, because nothing between the copy and this line assigns it.
                val limitSpeed = if (this.reportSelected == ReportModel.TypeReport.QC312014OverSpeed) {
                    "${DEFAULT_LIMIT_EXECUTIVE_SPEEDING}"
                } else {
                    limitSpeedingReport.toString()
                }
                requestOverSpeedingReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    plates = toListVehicleId().joinToString(";", postfix = ";"),
                    limitSpeed = limitSpeed
                )
            }

            // Driving time uses the running-time request with the selected vehicles and the span.
            ReportModel.TypeReport.QC312011DrivingTime -> {
                requestRunningReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    plates = toListVehicleId().joinToString(";", postfix = ";")
                )
            }

            ReportModel.TypeReport.QC312014Trip -> {
                // Finds the vehicle whose carPlate equals the first selected plate, so the request
                // can carry both the plate and its carID. first throws NoSuchElementException if
                // no vehicle has that plate.
                val usePlate = vcsTracking().vehicles.first { it.carPlate == vehicleSelected.first() }
                requestGetTrips(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    plate = usePlate.carPlate,
                    vehicleId = usePlate.carID.toString()
                )
            }

            // Violations by vehicle. The driver field of the request is filled inside
            // requestGetViolation, not here.
            ReportModel.TypeReport.QC312014ByVehicle -> {
                requestGetViolation(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            // Door open and close events, with the same span-plus-vehicles input as the stopping
            // report.
            ReportModel.TypeReport.QC312011CloseAndOpen -> {
                requestGetOpenCloseDoors(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            // The overview report uses the same input, and its result goes to
            // psGeneralsReportLive.
            ReportModel.TypeReport.QC312011OverView -> {
                requestGetGeneralReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            // This branch, ExecutiveDisconnect and ExecutiveExpired take no span and no vehicles.
            // Their requests are built from vcsTracking().user alone, so for these three the span
            // and selection only pass through the checks above.
            ReportModel.TypeReport.ExecutiveVehicle -> {
                requestGetVehicleReport()
            }

            ReportModel.TypeReport.ExecutiveDisconnect -> {
                requestGetLostSignalReport()
            }

            // Distance against fuel for the selected vehicles. This entry only reaches the menu
            // under the combined fuel and operation rules in getListReport.
            ReportModel.TypeReport.ExecutiveDistanceByFuel -> {
                requestGetDistanceFuelReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            ReportModel.TypeReport.ExecutiveStateAir -> {
                requestAirOnOffReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            ReportModel.TypeReport.ExecutiveWorkTime -> {
                requestWorkingTimeReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            ReportModel.TypeReport.ExecutiveChargingStation -> {
                requestPassCheckPointTimeReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            ReportModel.TypeReport.ExecutiveExpired -> {
                requestWaringVehicleReport()
            }

            ReportModel.TypeReport.ExecutiveTemp -> {
                requestTempReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            // Refueling sends the span and vehicles, and requestReFuelingReport adds the user ID
            // itself.
            ReportModel.TypeReport.FuelRefuel -> {
                requestReFuelingReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            // Current fuel sends the vehicles and the user ID but no span, even though the span
            // was still checked and saved above.
            ReportModel.TypeReport.FuelCurrently -> {
                requestCurrentFuelReport(
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            // Fuel consumption, fuel used and fuel history share the span-plus-vehicles shape and
            // differ only in the use-case call and the result subject.
            ReportModel.TypeReport.FuelConsumption -> {
                requestFuelConsumptionReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            ReportModel.TypeReport.FuelUsed -> {
                requestFuelUsedReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            ReportModel.TypeReport.QC312014ByDriver -> {
                // Drivers are fetched only while the cache is empty; otherwise the cached list is
                // shown at once. The report itself runs only after the user picks a driver,
                // through selectDriver or getDriverReport, which read the lastStartTime and
                // lastEndTime saved above. loadingLive is not set while the drivers are fetched.
                if(drivers.isEmpty()) {
                    getDrivers(withTriggerShow = true)
                } else {
                    psShowDriverDialog.onNext(drivers)
                }
            }

            ReportModel.TypeReport.FuelHistory -> {
                requestFuelDairyReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            // The toll-station and route running-time reports also take the span and vehicles, and
            // they emit on the two subjects whose names lack the Live suffix.
            ReportModel.TypeReport.GetCarOverTollStationReport -> {
                requestCarOverTollStationReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            ReportModel.TypeReport.FuelListUsed -> {
                // The fuel statistics request takes a single carID: the vehicle whose plate equals
                // the first selected plate. requestReportListFuelStatistic reads
                // vehicleSelected.first() again for the summary plate.
                val vehiclePicker = vcsTracking().vehicles.first { it.carPlate == vehicleSelected.first() }
                requestReportListFuelStatistic(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehicleId = vehiclePicker.carID.toString()
                )
            }

            ReportModel.TypeReport.GetCarRunningTimeRouteReport -> {
                getCarRunningTimeRouteReport(
                    startTime = startTimeRequest,
                    endTime = endTimeRequest,
                    vehiclesId = toListVehicleId().joinToString(separator = ";", postfix = ";")
                )
            }

            else -> {
            }
        }

    }

    /**
     * speedLimit is always "0" here, whatever limitSpeedingReport holds. A failure is logged,
     * clears loading and is forwarded on errorLive.
     */
    private fun requestSpeedingReport(startTime: String, endTime: String, plate: String) {
        loadingLive.onNext(true)
        // first throws NoSuchElementException when no vehicle in vcsTracking().vehicles has this
        // plate. Two vehicles sharing the plate resolve to the earlier one.
        val carId = vcsTracking().vehicles.first { it.carPlate == plate }.carID
        val request = ReportSpeedingRequest(
                StartDate = startTime,
                EndDate = endTime,
                Time = "0",
                CarID = carId.toString(),
                CarPlate = plate
        )
        reportUseCase.getReportSpeeding(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psDetailReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    /**
     * limitSpeed arrives as text and is sent as Speed. plates holds carID values joined by ";", as
     * built in onLoadData, not plate texts.
     */
    private fun requestOverSpeedingReport(startTime: String, endTime: String, plates: String, limitSpeed: String) {
        loadingLive.onNext(true)
        val request = ReportOverSpeedingRequest(
                StartDate = startTime,
                EndDate = endTime,
                Speed = limitSpeed,
                Cars = plates
        )
        reportUseCase.getReportOverSpeeding(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psDetailOverSpeedingReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)

    }

    /**
     * Time is always sent as "0", and this method offers no way to pass another value.
     */
    private fun requestStopTimeReport(startTime: String, endTime: String, plates: String) {
        loadingLive.onNext(true)
        val request = ReportStopRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = plates,
                Time = "0"
        )
        reportUseCase.getReportStop(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psDetailStopReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    /**
     * Unlike the stop request, the running-time request carries no Time field, only the span and
     * the joined IDs.
     */
    private fun requestRunningReport(startTime: String, endTime: String, plates: String) {
        loadingLive.onNext(true)
        val request = ReportRunningTimeRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = plates
        )
        reportUseCase
                .getReportRunningTime(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psDetailRunningTimeReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    /**
     * Carries both the plate and its carID, which onLoadData resolved from the first selected
     * plate.
     */
    private fun requestGetTrips(startTime: String, endTime: String, plate: String, vehicleId: String) {
        loadingLive.onNext(true)
        val request = ReportTripRequest(
                StartDate = startTime,
                EndDate = endTime,
                CarID = vehicleId,
                CarPlate = plate
        )
        reportUseCase.getReportTrips(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psTripsReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    /**
     * Drivers is the four-letter text "null", not a Kotlin null. getDriverReport builds the same
     * request type the other way round, with Cars set to null and Drivers filled.
     */
    private fun requestGetViolation(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportViolationVehicleRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId,
                Drivers = "null"
        )
        reportUseCase.getViolationByVehicleReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psViolationReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)

    }

    /**
     * The same span-plus-IDs request shape as above, with an inline failure handler that does the
     * same three steps as onHandleError.
     */
    private fun requestGetOpenCloseDoors(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportOpenCloseDoorsVehicleRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getOpenCloseDoorsReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psOpenCloseDoorsReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    private fun requestGetGeneralReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportGeneralRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getGeneralReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psGeneralsReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    /**
     * The request identifies the user, not vehicles. groupID falls back to empty text when it is
     * null, and userType becomes its text form or empty text when it is null. user!! throws
     * NullPointerException when vcsTracking() has no user.
     */
    private fun requestGetVehicleReport() {
        loadingLive.onNext(true)
        val user = vcsTracking().user!!
        val request = ReportVehicleDetailRequest(
                groupid = user.groupID.orEmpty(),
                usertype = user.userType?.toString().orEmpty(),
                userid = user.userID.toString()
        )
        reportUseCase.getVehiclesReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psVehicleInfoReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    /**
     * The same user-based request shape as requestGetVehicleReport, with the result going to
     * psLostSignalReportLive.
     */
    private fun requestGetLostSignalReport() {
        loadingLive.onNext(true)
        val user = vcsTracking().user!!
        val request = ReportLostSignalRequest(
                groupid = user.groupID.orEmpty(),
                usertype = user.userType?.toString().orEmpty(),
                userid = user.userID.toString()
        )
        reportUseCase.getVehicleListSignalReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psLostSignalReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)

    }

    private fun requestGetDistanceFuelReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportDistanceFuelRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getDistanceFuelReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psDistanceByFuelReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    /**
     * The request and the result subject are the only things that differ from the other span
     * reports. The use-case method names are used exactly as ReportUseCase declares them.
     */
    private fun requestAirOnOffReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportAirOnOffRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getGetOnOffAirReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psAirStateReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    private fun requestWorkingTimeReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportWorkingTimeRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getGeWorkingTimeReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psWorkingTimeReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    private fun requestPassCheckPointTimeReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportPassCheckpointRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getPassCheckPointReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psPassCheckpointReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)

    }

    private fun requestTempReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportTempRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getTempReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psTempReportLive.onNext(it)
                        },
                        {
                            Timber.e(it)
                            loadingLive.onNext(false)
                            errorLive.onNext(it)
                        }
                )
                .track(compositeDisposable)
    }

    /**
     * From here on, failures go through onHandleError, which does the same log, clear-loading and
     * forward steps as the inline handlers above.
     */
    private fun requestWaringVehicleReport() {
        loadingLive.onNext(true)
        val user = vcsTracking().user!!
        val request = ReportWarningVehicleRequest(
                groupid = user.groupID.orEmpty(),
                usertype = user.userType?.toString().orEmpty(),
                userid = user.userID.toString()
        )
        reportUseCase.getWarningVehicleReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psWarningVehicleReportLive.onNext(it)
                        },
                        ::onHandleError
                )
                .track(compositeDisposable)
    }

    private fun requestReFuelingReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        // This is the only span report in this class whose request also carries the user's ID next
        // to the vehicles. It throws NullPointerException here when there is no user.
        val user = vcsTracking().user!!
        val request = ReportRefuelingRequest(
                UserID = user.userID.toString(),
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getRefuelingReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psRefuelingReportLive.onNext(it)
                        },
                        ::onHandleError
                )
                .track(compositeDisposable)
    }

    private fun requestFuelConsumptionReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportFuelConsumptionRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getFuelConsumptionReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psFuelConsumptionReportLive.onNext(it)
                        },
                        ::onHandleError
                )
                .track(compositeDisposable)
    }

    private fun requestFuelUsedReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportFuelUsedRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getFuelUsedReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psFuelUsedReportLive.onNext(it)
                        },
                        ::onHandleError
                )
                .track(compositeDisposable)
    }

    /**
     * Takes one carID and sends it as CarId, with the span as FromTime and ToTime rather than
     * StartDate and EndDate.
     */
    private fun requestReportListFuelStatistic(startTime: String, endTime: String, vehicleId: String) {
        loadingLive.onNext(true)
        val request = ReportListFuelStatisticRequest(
                FromTime = startTime,
                ToTime = endTime,
                CarId = vehicleId
        )
        // The response is not forwarded as is. map splits it into a summary FuelOverviewStatistic
        // built from its top-level fields and the list of detail rows, and the screen receives the
        // two as a pair.
        reportUseCase.getListFuelStatisticReport(request)
                .map<Pair<FuelOverviewStatistic, MutableList<ListFuelStatisticReport>>> {
                    // A missing details list becomes an empty one, so the screen always receives a
                    // list and never null.
                    val listDetail = it.details ?: emptyList()
                    // The plate is read when the response is mapped, not when the request was
                    // made, so it is the first plate selected at that moment. If the selection is
                    // empty by then, first() throws NoSuchElementException inside map, and RxJava
                    // passes it to onHandleError.
                    val carPlate = vehicleSelected.first()
                    val headerReport = FuelOverviewStatistic(
                            runningTime = it.runningTime,
                            fuelStart = it.fuelStart,
                            fuelEnd = it.fuelEnd,
                            fuelAdd = it.fuelAdd,
                            fuelSub = it.fuelSub,
                            distance = it.distance,
                            carPlate = carPlate
                    )
                    // toMutableList copies the rows into a new list to match the MutableList in
                    // the declared pair type; the subject's type widens it to List.
                    Pair(headerReport, listDetail.toMutableList())
                }
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psListFuelStatisticReportLive.onNext(it)
                        },
                        ::onHandleError
                )
                .track(compositeDisposable)

    }

    private fun requestFuelDairyReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val request = ReportFuelDairyRequest(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getFuelDairyReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psFuelDairyReportLive.onNext(it)
                        },
                        ::onHandleError
                )
                .track(compositeDisposable)

    }

    /**
     * Sends no span, only the user ID and the joined carID values. user!! throws when there is no
     * user.
     */
    private fun requestCurrentFuelReport(vehiclesId: String) {
        loadingLive.onNext(true)
        val user = vcsTracking().user!!
        val request = ReportCurrentFuelRequest(
                UserID = user.userID.toString(),
                Cars = vehiclesId
        )
        reportUseCase.getCurrentFuelReport(request)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psCurrentFuelReportLive.onNext(it)
                        },
                        ::onHandleError
                )
                .track(compositeDisposable)

    }

    private fun requestCarOverTollStationReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val report = ReportModel.CarOverTollStationReport(
                StartDate = startTime,
                EndDate = endTime,
                Cars = vehiclesId
        )
        reportUseCase.getCarOverTollStationReport(report)
                .uiNetworkScheduler()
                .subscribe(
                        {
                            loadingLive.onNext(false)
                            psGetCarOverTollStationReport.onNext(it)
                        },
                        ::onHandleError
                )
                .track(compositeDisposable)

    }

    /**
     * The same span-plus-IDs request as the toll-station report, and it fails through
     * onHandleError.
     */
    private fun getCarRunningTimeRouteReport(startTime: String, endTime: String, vehiclesId: String) {
        loadingLive.onNext(true)
        val report = ReportModel.GetCarRunningTimeRouteReportRequest(
            StartDate = startTime,
            EndDate = endTime,
            Cars = vehiclesId
        )
        reportUseCase.getCarRunningTimeRouteReport(report)
            .uiNetworkScheduler()
            .subscribe(
                {
                    loadingLive.onNext(false)
                    psGetCarRunningTimeRouteReport.onNext(it)
                },
                ::onHandleError
            )
            .track(compositeDisposable)
    }

    /**
     * Shared failure path, passed as ::onHandleError to subscribe. It logs the Throwable, sets
     * loadingLive to false to close the true set when the request began, then forwards the same
     * Throwable to errorLive.
     */
    private fun onHandleError(error: Throwable) {
        Timber.e(error)
        loadingLive.onNext(false)
        errorLive.onNext(error)
    }

    /**
     * Turns the selected plates into carID texts, keeping the selection order. For each plate, the
     * first vehicle in vcsTracking().vehicles with that carPlate is taken. A plate with no match
     * throws NoSuchElementException, a plate selected twice gives its ID twice, and two vehicles
     * sharing a plate always resolve to the earlier one.
     */
    private fun toListVehicleId(): List<String> {
        return vehicleSelected.map {
            vcsTracking().vehicles.first { bus -> bus.carPlate == it }
        }.map {
            it.carID.toString()
        }
    }

    /**
     * Only stores the choice; nothing loads until onLoadData. Null is accepted and later leads to
     * ReportTypeNotFound.
     */
    fun onDidSelectReport(typeReport: ReportModel.TypeReport?) {
        reportSelected = typeReport
    }

    /**
     * Requests the drivers of the user's group, with Search set to empty text. The result replaces
     * drivers. With withTriggerShow it is also emitted on psShowDriverDialog, which is how
     * onLoadData opens the picker the first time. The default false lets a caller fill the cache
     * without opening the picker. user!! throws when there is no user.
     */
    fun getDrivers(withTriggerShow: Boolean = false) {
        val user = vcsTracking().user!!
        val request = GetDriverRequest(
            GroupID = user.groupID.orEmpty(),
            Search = ""
        )

        reportUseCase
            .getDriver(request)
            .uiNetworkScheduler()
            .subscribe(
                {
                    // Cached before emitting, so an observer that reacts to the dialog event
                    // already finds the same list in drivers.
                    drivers = it
                    if (withTriggerShow) {
                        psShowDriverDialog.onNext(it)
                    }
                },
                {
                    // This call never set loadingLive, so its failure path leaves loading alone
                    // and only forwards and logs the error.
                    errorLive.onNext(it)
                    Timber.e(it)
                }
            )
            .track(compositeDisposable)
    }

    /**
     * A driver picked in the dialog runs the by-driver report for that one driver.
     */
    fun selectDriver(driver: Driver) = getDriverReport(listOf(driver))

    /**
     * Runs the violation report for the given drivers over the span saved by the last onLoadData
     * that got past its checks. If none has, StartDate and EndDate are empty text. Driver IDs are
     * joined with ";" and no trailing ";", so IDs 7 and 9 become "7;9" and a single driver becomes
     * "7". Cars is null, and the result is emitted on psViolationReportLive, the same subject the
     * by-vehicle report uses.
     */
    fun getDriverReport(drivers: List<Driver>) {
        loadingLive.onNext(true)
        val request = ReportViolationVehicleRequest(
            StartDate = lastStartTime,
            EndDate = lastEndTime,
            Cars = null,
            Drivers = drivers.joinToString(separator = ";", postfix = "") { "${it.driverID}" }
        )
        reportUseCase.getViolationByVehicleReport(request)
            .uiNetworkScheduler()
            .subscribe(
                {
                    loadingLive.onNext(false)
                    psViolationReportLive.onNext(it)
                },
                {
                    Timber.e(it)
                    loadingLive.onNext(false)
                    errorLive.onNext(it)
                }
            )
            .track(compositeDisposable)
    }
}
