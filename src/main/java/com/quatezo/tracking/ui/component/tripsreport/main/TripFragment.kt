/*
 * Shows a chosen vehicle's trip points for a user-picked time range as a paged list, and opens a
 * map view of the trip. `initView` wires the time pickers, buttons and adapter, and
 * `observeViewModel` turns the view model's streams into toasts, loading states, list updates and
 * navigation. The time pickers write `viewModel.timeRange`. The load button, load-more paging and
 * the empty-view reload all call `loadTripPoints`, and pages come back through `pSUpdateDataLive`.
 * Tapping a row or the right toolbar button first stores `startWithPoint` and then calls
 * `loadAllTripPoints`, and the later `pSNavigateToTripReview` emission reads that stored value
 * when it starts `MapTripFragment`.
 */
package com.quatezo.tracking.ui.component.tripsreport.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.datetime.dateTimePicker
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel.ActionType.EmptyList
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel.ActionType.Reset
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel.InvalidTimeRange
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel.MustLessThan5Day
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel.VehicleSelectedIsNull
import com.quatezo.tracking.ui.component.tripsreport.map.MapTripFragment
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.ErrorEmptyView
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuDropDownViewDelegate
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.trip_fragment.*
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Implements load-more paging, the vehicle drop-down delegate and the empty view's reload
 * callback.
 */
class TripFragment : BaseSupportFragment(),
    OnLoadMoreListener,
    MenuDropDownViewDelegate, ErrorEmptyView.CallBackProtocol {

    @Inject
    lateinit var viewModel: TripViewModel

    /**
     * Set just before each `loadAllTripPoints` call and read only when the navigation result
     * arrives: a row index from an item tap, or -1 from the right toolbar button.
     */
    private var startWithPoint = 0

    private lateinit var tripAdapter: TripAdapter

    /**
     * Time-only format handed to the adapter for the list rows.
     */
    private val tripDateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    /**
     * Formats the start and end button labels as hour:minute followed by day and short month name.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("HH:mm dd-MMM", Locale.getDefault())
    }

    override fun baseViewModel(): BaseViewModel = viewModel


    override fun getLayoutId(): Int {
        return R.layout.trip_fragment
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(TripViewModel::class.java)
    }

    @SuppressLint("SetTextI18n", "RestrictedApi", "CheckResult")
    override fun initView() {
        getExtraData()
        initMenuDropDownView()
        // Each time button disables itself until the picker is dismissed, so a second dialog
        // cannot open; the dialog's `onDismiss` turns both buttons back on.
        btnSelectEndTime.setOnClickListener {
            it.isEnabled = false
            shouldShowPicker(false, viewModel.timeRange.second)
        }
        btnSelectStartTime.setOnClickListener {
            it.isEnabled = false
            shouldShowPicker(true, viewModel.timeRange.first)
        }
        // `reset` runs before the load, so the request starts from the view model's reset state
        // and does not continue the current paging.
        btnLoadData.setOnClickListener {
            viewModel.reset()
            viewModel.loadTripPoints()
        }
        // Stays disabled until a non-empty page arrives in `pSUpdateDataLive`, and is disabled
        // again on `Reset` and `EmptyList`.
        imbToolBaRight.run {
            isEnabled = false
            setOnClickListener {
                startWithPoint = -1
                viewModel.loadAllTripPoints()
            }
        }

        // The separator style needs a non-null context, so `requireContext()` is used here.
        tripRV.layoutManager = LinearLayoutManager(context)
        tripRV.addSeparator(context = requireContext(), style = R.drawable.separator_style_trip)
        tripAdapter = TripAdapter(tripDateFormat, mutableListOf())
        tripAdapter.apply {
            // Load-more only fires once rows overflow the screen; `enableLoadMore` below registers
            // this fragment as the listener.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            loadMoreModule.isAutoLoadMore = true
            enableLoadMore(true)
            // The row position is saved before the load so the navigation subscriber can pass it
            // to the map screen.
            setOnItemClickListener { _, _, index ->
                startWithPoint = index
                viewModel.loadAllTripPoints()
            }
        }
        tripRV.adapter = tripAdapter

        // When this is the root fragment, nothing loads until the user acts; in any other position
        // the first page is requested at once.
        viewModel.initDataViewModel()

        if (!viewModel.isRootFragment())
            viewModel.loadTripPoints()
    }

    private fun getExtraData() {
        // A plate is present only when `newInstance` received one, because otherwise no bundle is
        // set.
        arguments?.getString(KEY_DATA)?.let {
            viewModel.startWithVehiclePlate = it
        }
    }

    private fun initMenuDropDownView() {
        imbToolBarLeft.toVisible()
        configureBackToPrevious(imbToolBarLeft)

        // The drop-down gets the view model's default vehicle index and list, and is opened by
        // tapping the toolbar title.
        menuDropDown.run {
            pairWithView = viewToolbarTitle
            delegate = this@TripFragment
            configureDataMenu(
                viewModel.getDefaultIndexOfVehicleShouldSelect(),
                viewModel.vehicleList,
                false
            )
        }
        viewToolbarTitle.setOnClickListener { menuDropDown.onMenuToggle() }
    }

    override fun observeViewModel() {
        // The three `TripModel` validation errors get dedicated strings; every other error is
        // mapped through `toMessageLocalized`.
        viewModel.errorLive.subscribe({ error ->
            val textError = when (error) {
                is MustLessThan5Day -> getString(R.string.MustLessThan5Day)
                is InvalidTimeRange -> getString(R.string.TimeRangeInvalid)
                is VehicleSelectedIsNull -> getString(R.string.error_choose_vehicle_first)
                else -> getString(error.toMessageLocalized())
            }
            Toasty.error(context!!, textError, Toast.LENGTH_LONG).show()
        }, Timber::e).track(compositeDisposable)

        // The loading placeholder is shown only while the list is empty, so loading a later page
        // does not hide rows already shown.
        viewModel.loadingLive.subscribe({
            if (it && tripAdapter.data.isEmpty())
                tripAdapter.setEmptyView(R.layout.layout_loading_view)
        }, Timber::e).track(compositeDisposable)

        viewModel.pSLoadingBlockUI.subscribe({
            if (it) progressBar.show() else progressBar.dismiss()
        }, Timber::e).track(compositeDisposable)

        // Null emissions are ignored, and action types other than `Reset` and `EmptyList` do
        // nothing.
        viewModel.pSReloadDataLive.subscribe({ actionType ->
            actionType?.let {
                when (actionType) {
                    // Clears the rows and any empty or loading view, ready for a new range or
                    // vehicle.
                    Reset -> {
                        imbToolBaRight.isEnabled = false
                        tripAdapter.setList(mutableListOf())
                        tripAdapter.removeEmptyView()
                    }

                    // The empty view appears only if no rows were loaded, so an empty later page
                    // leaves earlier rows in place. Tapping the view calls back into
                    // `onTapedToReloadView`.
                    EmptyList -> {
                        if (tripAdapter.data.isEmpty()) {
                            imbToolBaRight.isEnabled = false
                            emptyView.tvTitle.text = getString(R.string.TripsEmpty)
                            emptyView.callBack = this
                            tripAdapter.setEmptyView(emptyView)
                        }
                    }

                    else -> {
                    }
                }
            }
        }, Timber::e).track(compositeDisposable)

        // A non-empty page is appended, marks paging complete and enables the right toolbar
        // button. An empty page ends paging instead.
        viewModel.pSUpdateDataLive.subscribe({ result ->
            if (result.isNotEmpty())
                tripAdapter.addData(result)

            if (result.isEmpty())
                tripAdapter.loadMoreModule.loadMoreEnd(true)
            else {
                tripAdapter.loadMoreModule.loadMoreComplete()
                imbToolBaRight.isEnabled = true
            }
        }, Timber::e).track(compositeDisposable)

        viewModel.pSTimeRangeChangedLive.subscribe({ timeRange ->
            btnSelectStartTime.text = dateFormat.format(timeRange.first)
            btnSelectEndTime.text = dateFormat.format(timeRange.second)
        }, Timber::e).track(compositeDisposable)

        // Starts the map screen with the loaded points, the stored `startWithPoint` and the
        // selected vehicle, which must be non-null at this point. `SINGLETASK` reuses an existing
        // map fragment instance.
        viewModel.pSNavigateToTripReview.subscribe({ result ->
            start(
                MapTripFragment.newInstance(
                    result,
                    startWithPoint,
                    viewModel.vehicleSelected!!
                ),
                ISupportFragment.SINGLETASK
            )
        }, Timber::e).track(compositeDisposable)
    }

    /**
     * Keeps the load-more flag and its listener in step; disabling the flag also removes this
     * fragment as listener.
     */
    private fun enableLoadMore(isEnable: Boolean) {
        tripAdapter.loadMoreModule.isEnableLoadMore = isEnable
        tripAdapter.loadMoreModule.setOnLoadMoreListener(if (isEnable) this else null)
    }

    /**
     * Only one end of the range is replaced. Picking a start keeps the current `second`, and
     * picking an end keeps the current `first`; `onDatePickerSelected` then runs on the updated
     * pair.
     */
    private fun shouldShowPicker(isStarTime: Boolean, date: Date) {
        val calendarInitDate = Calendar.getInstance().apply { time = date }
        MaterialDialog(context!!).apply {
            dateTimePicker(
                currentDateTime = calendarInitDate,
                requireFutureDateTime = false,
                show24HoursView = true,
            ) { _, dateTime ->
                viewModel.timeRange = if (isStarTime) {
                    Pair(dateTime.time, viewModel.timeRange.second)
                } else {
                    Pair(viewModel.timeRange.first, dateTime.time)
                }

                viewModel.onDatePickerSelected()
            }

            // The picker pages through a `ViewPager`, and the negative button's label follows the
            // page: page 0 shows ChooseTime, and any other page shows ChooseDate.
            getCustomView().findViewById<ViewPager>(R.id.dateTimePickerPager)?.run {
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        (if (position == 0) R.string.ChooseTime else R.string.ChooseDate).let {
                            negativeButton(res = it)
                        }
                    }
                })
            }

            positiveButton(res = R.string.Done) { datePicker ->
                datePicker.dismiss()
            }
            // Instead of cancelling, the negative button flips the pager between pages 0 and 1
            // with animation.
            negativeButton(res = R.string.ChooseTime) { datePicker ->
                datePicker.getCustomView().findViewById<ViewPager>(R.id.dateTimePickerPager).run {
                    setCurrentItem(if (currentItem == 0) 1 else 0, true)
                }
            }
            // Only the neutral Cancel button gets the icon tint colour; it closes the dialog
            // without going through the Done path.
            getActionButton(WhichButton.NEUTRAL).updateTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorIconTint
                )
            )
            neutralButton(
                res = R.string.Cancel
            ) { datePicker ->
                datePicker.dismiss()
            }
            // Needed so the negative button can switch pages without closing the dialog; Done and
            // Cancel dismiss it explicitly.
            noAutoDismiss()
            // Every way of closing re-enables the time buttons and removes the page listener added
            // above.
            onDismiss {
                enableClickSelectTime()
                getCustomView().findViewById<ViewPager>(R.id.dateTimePickerPager)
                    ?.clearOnPageChangeListeners()
            }
        }.show()
    }

    /**
     * Also reachable from elsewhere in the module; the views are touched only when `isSafe()`
     * returns true.
     */
    internal fun enableClickSelectTime() {
        if (isSafe()) {
            btnSelectEndTime.isEnabled = true
            btnSelectStartTime.isEnabled = true
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    /**
     * Called by the adapter's load-more module when the list is scrolled to its end.
     */
    override fun onLoadMore() {
        viewModel.loadTripPoints()
    }

    /**
     * Passes the drop-down position straight to the view model, which owns the vehicle list.
     */
    override fun onMenuItemSelected(position: Int) {
        viewModel.onDidSelectedVehicle(position)
    }

    override fun onMenuItemsSelected(valuesSelected: List<String>) {
        TODO("Not yet implemented")
    }

    /**
     * Tapping the empty view retries loading with the current vehicle and range.
     */
    override fun onTapedToReloadView(view: ErrorEmptyView) {
        viewModel.loadTripPoints()
    }

    companion object {
        private const val KEY_DATA = "TripFragment_meta_data"

        /**
         * With a null plate, no arguments are set and `getExtraData` leaves
         * `startWithVehiclePlate` unchanged.
         */
        fun newInstance(plate: String? = null): TripFragment {
            return TripFragment().apply {
                if (plate != null) {
                    val bundle = Bundle()
                    bundle.putString(KEY_DATA, plate)
                    arguments = bundle
                }

            }
        }
    }

}
