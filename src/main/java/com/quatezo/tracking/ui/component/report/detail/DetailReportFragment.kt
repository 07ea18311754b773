/*
 * Shows one vehicle report as a scrollable table, with extra panels for some fuel reports. A
 * companion factory puts a single report list (the fuel statistic also adds an overview object)
 * into the fragment's arguments under its own key. initView copies every key from the arguments
 * into the view model and asks it to build the title and the row-header, column-header and cell
 * lists. It then gives those lists to ResultReportAdapter, or shows the empty label. When the view
 * model says addresses are needed, it requests them, and each psUpdateAddress emission writes
 * strings into column 2 of the table and redraws it.
 */
package com.quatezo.tracking.ui.component.report.detail

import android.os.Bundle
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
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.report.chart.ChartFuelHistoryFragment
import com.quatezo.tracking.ui.component.report.detail.adapter.ResultReportAdapter
import com.quatezo.tracking.ui.component.report.main.FuelOverviewStatistic
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.extension.track
import kotlinx.android.synthetic.main.layout_detail_report.*
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber

/**
 * Every factory in the companion builds this same fragment; the argument key that holds data
 * decides which report the view model lays out.
 */
class DetailReportFragment : BaseSupportFragment() {

    /**
     * Created in initializeViewModel; initView, observeViewModel and baseViewModel all read it, so
     * each needs initializeViewModel to have run first or the lateinit access throws.
     */
    lateinit var viewModel: DetailReportViewModel
    /**
     * Assigned only on the non-empty path of initView. The address request that feeds the
     * psUpdateAddress handler is made only after this assignment, so the handler finds the adapter
     * ready.
     */
    lateinit var tableAdapter: ResultReportAdapter

    override fun baseViewModel(): BaseViewModel = viewModel

    /**
     * The order matters: the report fields must be filled before initData reads them, and the
     * title is read only after initData has produced it.
     */
    override fun initView() {
        configureBackToPrevious(imbToolBarLeft)
        viewToolbarTitle.imgDropDown.toGone()

        // Copies the argument lists into the view model's fields; initData on the next line builds
        // the table lists from them.
        getExtraData()
        viewModel.initData()

        viewToolbarTitle.tvTitle.text = viewModel.title
        // An empty cell list shows tvEmpty and returns early, so no adapter is created, no address
        // request is made, and neither the fuel overview panel nor the chart button can appear.
        if (viewModel.mCellList.isEmpty()) {
            tvEmpty.toVisible()
            return
        }
        // The adapter is attached to the table view before setAllItems, so the view is bound to
        // the adapter that receives the header and cell data.
        tableAdapter = ResultReportAdapter()
        reportTableView.adapter = tableAdapter
        tableAdapter.setAllItems(
            viewModel.mRowHeaderList,
            viewModel.mColumnHeaderList,
            viewModel.mCellList
        )
        // The request comes after the adapter is filled, because its results are written into
        // tableAdapter's cells by the subscription in observeViewModel.
        if (viewModel.isShouldRequestGetAddress()) {
            viewModel.requestGetAddress()
        }
        // Both helpers are reached only for a non-empty table.
        displayExtraDataIfNeeded()
        displayToolbarRightIfNeeded()
    }

    /**
     * Shows the right toolbar button only when fuelDiaryReport is non-null and non-empty. Of the
     * factories, only newInstanceFuelDiary stores a list under the fuel diary key, so only those
     * fragments can show the chart button. A null or empty list returns before the button becomes
     * visible or gets a listener.
     */
    private fun displayToolbarRightIfNeeded() {
        val fuelHistory = viewModel.fuelDiaryReport ?: return
        if (fuelHistory.isEmpty()) return
        imbToolBarRight.toVisible()
        imbToolBarRight.setOnClickListener {
            // The chart fragment receives the same list that this table shows.
            val fragment = ChartFuelHistoryFragment.newInstance(fuelHistory as ArrayList<FuelDiaryReport>)
            // SINGLETASK is the Fragmentation library's launch mode that reuses an existing
            // instance of this fragment type in the stack instead of pushing a second copy.
            start(fragment, ISupportFragment.SINGLETASK)
        }
    }

    /**
     * fuelReportOverView is stored only by newInstanceFuelStatistic, so the seven-line summary
     * panel stays hidden for every other report. Each line's text comes from a display method on
     * the overview object; a null carPlate is formatted as an empty string instead of "null".
     */
    private fun displayExtraDataIfNeeded() {
        viewModel.fuelReportOverView?.let {
            parentReportView.toVisible()
            tvFuelReportTitle0.text = getString(R.string.CarPlateDetail, it.carPlate ?: "")
            tvFuelReportTitle1.text = it.getDistanceDisplay()
            tvFuelReportTitle2.text = it.fuelStartDisplay()
            tvFuelReportTitle3.text = it.fuelEndDisplay()
            tvFuelReportTitle4.text = it.fuelAddDisplay()
            tvFuelReportTitle5.text = it.fuelSubDisplay()
            tvFuelReportTitle6.text = it.fuelKmDisplay()
        }
    }

    /**
     * Every key is read, whichever factory built the fragment. Keys that are not in the bundle
     * return null, so after this method only the field for the report that was passed is non-null
     * (two fields for the fuel statistic). If arguments is null, nothing is assigned and the
     * fields keep whatever values the view model already had.
     */
    private fun getExtraData() {
        arguments?.let {
            viewModel.speedingReport =
                it.getParcelableArrayList(KEY_REPORT_SPEEDING)
            viewModel.stopReports =
                it.getParcelableArrayList(KEY_REPORT_STOP)
            viewModel.overSpeedingReports =
                it.getParcelableArrayList(KEY_REPORT_OVER_SPEEDING)
            viewModel.runningTimeReports =
                it.getParcelableArrayList(KEY_REPORT_RUNNING_TIME)
            viewModel.tripsReports =
                it.getParcelableArrayList(KEY_REPORT_TRIPS)
            viewModel.violationByVehicleReport =
                it.getParcelableArrayList(KEY_REPORT_VIOLATION)
            viewModel.openCloseDoorsReport =
                it.getParcelableArrayList(KEY_REPORT_OPEN_CLOSE_DOORS)
            viewModel.generalReport =
                it.getParcelableArrayList(KEY_REPORT_GENERAL)
            viewModel.vehicleInfoReport =
                it.getParcelableArrayList(KEY_REPORT_VEHICLE_INFO)
            viewModel.lostSignalReport =
                it.getParcelableArrayList(KEY_REPORT_LOST_SIGNAL)
            viewModel.distanceFuelReport =
                it.getParcelableArrayList(KEY_REPORT_DISTANCE_BY_FUEL)
            viewModel.airOnOffReport =
                it.getParcelableArrayList(KEY_REPORT_AIR_STATE)
            viewModel.workingTimeReport =
                it.getParcelableArrayList(KEY_REPORT_WORKING_TIME)
            // This key stores a list of the response type GetCarRunningTimeRouteReportResponse,
            // not one of the dto report classes.
            viewModel.carRunningTimeRouteReport =
                it.getParcelableArrayList(KEY_REPORT_GetCarRunningTimeRouteReport)

            viewModel.passCheckpointReport =
                it.getParcelableArrayList(KEY_REPORT_PASS_CHECKPOINT)
            viewModel.warningVehicleReport =
                it.getParcelableArrayList(KEY_REPORT_WARNING_VEHICLE)
            viewModel.tempReport =
                it.getParcelableArrayList(KEY_REPORT_TEMP)
            viewModel.refuelingReport =
                it.getParcelableArrayList(KEY_REPORT_REFUELING)
            // This is the same field that displayToolbarRightIfNeeded checks to decide whether to
            // offer the fuel history chart.
            viewModel.fuelDiaryReport =
                it.getParcelableArrayList(KEY_REPORT_FUEL_DAIRY)
            viewModel.currentFuelReport =
                it.getParcelableArrayList(KEY_REPORT_CURRENT_FUEL)
            viewModel.fuelConsumptionReport =
                it.getParcelableArrayList(KEY_REPORT_FUEL_CONSUMPTION)
            viewModel.fuelUsedReport =
                it.getParcelableArrayList(KEY_REPORT_FUEL_USED)
            viewModel.fuelReport =
                it.getParcelableArrayList(KEY_REPORT_FUEL_STATISTIC)
            // The only single Parcelable in the bundle; every other entry is read as a list.
            viewModel.fuelReportOverView =
                it.getParcelable<FuelOverviewStatistic>(KEY_REPORT_FUEL_STATISTIC_OVERVIEW)
            viewModel.getCarOverTollStationReport =
                it.getParcelableArrayList(KEY_REPORT_GETCAROVERTOLLSTATIONREPORT)

        }
    }

    /**
     * Only creates the instance; the view model is not filled until initView runs getExtraData and
     * initData.
     */
    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(DetailReportViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.layout_detail_report


    /**
     * Each emission is a pair: first is the starting row and second is a list of address strings
     * for consecutive rows. For example, (5, ["A", "B"]) writes "A" to row 5 and "B" to row 6 in
     * column 2. A row with no cell item is skipped by the safe call. The whole table is redrawn
     * once per batch, not once per cell. Errors go to Timber, and the subscription is added to
     * compositeDisposable.
     */
    override fun observeViewModel() {
        viewModel.psUpdateAddress
            .subscribe({
                // Resolved addresses go into column 2, starting at row it.first
                it.second.forEachIndexed { index, s ->
                    tableAdapter.getCellItem(2, it.first + index)?.objects = s
                }
                tableAdapter.notifyDataSetChanged()
            }, Timber::e)
            .track(compositeDisposable)
    }

    /**
     * Horizontal slide animation from the Fragmentation library for entering and leaving this
     * screen.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator =
        DefaultHorizontalAnimator()

    /**
     * Argument keys and factories. Each factory writes one key into a new Bundle;
     * newInstanceFuelStatistic writes two. Keeping the data in arguments, not in constructor
     * parameters, lets Android recreate the fragment with the same data.
     */
    companion object {
        private const val KEY_REPORT_SPEEDING = "DetailReportFragment_key_report_speeding"
        // The stop report key has no report-specific suffix, unlike the other keys, so it must not
        // be reused for another entry.
        private const val KEY_REPORT_STOP = "DetailReportFragment_key_report"
        private const val KEY_REPORT_OVER_SPEEDING =
            "DetailReportFragment_key_over_speeding"
        private const val KEY_REPORT_RUNNING_TIME =
            "DetailReportFragment_key_running_time"
        private const val KEY_REPORT_TRIPS =
            "DetailReportFragment_key_trips"
        private const val KEY_REPORT_VIOLATION =
            "DetailReportFragment_key_violation"
        private const val KEY_REPORT_OPEN_CLOSE_DOORS =
            "DetailReportFragment_key_open_close_doors"
        private const val KEY_REPORT_GENERAL =
            "DetailReportFragment_key_General_vehicle"
        private const val KEY_REPORT_VEHICLE_INFO =
            "DetailReportFragment_key_vehicle_info"
        private const val KEY_REPORT_LOST_SIGNAL =
            "DetailReportFragment_key_lost_signal"

        private const val KEY_REPORT_DISTANCE_BY_FUEL =
            "DetailReportFragment_key_distance_by_fuel"

        private const val KEY_REPORT_AIR_STATE =
            "DetailReportFragment_key_air_state"

        private const val KEY_REPORT_WORKING_TIME =
            "DetailReportFragment_key_working_time"
        private const val KEY_REPORT_GetCarRunningTimeRouteReport =
            "DetailReportFragment_GetCarRunningTimeRouteReport"

        private const val KEY_REPORT_PASS_CHECKPOINT =
            "DetailReportFragment_key_pass_checkpoint"

        private const val KEY_REPORT_WARNING_VEHICLE =
            "DetailReportFragment_key_warning_vehicle"
        private const val KEY_REPORT_TEMP =
            "DetailReportFragment_key_temp"

        private const val KEY_REPORT_REFUELING =
            "DetailReportFragment_key_refueling"
        // The only public key, so code outside this class can refer to the fuel diary entry by
        // name; all the other keys are private.
        const val KEY_REPORT_FUEL_DAIRY =
            "DetailReportFragment_key_fuel_dairy"
        private const val KEY_REPORT_CURRENT_FUEL =
            "DetailReportFragment_key_current_fuel"
        private const val KEY_REPORT_FUEL_CONSUMPTION =
            "DetailReportFragment_key_fuel_consumption"
        private const val KEY_REPORT_FUEL_USED =
            "DetailReportFragment_key_fuel_used"
        // Holds the ListFuelStatisticReport list; the overview key below holds the single
        // FuelOverviewStatistic that goes with it.
        private const val KEY_REPORT_FUEL_STATISTIC =
            "DetailReportFragment_list_fuel_statistic_report"
        private const val KEY_REPORT_FUEL_STATISTIC_OVERVIEW =
            "DetailReportFragment_list_fuel_statistic_report_overview"


        private const val KEY_REPORT_GETCAROVERTOLLSTATIONREPORT =
            "DetailReportFragment_key_GetCarOverTollStationReport"

        // The factory without a suffix is the speeding report; every other factory names its
        // report type.
        fun newInstance(speedingReport: ArrayList<SpeedingReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_SPEEDING, speedingReport)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // Stop reports go under KEY_REPORT_STOP and are read back into viewModel.stopReports.
        fun newInstanceStopReport(stopReports: ArrayList<StopReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_STOP, stopReports)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // Over-speeding is stored under its own key, separate from the plain speeding report.
        fun newInstanceOverSpeed(overSpeedingReport: ArrayList<OverSpeedingReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_OVER_SPEEDING, overSpeedingReport)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceRunningTime(runningTimeReports: ArrayList<RunningTimeReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_RUNNING_TIME, runningTimeReports)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // The parameter in this and several of the following factories is named trips, but each
        // one stores the list under its own report's key, which decides how the list is read back.
        fun newInstanceTrips(trips: ArrayList<TripsReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_TRIPS, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceViolation(trips: ArrayList<ViolationByVehicleReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_VIOLATION, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceOpenCloseDoors(trips: ArrayList<OpenCloseDoorsReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_OPEN_CLOSE_DOORS, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // General reports use a key ending in General_vehicle; getExtraData reads it back through
        // the same constant, so only the constant matters.
        fun newInstanceGeneral(trips: ArrayList<GeneralReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_GENERAL, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceVehicleInfo(trips: ArrayList<VehicleInfoReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_VEHICLE_INFO, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceLostSignal(trips: ArrayList<LostSignalReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_LOST_SIGNAL, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // Distance-by-fuel reports fill viewModel.distanceFuelReport.
        fun newInstanceDistanceByFuel(trips: ArrayList<DistanceFuelReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_DISTANCE_BY_FUEL, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // Air-conditioner on/off records are stored under the air state key.
        fun newInstanceAirState(trips: ArrayList<AirOnOffReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_AIR_STATE, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceWorkingTime(trips: ArrayList<WorkingTimeReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_WORKING_TIME, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // Checkpoint pass records go to viewModel.passCheckpointReport.
        fun newInstancePassCheckpoint(trips: ArrayList<PassCheckpointReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_PASS_CHECKPOINT, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceWarningVehicle(trips: ArrayList<WarningVehicleReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_WARNING_VEHICLE, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // Temperature records go to viewModel.tempReport.
        fun newInstanceTemp(trips: ArrayList<TempReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_TEMP, trips)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // Refueling records are kept apart from the fuel diary, so this report gets no chart
        // button.
        fun newInstanceRefueling(report: ArrayList<RefuelingReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_REFUELING, report)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // The only factory whose result can show the fuel history chart button, because it fills
        // the field that displayToolbarRightIfNeeded checks.
        fun newInstanceFuelDiary(report: ArrayList<FuelDiaryReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_FUEL_DAIRY, report)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceCurrentFuel(report: ArrayList<CurrentFuelReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_CURRENT_FUEL, report)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // Fuel consumption and fuel used (next factory) are two separate keys and two separate
        // view model fields.
        fun newInstanceFuelConsumption(report: ArrayList<FuelConsumptionReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_FUEL_CONSUMPTION, report)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceFuelUsed(report: ArrayList<FuelUsedReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_FUEL_USED, report)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // The toll station list goes to viewModel.getCarOverTollStationReport.
        fun newInstanceGetCarOverTollStationReport(report: ArrayList<GetCarOverTollStationReport>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_GETCAROVERTOLLSTATIONREPORT, report)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // Takes response objects, not report dtos; the key constant reads them back into
        // viewModel.carRunningTimeRouteReport.
        fun newInstanceGetCarRunningTimeRouteReport(report: ArrayList<GetCarRunningTimeRouteReportResponse>): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_GetCarRunningTimeRouteReport, report)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }

        // The only factory that takes two values. The overview fills the summary panel above the
        // table, and the list supplies the table rows.
        fun newInstanceFuelStatistic(
            overView: FuelOverviewStatistic,
            report: ArrayList<ListFuelStatisticReport>
        ): DetailReportFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_REPORT_FUEL_STATISTIC, report)
            // If this line were left out, fuelReportOverView would be null and
            // displayExtraDataIfNeeded would keep the summary panel hidden.
            args.putParcelable(KEY_REPORT_FUEL_STATISTIC_OVERVIEW, overView)
            val fragment = DetailReportFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
