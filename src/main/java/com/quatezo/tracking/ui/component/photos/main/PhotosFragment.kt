/*
 * Shows a vehicle's photos in a three-column grid, filtered by a date and by a start and end hour
 * kept in the view model's timeRange pair. The date and hour buttons open dialogs whose results
 * are merged into timeRange, after which onDatePickerSelected is called. observeViewModel
 * subscribes to the view model's streams to update the range labels, the list, the loading and
 * empty views, the error toasts and the vehicle menu. Every subscription is tracked in
 * compositeDisposable. Tapping a photo opens the detail screen with a copy of the current list.
 */
package com.quatezo.tracking.ui.component.photos.main

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.datetime.datePicker
import com.afollestad.materialdialogs.datetime.timePicker
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.photos.detail.PhotoDetailFragment
import com.quatezo.tracking.ui.component.photos.main.adapter.PhotosAdapter
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.ErrorEmptyView
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuDropDownViewDelegate
import es.dmoral.toasty.Toasty
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.photos_fragment.*
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber

class PhotosFragment : BaseSupportFragment(), MenuDropDownViewDelegate, ErrorEmptyView.CallBackProtocol  {

    companion object {
        private const val KEY_IS_ROOT = "TripFragment_is_root_fragment"

        /**
         * isRoot is stored in the arguments; initView reads it to choose between showing the logo
         * and showing a back button.
         */
        fun newInstance(isRoot: Boolean = true): PhotosFragment = PhotosFragment().apply {
            val b = Bundle()
            b.putBoolean(KEY_IS_ROOT, isRoot)
            this.arguments = b
        }
    }

    private lateinit var photosAdapter: PhotosAdapter

    @Inject
    lateinit var viewModel: PhotosViewModel

    override fun baseViewModel(): BaseViewModel = viewModel

    /**
     * Created lazily on first use and formatted with the device's default locale; it fills the
     * date button label.
     */
    private val dateFormat:SimpleDateFormat by lazy {
        SimpleDateFormat("dd/MM/yyy", Locale.getDefault())
    }

    private val hourFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("HH:mm", Locale.getDefault())
    }

    override fun getLayoutId(): Int = R.layout.photos_fragment

    /**
     * The menu is configured with isMultipleSelect = false, so selections arrive through
     * onMenuItemSelected, and this callback is left empty.
     */
    override fun onMenuItemsSelected(valuesSelected: List<String>) {}

    override fun initView() {
        // If the key is missing, getBoolean defaults to true and the screen acts as root. If
        // arguments is null, the comparison is false and the back button is shown.
        if (arguments?.getBoolean(KEY_IS_ROOT, true) == true) {
            imbToolBarLeft.toGone()
            ic_toolbar_logo.toVisible()
        } else {
            imbToolBarLeft.toVisible()
            ic_toolbar_logo.toGone()

            configureBackToPrevious(imbToolBarLeft)
        }

        // All three buttons are disabled so that only one dialog can be open at a time;
        // enableClickSelectTime turns them back on when the dialog is dismissed.
        btnSelectDate.setOnClickListener {
            btnSelectDate.isEnabled = false
            btnSelectStartHour.isEnabled = false
            btnSelectEndHour.isEnabled = false
            shouldShowPicker(false, true, viewModel.timeRange.first)
        }

        btnSelectStartHour.setOnClickListener {
            btnSelectDate.isEnabled = false
            btnSelectStartHour.isEnabled = false
            btnSelectEndHour.isEnabled = false
            shouldShowPicker(true, false, viewModel.timeRange.first)
        }
        // The end-hour dialog starts from the end of the range, while the other two buttons start
        // from its beginning.
        btnSelectEndHour.setOnClickListener {
            btnSelectDate.isEnabled = false
            btnSelectStartHour.isEnabled = false
            btnSelectEndHour.isEnabled = false
            shouldShowPicker(false, false, viewModel.timeRange.second)
        }

        // Clears the view model state and then loads the photos again.
        tvToolBaRight.setOnClickListener {
            viewModel.reset()
            viewModel.loadPhotos()
        }


        // context!! throws if the fragment is not attached.
        photoRV.layoutManager = GridLayoutManager(context!!, 3)
        // The adapter shares the view model's photosList. The click handler passes an ArrayList
        // copy, so later reloads do not change the list the detail screen holds.
        photosAdapter = PhotosAdapter(viewModel.photosList)
        photosAdapter.setOnItemClickListener { _, _, position ->
            start(
                PhotoDetailFragment.newInstance(
                    source = ArrayList(viewModel.photosList),
                    positionWillFocusing = position,
                    plateVehicle = viewModel.plateVehicleSelected ?: ""
                ), ISupportFragment.SINGLETASK
            )
        }
        photoRV.adapter = photosAdapter
        // Runs only after photosAdapter is assigned; the subscriptions read that lateinit field,
        // which throws if it is read before assignment.
        viewModel.initDataViewModel()
    }

    /**
     * Runs on each pSIntMenuLive emission. It binds the dropdown to the toolbar title and fills it
     * with the vehicle list and the default index, and tapping the title toggles the menu.
     */
    private fun initMenuDropDownView() {
        menuDropDown.pairWithView = viewToolbarTitle
        menuDropDown.delegate = this
        menuDropDown.configureDataMenu(viewModel.getDefaultIndexOfVehicleShouldSelect(), viewModel.vehicleList, isMultipleSelect = false)
        viewToolbarTitle.setOnClickListener {
            menuDropDown.onMenuToggle()
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(PhotosViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.errorLive
            .subscribe({
                // The known PhotosModel errors map to their own strings, and any other error is
                // localized through toMessageLocalized.
                val msg = when (it) {
                    is PhotosModel.InvalidTimeRange -> getString(R.string.TimeRangeInvalid)
                    is PhotosModel.VehicleSelectedIsNull -> getString(R.string.error_choose_vehicle_first)
                    is PhotosModel.VehicleExpiredService -> getString(R.string.WarningServiceExpired)
                    else -> getString(it.toMessageLocalized())
                }
                Toasty.error(context!!, msg, Toast.LENGTH_LONG).show()
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.loadingLive
            .subscribe({
                // The loading placeholder is shown only when the grid is empty, so photos already
                // on screen are not covered by it during a reload.
                if (it && photosAdapter.data.isEmpty()) {
                    photosAdapter.setEmptyView(R.layout.layout_loading_view)
                }
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.pSLoadingBlockUI
            .subscribe({
                if (it) progressBar.show() else progressBar.dismiss()
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.pSReloadDataLive
            .subscribe({ type ->
                when (type) {
                    // Reset empties the grid and removes any loading or empty view.
                    TripModel.ActionType.Reset -> {
                        photosAdapter.setList(mutableListOf())
                        photosAdapter.notifyDataSetChanged()
                        photosAdapter.removeEmptyView()
                    }
                    TripModel.ActionType.EmptyList -> {
                        // The empty view is attached only if no data arrived. Its callback makes a
                        // tap call onTapedToReloadView.
                        if (photosAdapter.data.isEmpty()) {
                            emptyView.tvTitle.text = getString(R.string.PhotosEmpty)
                            emptyView.setCallBack(this )
                            photosAdapter.setEmptyView(emptyView)
                        }
                    }
                    else -> {}
                }
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.pSTimeRangeChangedLive
            .subscribe({
                        // The date and the start hour both come from the first value of the range,
                        // and the end hour comes from the second.
                        btnSelectDate.text = dateFormat.format(it.first)
                        btnSelectStartHour.text = hourFormat.format(it.first)
                        btnSelectEndHour.text = hourFormat.format(it.second)
        }, Timber::e)
        .track(compositeDisposable)

        viewModel.pSReloadLive
            .subscribe({
                // Replaces the grid content with the view model's current photosList.
                photosAdapter.setList(viewModel.photosList)
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.pSIntMenuLive
            .subscribe({
                initMenuDropDownView()
            }, Timber::e)
            .track(compositeDisposable)
    }

    /**
     * isDate selects the date dialog; otherwise isStartTime decides which end of the range the
     * time dialog edits. The Calendar built from date sets the dialog's initial value.
     */
    private fun shouldShowPicker(isStartTime: Boolean, isDate: Boolean, date: Date) {
        Calendar.getInstance().apply {
            time = date
            val dialog = MaterialDialog(context!!)
            if (isDate) {
                dialog.datePicker(currentDate = this, requireFutureDate = false) { _, datetime ->

                    val endD = Calendar.getInstance().apply {
                        time = viewModel.timeRange.second
                        set(YEAR, datetime.get(YEAR))
                        set(MONTH, datetime.get(MONTH))
                        set(DAY_OF_MONTH, datetime.get(DAY_OF_MONTH))
                    }

                    val startD = Calendar.getInstance().apply {
                        time = viewModel.timeRange.first
                        set(YEAR, datetime.get(YEAR))
                        set(MONTH, datetime.get(MONTH))
                        set(DAY_OF_MONTH, datetime.get(DAY_OF_MONTH))
                    }

                    viewModel.timeRange = Pair(startD.time, endD.time)
                    viewModel.onDatePickerSelected()
                }
            } else {
                // The time dialog changes only the hour and minute of one end. Seconds and
                // milliseconds are kept from the previous value, and the other end is left
                // unchanged.
                dialog.timePicker(currentTime = this, requireFutureTime = false) { _, datetime ->
                    val newDate = Calendar.getInstance()
                    newDate.time = if (isStartTime)viewModel.timeRange.first else viewModel.timeRange.second
                    newDate.set(HOUR_OF_DAY, datetime.get(HOUR_OF_DAY))
                    newDate.set(MINUTE, datetime.get(MINUTE))
                    if (isStartTime)
                        viewModel.timeRange = Pair(newDate.time,  viewModel.timeRange.second)
                    else viewModel.timeRange = Pair(viewModel.timeRange.first,  newDate.time)
                    viewModel.onDatePickerSelected()

                    dialog.onDismiss {
                        enableClickSelectTime()
                    }
                }
            }

            // This runs on both Done and Cancel, so the buttons are re-enabled whichever way the
            // dialog closes.
            dialog.onDismiss {
                enableClickSelectTime()
            }
            dialog
                .positiveButton(R.string.Done)
                .negativeButton(R.string.Cancel)
                .show()
        }
    }

    /**
     * Safe calls skip any button reference that is null, so the call does nothing instead of
     * throwing.
     */
    fun enableClickSelectTime() {
        btnSelectDate?.isEnabled = true
        btnSelectStartHour?.isEnabled = true
        btnSelectEndHour?.isEnabled = true
    }

    //MARK:- Navigation
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    //MARK:- SelectMenuDropDown
    override fun onMenuItemSelected(position: Int) {
        // The selected index is passed to the view model unchanged.
        viewModel.onDidSelectedVehicle(position)
    }

    override fun onTapedToReloadView(view: ErrorEmptyView) {
        // Reloads from the empty view's retry without calling reset, so the current range and
        // vehicle selection are kept.
        viewModel.loadPhotos()
    }

}
