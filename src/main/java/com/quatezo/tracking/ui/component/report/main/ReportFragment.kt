/*
 * Shows a three-column grid of report kinds and lets the user choose vehicles from a dropdown
 * menu, a driver, and a start and end time before asking the view model to load data. The pickers
 * read and write the shared viewModel.timeRange pair, and the button labels are redrawn from
 * pSTimeRangeChangedLive. Each loaded report arrives on its own view-model stream, and the
 * fragment opens DetailReportFragment with the list cast to that report's type. viewModel is
 * lateinit, so initializeViewModel must run before initView, initMenuDropDown or observeViewModel
 * use it.
 */
package com.quatezo.tracking.ui.component.report.main

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.datetime.dateTimePicker
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.LocalizeMessageError
import com.quatezo.tracking.commons.error.toMessageLocalized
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
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.ViolationByVehicleReport
import com.quatezo.tracking.data.remote.dto.WarningVehicleReport
import com.quatezo.tracking.data.remote.dto.WorkingTimeReport
import com.quatezo.tracking.data.remote.dto.response.GetCarRunningTimeRouteReportResponse
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.report.detail.DetailReportFragment
import com.quatezo.tracking.ui.component.report.main.adapter.ReportAdapter
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.GridSectionAverageGapItemDecoration
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuDropDownStateChangeDelegate
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuDropDownViewDelegate
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.report_fragment.*
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ReportFragment : BaseSupportFragment(), MenuDropDownViewDelegate, MenuDropDownStateChangeDelegate {

    /**
     * Lazily built so the pattern is parsed once; it prints hours and minutes first, then
     * day/month/year, and uses the device's default locale and time zone.
     */
    private val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat("HH:mm dd/MM/yyyy") }

    /**
     * Assigned only in initializeViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: ReportViewModel

    internal lateinit var mAdapter: ReportAdapter

    override fun baseViewModel(): BaseViewModel = viewModel

    override fun getLayoutId(): Int {
        return R.layout.report_fragment
    }

    override fun initView() {
        initMenuDropDown()
        configureBackToPrevious(imbToolBarLeft)
        reportV.let {
            // context!! throws if the fragment is not attached when the view is set up.
            it.layoutManager = GridLayoutManager(context!!, 3)
            it.addItemDecoration(GridSectionAverageGapItemDecoration(4f, 4f, 4f, 4f))

        }
        // Each emission of the report list goes to ReportListConsumer bound to this fragment;
        // errors are only logged, and tracking ties the subscription's disposal to
        // compositeDisposable.
        viewModel.getListReport().subscribe(ReportListConsumer<Any>(this), Timber::e).track(compositeDisposable)
        btnSelectStartTime.setOnClickListener {
            // The button stays disabled while its picker is open so repeated taps cannot stack
            // dialogs; the picker's onDismiss re-enables both buttons.
            it.isEnabled = false
            // The picker opens at the current start time; the end button below does the same with
            // the current end time.
            shouldShowPicker(true, viewModel.timeRange.first)
        }
        btnSelectEndTime.setOnClickListener {
            it.isEnabled = false
            shouldShowPicker(false, viewModel.timeRange.second)
        }
        // The right toolbar button toggles the same menu; onMenuDidChangedState shows it only
        // while the menu is open.
        menuDropDown.let { navigationVehicle ->
            imbToolBaRight.setOnClickListener { navigationVehicle.onMenuToggle() }
        }
        btnLoadData.setOnClickListener {
            viewModel.onLoadData()
        }

        // Both calls run after every click listener is wired, so results they trigger find the
        // buttons ready.
        viewModel.initDataViewModel()
        viewModel.getDrivers(false)
    }

    /**
     * Both delegates point back here, so item selections reach onMenuItemsSelected and open or
     * close changes reach onMenuDidChangedState; the toolbar title both anchors the menu and
     * toggles it.
     */
    private fun initMenuDropDown() {
        menuDropDown.let { component ->
            component.pairWithView = viewToolbarTitle
            component.delegate = this
            component.stateDelegate = this
            component.configureDataMenu(-1, viewModel.vehicleList, true)
        }
        viewToolbarTitle.setOnClickListener { menuDropDown.onMenuToggle() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only set when newInstance got a vehicle; without one no vehicle is preselected.
        arguments?.let { b ->
            b.getParcelable<VehicleStatus>(DATA_KEY)?.let { v -> onForceVehicleSelected(v) }
        }
    }

    /**
     * Creates the view model from the factory.
     */
    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(ReportViewModel::class.java)
    }

    /**
     * Observe normal event for fragment
     * Override this function to observe your event
     */

    override fun observeViewModel() {
        // Shows the progress bar while the view model reports loading and hides it otherwise.
        viewModel.loadingLive.subscribe({ isLoading ->
            if (isLoading) {
                progressBar.show()

            } else {
                progressBar.dismiss()
            }
        }, Timber::e).track(compositeDisposable)
        // Both labels are rewritten on every emission, so a change to either end redraws the pair.
        viewModel.pSTimeRangeChangedLive.subscribe({ timeRange ->
            btnSelectStartTime.text = dateFormat.format(timeRange.first)
            btnSelectEndTime.text = dateFormat.format(timeRange.second)
        }, Timber::e).track(compositeDisposable)
        viewModel.errorLive.subscribe({ error ->
            val e = if (error is LocalizeMessageError) error.resMessage() else error.toMessageLocalized()
            Toasty.error(context!!, e, Toast.LENGTH_LONG).show()
        }, Timber::e).track(compositeDisposable)
        // This and the following streams work the same way: the emitted list is cast to an
        // ArrayList of one report type and DetailReportFragment is started with the SINGLETASK
        // launch mode. The generic type is not checked at runtime, only the ArrayList class.
        viewModel.psDetailReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstance(list as ArrayList<SpeedingReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)

        viewModel.psDetailStopReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceStopReport(list as ArrayList<StopReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psDetailOverSpeedingReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceOverSpeed(list as ArrayList<OverSpeedingReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psDetailRunningTimeReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceRunningTime(list as ArrayList<RunningTimeReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psTripsReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceTrips(list as ArrayList<TripsReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psViolationReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceViolation(list as ArrayList<ViolationByVehicleReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psOpenCloseDoorsReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceOpenCloseDoors(list as ArrayList<OpenCloseDoorsReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psGeneralsReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceGeneral(list as ArrayList<GeneralReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psVehicleInfoReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceVehicleInfo(list as ArrayList<VehicleInfoReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psLostSignalReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceLostSignal(list as ArrayList<LostSignalReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psDistanceByFuelReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceDistanceByFuel(list as ArrayList<DistanceFuelReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psAirStateReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceAirState(list as ArrayList<AirOnOffReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psWorkingTimeReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceWorkingTime(list as ArrayList<WorkingTimeReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psPassCheckpointReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstancePassCheckpoint(list as ArrayList<PassCheckpointReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psWarningVehicleReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceWarningVehicle(list as ArrayList<WarningVehicleReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psTempReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceTemp(list as ArrayList<TempReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psRefuelingReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceRefueling(list as ArrayList<RefuelingReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psFuelConsumptionReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceFuelConsumption(list as ArrayList<FuelConsumptionReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psFuelUsedReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceFuelUsed(list as ArrayList<FuelUsedReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psFuelDairyReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceFuelDiary(list as ArrayList<FuelDiaryReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psCurrentFuelReportLive.subscribe({ list ->
            start(DetailReportFragment.newInstanceCurrentFuel(list as ArrayList<CurrentFuelReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psGetCarOverTollStationReport.subscribe({ list ->
            start(DetailReportFragment.newInstanceGetCarOverTollStationReport(list as ArrayList<GetCarOverTollStationReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        viewModel.psGetCarRunningTimeRouteReport.subscribe({ list ->
            start(DetailReportFragment.newInstanceGetCarRunningTimeRouteReport(list as ArrayList<GetCarRunningTimeRouteReportResponse>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        // The emission is destructured into the vehicle name and its statistic list, and both go
        // to the detail screen.
        viewModel.psListFuelStatisticReportLive.subscribe({ (vehicleName, listFuelStatisticReport) ->
            start(DetailReportFragment.newInstanceFuelStatistic(vehicleName, listFuelStatisticReport as ArrayList<ListFuelStatisticReport>) , SINGLETASK)
        }, Timber::e).track(compositeDisposable)
        // Drivers without a name show as empty rows; the chosen index maps back into the same
        // drivers list because map keeps order.
        viewModel.psShowDriverDialog.subscribe({ drivers ->
            MaterialDialog(context!!).show {
                listItemsSingleChoice(items = drivers.map { it.driverName.orEmpty() }) { _, index, _ ->
                    viewModel.selectDriver(drivers[index])
                }
            }

        }, Timber::e).track(compositeDisposable)

    }

    /**
     * A Calendar is built from the given date so the picker opens on it; choosing a value replaces
     * only one end of the time range and keeps the other. The shown code does not check that the
     * start stays before the end.
     */
    private fun shouldShowPicker(isStarTime: Boolean, date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        MaterialDialog(context!!).show {
            dateTimePicker(
                currentDateTime = calendar,
                requireFutureDateTime = false,
                show24HoursView = true
            ) { _, datetime ->
                if (isStarTime)
                    viewModel.timeRange = Pair(datetime.time, viewModel.timeRange.second)
                else
                    viewModel.timeRange = Pair(viewModel.timeRange.first, datetime.time)
            }
            positiveButton(R.string.Done)
            negativeButton(R.string.Cancel)
            // Runs however the dialog closes, whether Done, Cancel or a tap outside, so the time
            // buttons never stay disabled.
            onDismiss {
                enableClickSelectTime()
            }
        }

    }
    /**
     * The list holds 13 entries, 40 to 100 in steps of 5; the chosen index is turned back into a
     * speed, so index 3 gives 40 + 3 * 5 = 55 km/h.
     */
    internal fun showChooseListLimitationSpeeding(){
        MaterialDialog(context!!).show {
            title(null, getString(R.string.SelectMaxSpeed))
            listItemsSingleChoice(
                items = (40..100 step 5).map { "$it Km/h" }
            ) { dialog, index, text ->
                viewModel.limitSpeedingReport = 40 + (index * 5)
            }
        }
    }
    private fun enableClickSelectTime() {
        btnSelectEndTime.isEnabled = true
        btnSelectStartTime.isEnabled = true
    }

    /**
     * carPlate!! throws if the vehicle has no plate; the menu is updated first, then the view
     * model gets a one-element list with that plate.
     */
    private fun onForceVehicleSelected(it: VehicleStatus) {
        menuDropDown.forceItemSelect(it.carPlate!!)
        viewModel.selectVehicleDidChanged(arrayListOf(it.carPlate!!))
    }

    companion object {
        private const val DATA_KEY = "ReportFragment_vehicle_key"
        /**
         * A null vehicle leaves arguments unset, so onViewCreated skips the preselection.
         */
        fun newInstance(vehicle: VehicleStatus? = null): ReportFragment {
            return ReportFragment().apply {
                if (null == vehicle) return@apply
                val b = Bundle()
                b.putParcelable(DATA_KEY, vehicle)
                arguments = b
            }

        }

    }

    /**
     * Uses horizontal enter and exit animations for this fragment.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun onMenuItemSelected(position: Int) {

    }

    override fun onMenuItemsSelected(valuesSelected: List<String>) {
        // The cast assumes the menu delivers a mutable list, which selectVehicleDidChanged
        // expects.
        viewModel.selectVehicleDidChanged(valuesSelected as MutableList<String>)
    }

    override fun onMenuDidChangedState(isClose: Boolean) {
        // The right toolbar button is visible only while the dropdown is open.
        imbToolBaRight.visibility = if (isClose) View.GONE else View.VISIBLE
    }

}
