/*
 * Turns one fetched vehicle report into the three lists a table view reads: field labels in
 * mRowHeaderList, one numbered header per record in mColumnHeaderList, and one cell list per
 * record in mCellList, with cells in label order. A caller fills one of the nullable report lists
 * and then calls initData. initData runs the builder for the first non-null list it tests, and
 * that builder also sets title. For the trip report only, the builder also prepares one geocoder
 * lookup per point. requestGetAddress then resolves these lookups in batches, and psUpdateAddress
 * publishes each finished batch with its starting index so the view can fill the placeholder
 * address cells.
 */
package com.quatezo.tracking.ui.component.report.detail

import android.content.Context
import android.location.Geocoder
import com.quatezo.tracking.App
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
import com.quatezo.tracking.data.remote.dto.response.GetCarRunningTimeRouteReportResponse
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.component.report.main.FuelOverviewStatistic
import com.quatezo.tracking.utils.extension.getAddress
import com.quatezo.tracking.utils.extension.toTimeDisplay
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Receives the Context by injection and uses it only to build the Geocoder; every label and title
 * string is read through App.context instead.
 */
class DetailReportViewModel @Inject constructor(
    private val context: Context
) : BaseViewModel() {
    /**
     * Holds the field labels for the current report, one per cell of every record. An initData
     * branch must assign it before any read, because reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mRowHeaderList: MutableList<DetailReportModel.RowHeader>
    /**
     * Holds one header per record, numbered from 1 as text. Its size always matches mCellList,
     * because each builder adds a header and a cell list in the same pass.
     */
    lateinit var mColumnHeaderList: MutableList<DetailReportModel.ColumnHeader>
    /**
     * Holds one inner list per record. The k-th cell of each inner list belongs under the k-th
     * entry of mRowHeaderList, so adding a label without a matching cell at the same position
     * misaligns every later cell.
     */
    lateinit var mCellList: MutableList<MutableList<DetailReportModel.NormalCell>>
    /**
     * These are the input lists, one per report kind. initData tests them in its own fixed order,
     * not in the order declared here, and builds only the first one it finds non-null. An empty
     * but non-null list still wins, and it yields a table with labels and no records, except for
     * the fuel report.
     */
    var tripsReports: MutableList<TripsReport>? = null
    var speedingReport: MutableList<SpeedingReport>? = null
    var stopReports: MutableList<StopReport>? = null
    var runningTimeReports: MutableList<RunningTimeReport>? = null
    var overSpeedingReports: MutableList<OverSpeedingReport>? = null
    var openCloseDoorsReport: MutableList<OpenCloseDoorsReport>? = null
    var violationByVehicleReport: MutableList<ViolationByVehicleReport>? = null
    var generalReport: MutableList<GeneralReport>? = null

    var vehicleInfoReport: MutableList<VehicleInfoReport>? = null
    var lostSignalReport: MutableList<LostSignalReport>? = null
    var distanceFuelReport: MutableList<DistanceFuelReport>? = null
    var airOnOffReport: MutableList<AirOnOffReport>? = null
    var workingTimeReport: MutableList<WorkingTimeReport>? = null
    var passCheckpointReport: MutableList<PassCheckpointReport>? = null
    var warningVehicleReport: MutableList<WarningVehicleReport>? = null
    var tempReport: MutableList<TempReport>? = null
    var refuelingReport: MutableList<RefuelingReport>? = null
    var currentFuelReport: MutableList<CurrentFuelReport>? = null
    var fuelDiaryReport: MutableList<FuelDiaryReport>? = null
    var fuelConsumptionReport: MutableList<FuelConsumptionReport>? = null
    var fuelUsedReport: MutableList<FuelUsedReport>? = null
    var getCarOverTollStationReport: MutableList<GetCarOverTollStationReport>? = null
    var fuelReport: MutableList<ListFuelStatisticReport>? = null
    var carRunningTimeRouteReport: MutableList<GetCarRunningTimeRouteReportResponse>? = null
    var fuelReportOverView: FuelOverviewStatistic? = null

    /**
     * Emits a pair of (first index, resolved addresses) for each finished batch of trip addresses.
     * As a PublishSubject, it delivers only to observers subscribed at emission time, so a view
     * that subscribes after requestGetAddress has run misses the earlier batches.
     */
    val psUpdateAddress: PublishSubject<Pair<Int, List<String>>> = PublishSubject.create()
    /**
     * Holds one pending address lookup per trip point, in trip order, so list position i matches
     * the i-th record. It stays null for every other report kind, which is what
     * isShouldRequestGetAddress tests.
     */
    private var addressObservable: List<Observable<String>>? = null
    /**
     * Built once, when the view model is created, from the injected Context and the device's
     * default locale; every lookup from calculateAddress shares it.
     */
    private val geocoder: Geocoder = Geocoder(context, Locale.getDefault())
    /**
     * Points at the first trip whose address has not yet been delivered. With 95 trips and batches
     * of 40, it moves 0 → 40 → 80 → 95 as batches complete. initDataWithTripReport does not reset
     * it, so it starts at 0 only in a new view model.
     */
    internal var startWithIndex = 0
    /**
     * Created on first use and then reused by the builders that pass a SimpleDateFormat to
     * toTimeDisplay instead of a pattern string.
     */
    private val timeFormat: SimpleDateFormat by lazy { SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault()) }
    // Number of addresses resolved per batch
    internal val countOnce = 40
    /**
     * Localized heading of the current report, set by the same builder that fills the table lists.
     * It stays null if initData finds no report.
     */
    var title: String? = null

    /**
     * Each call runs at most one builder: the first branch whose list is non-null. If no list is
     * set, nothing is assigned and the lateinit lists stay unassigned. Calling it again rebuilds
     * the three lists from scratch, because every builder assigns fresh ArrayLists.
     */
    fun initData() {
        when {
            // Branch order matters when more than one list is set. speedingReport is checked first
            // and carRunningTimeRouteReport last, so a non-null speeding list hides every other
            // one.
            speedingReport != null -> initDataWithSpeeding()
            stopReports != null -> initDataWithStopReport()
            runningTimeReports != null -> initDataWithRunningTimeReport()
            overSpeedingReports != null -> initDataWithOverSpeedingReport()
            tripsReports != null -> initDataWithTripReport()
            violationByVehicleReport != null -> initDataWithViolationByVehicle()
            openCloseDoorsReport != null -> initDataWithOpenCloseDoorsReport()
            generalReport != null -> initDataWithGeneralReport()
            // Both vehicle-info builders take their title as a parameter. This branch passes the
            // vehicle info heading, while the warning branch below passes its own heading to the
            // second builder.
            vehicleInfoReport != null -> initDataWithVehicleInfoReport(App.context.getString(R.string.vehicle_info_report))
            lostSignalReport != null -> initDataWithLostSignalReport()
            distanceFuelReport != null -> initDataWithDistanceByFuelReport()
            airOnOffReport != null -> initDataWithStateAirReport()
            workingTimeReport != null -> initDataWithWorkingTimeReport()
            passCheckpointReport != null -> initDataWithPassCheckpointReport()
            warningVehicleReport != null -> initDataWithVehicleInfoReport2(App.context.getString(R.string.warning_vehicle_report))
            tempReport != null -> initDataWithTempReport()
            refuelingReport != null -> initDataWithRefuelingReport()
            currentFuelReport != null -> initDataWithCurrentFuelReport()
            fuelDiaryReport != null -> initDataWithDiaryFuelReport()
            fuelConsumptionReport != null -> initDataWithFuelConsumptionReport()
            fuelUsedReport != null -> initDataWithFuelUsedReport()
            getCarOverTollStationReport != null -> initGetCarOverTollStationReport()
            // This branch is reached only with a non-null fuelReport, so within this dispatch the
            // builder's placeholder row appears only for an empty list.
            fuelReport != null -> initDataWithFuelReport()
            carRunningTimeRouteReport != null -> initDataWithCarRunningTimeRouteReport()
        }
    }

    /**
     * Produces six cells per fuel-consumption record: plate, fuel time in the full time-and-date
     * pattern, fuel before, fuel after, the amount, and the address as received.
     */
    private fun initDataWithFuelConsumptionReport() {
        title = App.context.getString(R.string.fuel_consumption_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Time)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FuelBefore)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FuelAfter)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FuelLit)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Address)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        // withIndex supplies a zero-based index, shown as index + 1, so the third record gets the
        // header "3". A null list skips the loop and leaves both lists empty.
        fuelConsumptionReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            // A null fuelTime short-circuits the safe call, so the cell is built from null rather
            // than from a formatted string.
            normalCells.add(DetailReportModel.NormalCell(cellData.fuelTime?.toTimeDisplay("HH:mm:ss dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.FuelBefore))
            normalCells.add(DetailReportModel.NormalCell(cellData.FuelAfter))
            normalCells.add(DetailReportModel.NormalCell(cellData.Fuel))
            normalCells.add(DetailReportModel.NormalCell(cellData.address))
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces eleven cells per record. Most values come from methods on FuelUsedReport itself, so
     * the formatting for those columns lives in that class; only carPlate and addCount are read as
     * plain fields.
     */
    private fun initDataWithFuelUsedReport() {
        title = App.context.getString(R.string.fuel_used_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Day)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FuelBefore)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EndTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TotalDistanceKm)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EngineTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.AddCountFuel)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.NumberOfImportFuel)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FuelConsumeLit)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.NumberOfRestFuel)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        // Unlike the fuel report builder, an empty list here leaves a table with labels and no
        // records.
        fuelUsedReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.getDate()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.startTime()))
            normalCells.add(DetailReportModel.NormalCell(cellData.beginFuelLevel()))
            normalCells.add(DetailReportModel.NormalCell(cellData.endTime()))
            normalCells.add(DetailReportModel.NormalCell(cellData.distanceTotal()))
            normalCells.add(DetailReportModel.NormalCell(cellData.timeEngineOn()))
            normalCells.add(DetailReportModel.NormalCell(cellData.addCount))
            normalCells.add(DetailReportModel.NormalCell(cellData.numberOfImport()))
            normalCells.add(DetailReportModel.NormalCell(cellData.numberOfLit()))
            normalCells.add(DetailReportModel.NormalCell(cellData.numberRest()))

            mCellList.add(normalCells)
        }
    }

    /**
     * Produces four cells per record, all from getter methods on ListFuelStatisticReport. Unlike
     * the other builders, it never leaves the table without rows: when there are no records, it
     * adds one unnumbered blank row.
     */
    private fun initDataWithFuelReport() {
        title = App.context.getString(R.string.fuel_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Time)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Event)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.ValueChangeLit)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Address)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        // The null half of this test cannot be reached through initData, whose branch requires a
        // non-null fuelReport; in practice, only an empty list lands here.
        if (fuelReport == null || fuelReport?.isEmpty() == true) {
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader(""))
            normalCells.add(DetailReportModel.NormalCell(""))
            normalCells.add(DetailReportModel.NormalCell(""))
            normalCells.add(DetailReportModel.NormalCell(""))
            // In the blank row, the address cell holds a long run of spaces rather than empty
            // text, unlike the three cells before it.
            normalCells.add(DetailReportModel.NormalCell("                                                                                                         "))
            mCellList.add(normalCells)
        }
        // For an empty list this loop adds nothing, so the placeholder stays the only row. For a
        // non-empty list the placeholder was skipped, and numbering starts at 1.
        fuelReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.getDate()))
            normalCells.add(DetailReportModel.NormalCell(cellData.getEvent()))
            normalCells.add(DetailReportModel.NormalCell(cellData.getValueChange()))
            normalCells.add(DetailReportModel.NormalCell(cellData.getLocationAddress()))

            mCellList.add(normalCells)
        }
    }

    /**
     * Produces eight cells per route record. The timing is split into one date-only cell and two
     * time-only cells, each formatted separately; distance, fuel norm and both addresses follow.
     */
    private fun initDataWithCarRunningTimeRouteReport() {
        title = App.context.getString(R.string.car_running_time_route_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.ReportDate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FromHour)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.ToHour)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.KmGPS)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Fuel)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.AddressFrom)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.AddressTo)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        carRunningTimeRouteReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            // reportDate supplies the day, while startTime and endTime below are shown without a
            // date. The row's date therefore comes only from this cell.
            normalCells.add(DetailReportModel.NormalCell(cellData.reportDate?.toTimeDisplay("dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.startTime?.toTimeDisplay("HH:mm:ss")))
            normalCells.add(DetailReportModel.NormalCell(cellData.endTime?.toTimeDisplay("HH:mm:ss")))
            normalCells.add(DetailReportModel.NormalCell(cellData.km))
            normalCells.add(DetailReportModel.NormalCell(cellData.fuelNorm))
            normalCells.add(DetailReportModel.NormalCell(cellData.startAddress))
            normalCells.add(DetailReportModel.NormalCell(cellData.endAddress))

            mCellList.add(normalCells)
        }
    }

    /**
     * Produces five cells per toll-station pass: plate, station name, address, passing time in the
     * full pattern, and speed.
     */
    private fun initGetCarOverTollStationReport() {
        title = App.context.getString(R.string.car_over_toll_station_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StationName)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Address)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Time)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.SpeedKmH)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        getCarOverTollStationReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.pointName))
            normalCells.add(DetailReportModel.NormalCell(cellData.address))
            normalCells.add(DetailReportModel.NormalCell(cellData.overTime?.toTimeDisplay("HH:mm:ss dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.onSpeed))

            mCellList.add(normalCells)
        }
    }

    /**
     * Produces five cells per fuel diary sample: plate, sample time, fuel level, speed and
     * address, in the same order as the labels above.
     */
    private fun initDataWithDiaryFuelReport() {
        title = App.context.getString(R.string.fuel_diary_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Time)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Fuel)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Speed)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Address)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        fuelDiaryReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.fuelTime?.toTimeDisplay("HH:mm:ss dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.fuelLevel))
            normalCells.add(DetailReportModel.NormalCell(cellData.speed))
            normalCells.add(DetailReportModel.NormalCell(cellData.address))

            mCellList.add(normalCells)
        }
    }

    /**
     * Produces five cells per refueling event. The driver name comes before the fuel amount, which
     * sits under the NumberOfImportFuel label.
     */
    private fun initDataWithRefuelingReport() {
        title = App.context.getString(R.string.refueling_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Time)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverName)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.NumberOfImportFuel)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Address)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        refuelingReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.fuelTime?.toTimeDisplay("HH:mm:ss dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.driverName))
            normalCells.add(DetailReportModel.NormalCell(cellData.fuel))
            normalCells.add(DetailReportModel.NormalCell(cellData.address))

            mCellList.add(normalCells)
        }
    }

    /**
     * Produces four cells per record. Here the address comes before the fuel amount, matching this
     * builder's label order, which differs from the refueling layout.
     */
    private fun initDataWithCurrentFuelReport() {
        title = App.context.getString(R.string.current_fuel_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Time)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Address)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FuelLit)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        currentFuelReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.fuelTime?.toTimeDisplay("HH:mm:ss dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.address))
            normalCells.add(DetailReportModel.NormalCell(cellData.fuel))

            mCellList.add(normalCells)
        }
    }

    /**
     * Produces six cells per temperature sample. Location is rendered as "lat,lng", and a null
     * coordinate appears as the text null inside that string, as Kotlin string templates do. The
     * temperature cell first defaults a missing value to 100 and then subtracts 100, so a raw 125
     * shows as 25 and a null shows as 0.
     */
    private fun initDataWithTempReport() {
        title = App.context.getString(R.string.temp_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Location)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Address)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Time)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Temp)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Speed)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        tempReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell("${cellData.lat},${cellData.lng}"))
            normalCells.add(DetailReportModel.NormalCell(cellData.address))
            normalCells.add(DetailReportModel.NormalCell(cellData.realTime?.toTimeDisplay("HH:mm:ss dd/MM/yyyy")))
            // Raw temperature value is offset by 100
            normalCells.add(DetailReportModel.NormalCell((cellData.temp ?: 100) - 100))
            normalCells.add(DetailReportModel.NormalCell(cellData.speed))

            mCellList.add(normalCells)
        }
    }

    /**
     * Builds the same nine-column layout as initDataWithVehicleInfoReport but reads
     * warningVehicleReport, and it takes its heading from the caller.
     */
    private fun initDataWithVehicleInfoReport2(title: String) {
        this.title = title
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Company)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.VinNumber)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Device)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.SimNumber)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Package)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.PaymentDate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.ExpiredDate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FirmwareVersion)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        warningVehicleReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.groupName))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.vin))
            normalCells.add(DetailReportModel.NormalCell(cellData.deviceID))
            normalCells.add(DetailReportModel.NormalCell(cellData.simTel))
            normalCells.add(DetailReportModel.NormalCell(cellData.Package))
            // Payment and expiry dates are formatted as date-only text; a null date yields a null
            // cell.
            normalCells.add(DetailReportModel.NormalCell(cellData.paymentDate?.toTimeDisplay("dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.expiredDate?.toTimeDisplay("dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.firmwareVersion))
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces eight cells per checkpoint visit: plate, driver, licence number, checkpoint name,
     * address, stop time and departure time in full format, and the time range.
     */
    private fun initDataWithPassCheckpointReport() {
        title = App.context.getString(R.string.pass_checkpoint_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverName)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverLicense)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Checkpoint)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Address)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TimeStop)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TimeRange)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        passCheckpointReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.driverName))
            normalCells.add(DetailReportModel.NormalCell(cellData.driverLicenseNo))
            normalCells.add(DetailReportModel.NormalCell(cellData.stopPointName))
            normalCells.add(DetailReportModel.NormalCell(cellData.address))
            normalCells.add(DetailReportModel.NormalCell(cellData.stopTime?.toTimeDisplay("HH:mm:ss dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.goTime?.toTimeDisplay("HH:mm:ss dd/MM/yyyy")))
            // The time value uses the no-argument toTimeDisplay overload, unlike the timestamp
            // cells above, which pass a date pattern.
            normalCells.add(DetailReportModel.NormalCell(cellData.time?.toTimeDisplay()))
            mCellList.add(normalCells)
        }
    }

    /**
     * Builds rows grouped by plate. Each group's records are numbered from 1 and followed by a
     * Total row, which holds six empty highlighted cells and the group's summed time in the last
     * cell. The column headers therefore mix numbers with the localized Total text.
     */
    private fun initDataWithWorkingTimeReport() {
        title = App.context.getString(R.string.working_time_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverName)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartAddress)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EndTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EndAddress)))
            add(DetailReportModel.RowHeader("Khoảng thời gian"))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        // Rows are grouped per vehicle, each group followed by a total row
        workingTimeReport?.groupBy {
            // groupBy keeps keys in order of first appearance and keeps records in input order
            // within each group, so a plate's block appears where its first record was. Records
            // with a null plate form one group of their own.
            it.carPlate
        }?.values?.forEach { list ->
            list.withIndex().forEach { (cellIndex, cellData) ->
                val normalCells = ArrayList<DetailReportModel.NormalCell>()
                // Numbering restarts for each group: two plates with 2 and 3 records give the
                // headers 1, 2, Total, 1, 2, 3, Total.
                mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
                normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
                normalCells.add(DetailReportModel.NormalCell(cellData.driverName))
                normalCells.add(DetailReportModel.NormalCell(cellData.startTime?.toTimeDisplay("HH:mm:ss dd/MM/yyyy")))
                normalCells.add(DetailReportModel.NormalCell(cellData.startAddress))
                normalCells.add(DetailReportModel.NormalCell(cellData.endTime?.toTimeDisplay("HH:mm:ss dd/MM/yyyy")))
                normalCells.add(DetailReportModel.NormalCell(cellData.endAddress))
                normalCells.add(DetailReportModel.NormalCell(cellData.time?.toTimeDisplay()))
                mCellList.add(normalCells)
            }
            // Missing times count as 0, so times of 3600, 1800 and null sum to 5400 before
            // formatting. sumBy adds Ints, so the total is an Int.
            val timeTotal = list.sumBy {
                it.time ?: 0
            }.toTimeDisplay()

            // The Total row gets its own column header, which keeps mColumnHeaderList and
            // mCellList the same length.
            mColumnHeaderList.add(DetailReportModel.ColumnHeader(App.context.getString(R.string.Total)))
            val resultCells = ArrayList<DetailReportModel.NormalCell>()
            // HighlightCell entries go into a NormalCell list, so HighlightCell is a NormalCell
            // subtype. The six blank cells keep the total under the seventh label.
            resultCells.add(DetailReportModel.HighlightCell(""))
            resultCells.add(DetailReportModel.HighlightCell(""))
            resultCells.add(DetailReportModel.HighlightCell(""))
            resultCells.add(DetailReportModel.HighlightCell(""))
            resultCells.add(DetailReportModel.HighlightCell(""))
            resultCells.add(DetailReportModel.HighlightCell(""))
            resultCells.add(DetailReportModel.HighlightCell(timeTotal))
            mCellList.add(resultCells)
        }
    }

    /**
     * Produces eight cells per air-conditioning period. The start and end times are passed as
     * received, without toTimeDisplay, while the duration is formatted.
     */
    private fun initDataWithStateAirReport() {
        title = App.context.getString(R.string.air_on_off_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverName)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartTimeOn)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartAddressOn)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartTimeOff)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartAddressOff)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TimeRange)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Km)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        airOnOffReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.driverName))
            normalCells.add(DetailReportModel.NormalCell(cellData.startTime))
            normalCells.add(DetailReportModel.NormalCell(cellData.startAddress))
            normalCells.add(DetailReportModel.NormalCell(cellData.endTime))
            normalCells.add(DetailReportModel.NormalCell(cellData.endAddress))
            normalCells.add(DetailReportModel.NormalCell(cellData.time?.toTimeDisplay()))
            normalCells.add(DetailReportModel.NormalCell(cellData.km))
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces six cells per vehicle. distance2 goes under the KmCo label and distance1 under
     * KmGPS, so swapping those reads would swap the two distance columns.
     */
    private fun initDataWithDistanceByFuelReport() {
        title = App.context.getString(R.string.distance_fuel_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.KmCo)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.KmGPS)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FuelType)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FuelConsume100Km)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FuelConsumeReal100Km)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        distanceFuelReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.distance2))
            normalCells.add(DetailReportModel.NormalCell(cellData.distance1))
            normalCells.add(DetailReportModel.NormalCell(cellData.fuelName))
            normalCells.add(DetailReportModel.NormalCell(cellData.fuelNorm))
            normalCells.add(DetailReportModel.NormalCell(cellData.realFuel))
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces seven cells per device. The last cell is derived from noSignal: any value above 0
     * shows On, while 0, a negative value or null shows Off. For example, noSignal 3 gives On.
     */
    private fun initDataWithLostSignalReport() {
        title = App.context.getString(R.string.lost_signal_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Company)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Device)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.SimNumber)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.ActiveDate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.LastTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Acc)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        lostSignalReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.groupName))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.deviceID))
            normalCells.add(DetailReportModel.NormalCell(cellData.simTel))
            normalCells.add(DetailReportModel.NormalCell(cellData.activeDate?.toTimeDisplay("dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.lastTime?.toTimeDisplay("dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(if ((cellData.noSignal ?: 0) > 0) "On" else "Off"))
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces nine cells per vehicle, with dates shown as date-only text and the title that
     * initData passes in.
     */
    private fun initDataWithVehicleInfoReport(title: String) {
        this.title = title
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Company)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.VinNumber)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Device)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.SimNumber)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Package)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.PaymentDate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.ExpiredDate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.FirmwareVersion)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        vehicleInfoReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.groupName))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.vin))
            normalCells.add(DetailReportModel.NormalCell(cellData.deviceID))
            normalCells.add(DetailReportModel.NormalCell(cellData.simTel))
            normalCells.add(DetailReportModel.NormalCell(cellData.Package))
            normalCells.add(DetailReportModel.NormalCell(cellData.paymentDate?.toTimeDisplay("dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.expiredDate?.toTimeDisplay("dd/MM/yyyy")))
            normalCells.add(DetailReportModel.NormalCell(cellData.firmwareVersion))
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces sixteen cells per daily summary. Most fields are turned into text with toString, so
     * a null field shows as the text null. The three duration fields are multiplied by 60 before
     * toTimeDisplay, with null treated as 0; a runningTime of 90 is passed on as 5400.
     */
    private fun initDataWithGeneralReport() {
        title = App.context.getString(R.string.general_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Day)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.KmOperation)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.AvgSpeed)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.MaxSpeed)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OverSpeedCount)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OpenDoorCount)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StopCount)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.ParkCount)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.RunningErrorCount4Hours)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EndTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TotalRunningTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TotalStopTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TotalParkTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.SendRecordCount)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        generalReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.reportDate.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.distance1.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.avgSpeed.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.maxSpeed.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.overSpeedCount.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.openDoorCount.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.stopCount.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.parkCount.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.runningErrorCount.toString()))
            // startTime and endTime are shown as their raw text, not through toTimeDisplay.
            normalCells.add(DetailReportModel.NormalCell(cellData.startTime.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.endTime.toString()))
            normalCells.add(DetailReportModel.NormalCell(((cellData.runningTime ?: 0) * 60).toTimeDisplay()))
            normalCells.add(DetailReportModel.NormalCell(((cellData.stopTime ?: 0) * 60).toTimeDisplay()))
            normalCells.add(DetailReportModel.NormalCell(((cellData.parkTime ?: 0) * 60).toTimeDisplay()))
            normalCells.add(DetailReportModel.NormalCell(cellData.sendCount.toString()))
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces twelve cells per door event in four blocks: driver identity; the opening time,
     * position, speed and address; the same four for closing; and the duration.
     */
    private fun initDataWithOpenCloseDoorsReport() {
        title = App.context.getString(R.string.open_close_doors_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverName)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverLicense)))

            add(DetailReportModel.RowHeader(App.context.getString(R.string.OpenDoorTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OpenDoorLocation)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OpenDoorSpeed)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OpenDoorAddress)))

            add(DetailReportModel.RowHeader(App.context.getString(R.string.CloseDoorTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CloseDoorLocation)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CloseDoorSpeed)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CloseDoorAddress)))

            add(DetailReportModel.RowHeader(App.context.getString(R.string.TimeRange)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        openCloseDoorsReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.driverName.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.driverLicenseNo.toString()))

            // A null startTime leaves this cell null. The duration at the end instead calls
            // toString on its safe-call result, so a null time there becomes the text null.
            normalCells.add(DetailReportModel.NormalCell(cellData.startTime?.toTimeDisplay(timeFormat)))
            normalCells.add(DetailReportModel.NormalCell("${cellData.startLat},${cellData.startLng}"))
            normalCells.add(DetailReportModel.NormalCell(cellData.startSpeed.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.startAddress.toString()))

            normalCells.add(DetailReportModel.NormalCell(cellData.endTime?.toTimeDisplay(timeFormat)))
            normalCells.add(DetailReportModel.NormalCell("${cellData.endLat},${cellData.endLng}"))
            normalCells.add(DetailReportModel.NormalCell(cellData.endSpeed.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.endAddress.toString()))

            normalCells.add(DetailReportModel.NormalCell(cellData.time?.toTimeDisplay().toString()))
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces twelve cells per vehicle: plate, total distance with a Km suffix, transport type,
     * four over-speed distance shares with a % suffix, the four matching over-speed counts, and
     * the stop count.
     */
    private fun initDataWithViolationByVehicle() {
        title = App.context.getString(R.string.violation_by_vehicle_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TotalKm)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TypeOfTransport)))

            add(DetailReportModel.RowHeader(App.context.getString(R.string.OverSpeed5To10)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OverSpeed10To20)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OverSpeed20To30)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OverSpeed30)))

            add(DetailReportModel.RowHeader(App.context.getString(R.string.OverSpeedCount5To10)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OverSpeedCount10To20)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OverSpeedCount20To30)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.OverSpeedCount30)))

            add(DetailReportModel.RowHeader(App.context.getString(R.string.StopCount)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        violationByVehicleReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.carPlate.toString()))
            // Suffixes are appended to the raw values, so a km of 120 shows as "120 Km" and a null
            // km shows as "null Km".
            normalCells.add(DetailReportModel.NormalCell("${cellData.km} Km"))
            normalCells.add(DetailReportModel.NormalCell(cellData.typeOfTransportName.toString()))

            normalCells.add(DetailReportModel.NormalCell("${cellData.kmOverSpeed5To10}%"))
            normalCells.add(DetailReportModel.NormalCell("${cellData.kmOverSpeed10To20}%"))
            normalCells.add(DetailReportModel.NormalCell("${cellData.kmOverSpeed20To35}%"))
            normalCells.add(DetailReportModel.NormalCell("${cellData.kmOverSpeed35}%"))

            normalCells.add(DetailReportModel.NormalCell(cellData.overSpeedCount5To10.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.overSpeedCount10To20.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.overSpeedCount20To35.toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.overSpeedCount35.toString()))

            normalCells.add(DetailReportModel.NormalCell(cellData.stopCount.toString()))
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces three cells per trip point: time, "lat,lng" and a blank address placeholder. It is
     * the only builder that sets addressObservable, and it creates the lookups before building the
     * rows so both lists share the same indexing.
     */
    private fun initDataWithTripReport() {
        title = App.context.getString(R.string.trip_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Time)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Location)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Address)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        // map preserves order, so addressObservable[i] resolves the address shown under column
        // header i + 1.
        addressObservable = tripsReports?.map { point ->
            calculateAddress(point)
        }
        tripsReports?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            // A null realTime skips formatting, and toString then turns the null into the text
            // null.
            normalCells.add(DetailReportModel.NormalCell(cellData.realTime?.toTimeDisplay(timeFormat).toString()))
            normalCells.add(DetailReportModel.NormalCell("${cellData.Lat},${cellData.Lng}"))
            // Placeholder until the address is resolved
            normalCells.add(DetailReportModel.NormalCell("                                                               "))
            // The placeholder is the third cell of each row; psUpdateAddress later supplies the
            // text for that cell.
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces two cells per sample: the formatted time and the speed as text. realTime is read
     * without a safe call.
     */
    private fun initDataWithSpeeding() {
        title = App.context.getString(R.string.speeding_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Time)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Speed)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        speedingReport?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.realTime.toTimeDisplay(timeFormat).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.speeds.toString()))
            mCellList.add(normalCells)
        }
    }

    /**
     * Returns true only after the trip builder ran with at least one point; every other report
     * kind leaves addressObservable null.
     */
    fun isShouldRequestGetAddress(): Boolean {
        return if (addressObservable == null || addressObservable?.isEmpty() == true) false
        else true
    }

    /**
     * Starts one batch: it takes up to countOnce lookups beginning at startWithIndex, zips them so
     * the batch reports once every lookup in it has produced a value, and hands the subscription
     * to compositeDisposable through track. Later batches are started by
     * answerOfRequestGetAddress, not by the caller.
     */
    fun requestGetAddress() {
        addressObservable?.let {
            if (it.isEmpty()) {
                return
            }

            // Once every batch has been delivered, further calls do nothing.
            if (startWithIndex >= it.size) {
                return
            }

            // The end index is capped at the list size. With 95 lookups and startWithIndex at 80,
            // end becomes 95 rather than 120, so the last batch holds 15 lookups.
            var end = startWithIndex + countOnce
            if (end > it.size) {
                end = it.size
            }

            // subList is a view over the lookup list, and zip waits for one item from each source
            // in that view. If any lookup fails, the whole batch fails and goes to the error
            // handler; if any lookup completes without a value, the batch emits nothing.
            Observable.zip(it.subList(startWithIndex, end), requestGetAddressZipper)
                .uiNetworkScheduler()
                .subscribe(
                    requestGetAddressConsumer(this),
                    requestGetAddressErrorHandler
                )
                .track(compositeDisposable)
        }
    }

    /**
     * zip hands over the results as an Array<Any> in source order. This keeps the String entries
     * in that order, so entry k belongs to row startWithIndex + k.
     */
    private val requestGetAddressZipper = Function<Array<Any>, List<String>> { objects ->
        val addressList: MutableList<String> = ArrayList()
        for (`object` in objects) {
            if (`object` is String) {
                addressList.add(`object`)
            }
        }
        addressList
    }

    /**
     * Wraps the call in a Consumer bound to the given view model; requestGetAddress passes itself.
     */
    private fun requestGetAddressConsumer(model: DetailReportViewModel) = Consumer<List<String>> { addressList ->
        model.answerOfRequestGetAddress(
            addressList = addressList
        )
    }

    // Publishes a resolved batch and requests the next one while addresses remain
    private fun answerOfRequestGetAddress(addressList: List<String>) {
        // The batch start is saved before advancing, because it is the index the view needs to
        // place the first address of this batch.
        val start = startWithIndex
        // Advancing by the number of addresses received, not by countOnce, keeps the cursor right
        // for a short final batch: 15 addresses move it from 80 to 95.
        startWithIndex += addressList.size
        psUpdateAddress.onNext(Pair(start, addressList))
        // Chains the next batch until the cursor reaches the lookup count. A null
        // addressObservable counts as size 0, which stops the chain.
        if (startWithIndex < addressObservable?.size ?: 0) requestGetAddress()
    }

    /**
     * The handler only logs. startWithIndex does not advance and no next batch starts, so the
     * chain ends, and a later requestGetAddress call begins again from the failed batch.
     */
    private val requestGetAddressErrorHandler = Consumer<Throwable> { throwable ->
        Timber.e(throwable)
    }

    /**
     * Converts the trip point with toLocation, asks the geocoder extension for its address, and
     * applies subscribeOn with the computation scheduler to that lookup.
     */
    private fun calculateAddress(point: TripsReport): Observable<String> {
        return geocoder.getAddress(point.toLocation())
            .subscribeOn(Schedulers.computation())
    }

    /**
     * Produces seven cells per stop: plate, driver, licence, stop time with timeFormat, status
     * text from getStatus, duration from SecondNumber, and address.
     */
    private fun initDataWithStopReport() {
        title = App.context.getString(R.string.stop_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverName)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverLicense)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StopTimer)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Status)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TotalTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Address)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        stopReports?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.CarPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.DriverName))
            normalCells.add(DetailReportModel.NormalCell(cellData.DriverLicenseNo))
            normalCells.add(DetailReportModel.NormalCell(cellData.StopTime?.toTimeDisplay(timeFormat)))
            normalCells.add(DetailReportModel.NormalCell(cellData.getStatus()))
            // SecondNumber goes through the no-argument toTimeDisplay without the 60 multiplier
            // used by the running-time and general reports.
            normalCells.add(DetailReportModel.NormalCell(cellData.SecondNumber?.toTimeDisplay()))
            normalCells.add(DetailReportModel.NormalCell(cellData.Address))
            mCellList.add(normalCells)
        }
    }

    /**
     * Produces eleven cells per running period: driver identity; start time, "lat,lng" and
     * address; the same three for the end; then duration and distance.
     */
    private fun initDataWithRunningTimeReport() {
        title = App.context.getString(R.string.running_time_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverName)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.DriverLicense)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartLocation)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartAddress)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EndTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EndLocation)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EndAddress)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.TotalRunningTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.Km)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        runningTimeReports?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.CarPlate))
            normalCells.add(DetailReportModel.NormalCell(cellData.DriverName))
            normalCells.add(DetailReportModel.NormalCell(cellData.DriverLicenseNo))
            normalCells.add(DetailReportModel.NormalCell(cellData.StartTime?.toTimeDisplay(timeFormat)))

            normalCells.add(DetailReportModel.NormalCell("${cellData.StartLat},${cellData.StartLng}"))
            normalCells.add(DetailReportModel.NormalCell(cellData.StartAddress))

            normalCells.add(DetailReportModel.NormalCell(cellData.EndTime?.toTimeDisplay(timeFormat)))
            normalCells.add(DetailReportModel.NormalCell("${cellData.EndLat},${cellData.EndLng}"))
            normalCells.add(DetailReportModel.NormalCell(cellData.EndAddress))

            // Time is multiplied by 60 before toTimeDisplay, with null treated as 0, so a Time of
            // 45 is passed on as 2700. This is the same scaling the general report uses.
            normalCells.add(DetailReportModel.NormalCell(((cellData.Time ?: 0) * 60).toTimeDisplay()))
            normalCells.add(DetailReportModel.NormalCell(cellData.Km))

            mCellList.add(normalCells)
        }
    }

    /**
     * Produces eight cells per over-speed period: plate; start time, position and address; the
     * same three for the end; then the value of CMaxSpeed in the last column.
     */
    private fun initDataWithOverSpeedingReport() {
        title = App.context.getString(R.string.over_speeding_report)
        mRowHeaderList = ArrayList<DetailReportModel.RowHeader>().apply {
            add(DetailReportModel.RowHeader(App.context.getString(R.string.CarPlate)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartLocation)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.StartAddress)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EndTime)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EndLocation)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.EndAddress)))
            add(DetailReportModel.RowHeader(App.context.getString(R.string.AvgSpeed)))
        }
        mColumnHeaderList = ArrayList()
        mCellList = ArrayList()
        overSpeedingReports?.withIndex()?.forEach { (cellIndex, cellData) ->
            val normalCells = ArrayList<DetailReportModel.NormalCell>()
            mColumnHeaderList.add(DetailReportModel.ColumnHeader((cellIndex + 1).toString()))
            normalCells.add(DetailReportModel.NormalCell(cellData.CarPlate))
            // Both times use the shared timeFormat, and a null time leaves its cell null.
            normalCells.add(DetailReportModel.NormalCell(cellData.StartTime?.toTimeDisplay(timeFormat)))

            normalCells.add(DetailReportModel.NormalCell("${cellData.StartLat},${cellData.StartLng}"))
            normalCells.add(DetailReportModel.NormalCell(cellData.StartAddress))

            normalCells.add(DetailReportModel.NormalCell(cellData.EndTime?.toTimeDisplay(timeFormat)))
            normalCells.add(DetailReportModel.NormalCell("${cellData.EndLat},${cellData.EndLng}"))
            normalCells.add(DetailReportModel.NormalCell(cellData.EndAddress))

            normalCells.add(DetailReportModel.NormalCell(cellData.CMaxSpeed))
            mCellList.add(normalCells)
        }
    }
}
