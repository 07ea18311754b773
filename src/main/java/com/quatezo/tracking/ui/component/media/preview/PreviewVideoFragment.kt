/*
 * Shows a list of recorded videos for a selected vehicle and a date-and-hour range, plays them
 * inline and starts downloads. initView wires the pickers, the list and the download controls,
 * then asks the view model to initialise and fetch vehicles. observeViewModel subscribes to the
 * view model's streams, which drive error toasts, loading states, list contents, the time labels
 * and the vehicle dropdown. The selected range lives in viewModel.timeRange. Each picker callback
 * rewrites it and then calls onDatePickerSelected. Inline playback is released when the playing
 * row scrolls off, unless it is full screen, and whenever the fragment becomes invisible.
 */
package com.quatezo.tracking.ui.component.media.preview

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.datetime.datePicker
import com.afollestad.materialdialogs.datetime.timePicker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.android.exoplayer2.ui.PlayerControlView
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.downloading.DownloadingFragment
import com.quatezo.tracking.ui.component.downloading.DownloadingModel
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.media.preview.adapter.VideoHistoryAdapter
import com.quatezo.tracking.ui.component.media.preview.adapter.VideoHistoryItem
import com.quatezo.tracking.ui.component.media.stream.custom.JzvdStdPreviewPlayerDelegate
import com.quatezo.tracking.ui.component.photos.main.PhotosModel
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.showNotAllToDownloadVideo
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.ErrorEmptyView
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuDropDownViewDelegate
import com.quatezo.tracking.utils.widget.menu.dropdown.PairTitleWithMenuProtocol
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.preview_video_fragment.*
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PreviewVideoFragment : BaseSupportFragment(), MenuDropDownViewDelegate,
    ErrorEmptyView.CallBackProtocol,
    PlayerControlView.VisibilityListener, JzvdStdPreviewPlayerDelegate {

    private fun onFetchVideo() {
    }

    /**
     * Lazy so the formatter is built only on the first label update. The three-letter year field
     * still prints the year in full, because only a count of two shortens it.
     */
    private val dateFormat by lazy { SimpleDateFormat("dd/MM/yyy", Locale.getDefault()) }
    private val hourFormat by lazy { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    override fun getLayoutId(): Int = R.layout.preview_video_fragment

    /**
     * Lateinit and assigned in initializeViewModel, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PreviewVideoViewModel

    override fun baseViewModel(): PreviewVideoViewModel {
        return this.viewModel
    }

    companion object {
        /**
         * Takes no arguments; all screen state comes from the view model.
         */
        fun newInstance(): PreviewVideoFragment {
            return PreviewVideoFragment()
        }
    }

    private lateinit var mAdapter: VideoHistoryAdapter

    override fun initView() {

        ///Setup Toolbar
        imbToolBarLeft.toVisible()
        ic_toolbar_logo.toGone()

        configureBackToPrevious(imbToolBarLeft)

        ///Setup Time picker handle
        btnSelectDate.setOnClickListener {
            // All three picker buttons are disabled before the dialog opens so a second picker
            // cannot stack on top. enableClickSelectTime turns them back on when the dialog is
            // dismissed.
            btnSelectDate.isEnabled = false
            btnSelectStartHour.isEnabled = false
            btnSelectEndHour.isEnabled = false
            // The date picker opens on the range start; the start-hour picker also uses the start
            // and the end-hour picker uses the end.
            shouldShowPicker(isDate = true, isStartTime = false, date = viewModel.timeRange.first)
        }

        btnSelectStartHour.setOnClickListener {
            btnSelectDate.isEnabled = false
            btnSelectStartHour.isEnabled = false
            btnSelectEndHour.isEnabled = false
            shouldShowPicker(isDate = false, isStartTime = true, date = viewModel.timeRange.first)
        }

        btnSelectEndHour.setOnClickListener {
            btnSelectDate.isEnabled = false
            btnSelectStartHour.isEnabled = false
            btnSelectEndHour.isEnabled = false
            shouldShowPicker(isDate = false, isStartTime = false, date = viewModel.timeRange.second)
        }

        tvToolBaRight.setOnClickListener {
            // Resetting before loading clears the old range and rows, so the reload starts from
            // the view model's defaults.
            viewModel.reset()
            viewModel.loadHistoryVideo()
        }

        ///Setup RecyclerView
        historyVideosRV.layoutManager = LinearLayoutManager(context)
        historyVideosRV.addSeparator(context)
        mAdapter = VideoHistoryAdapter(arrayListOf(), this)
        historyVideosRV.adapter = mAdapter

        // Rows are recycled, so a player whose row leaves the window would otherwise keep a stale
        // playing instance.
        historyVideosRV.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                val jzvd = view.findViewById<Jzvd>(R.id.videoplayer)

                // Releases only when the detached row's player holds the URL that the global
                // current player is playing. Other rows scrolling away leave playback alone.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(
                        Jzvd.CURRENT_JZVD.jzDataSource.currentUrl
                    )
                ) {

                    // A full-screen player is not bound to the row's layout, so it keeps playing
                    // after its row detaches.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos()
                    }
                }
            }

            override fun onChildViewAttachedToWindow(view: View) {

            }
        })

        // Only taps on the download button reach the child-click listener below.
        mAdapter.addChildClickViewIds(R.id.imbDownload)
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val vehicle = viewModel.vehicleSelected
                // A missing vehicle or one without the download flag shows the not-allowed notice
                // and stops before any download starts.
                if (vehicle == null || !vehicle.isAllowDownloadVideo) {
                    context?.showNotAllToDownloadVideo()
                    return
                }


                // Downloads are started through MainActivity, so nothing happens under any other
                // host.
                val activity = activity as? MainActivity ?: return

                when (val item = mAdapter.getItem(position)) {
                    is VideoHistoryItem.VCS -> activity.attemptDownloadVideo(
                        DownloadingModel.DownloadItemType.VCS(item.item),
                    )
                    is VideoHistoryItem.VMS -> {
                        // VMS items are changed before the request: the selected vehicle's plate
                        // is attached and calculateRequest is given the current year. VCS items
                        // are passed through unchanged.
                        val download = item.item
                        download.carPlate = viewModel.vehicleSelected?.carPlate
                        download.calculateRequest(viewModel.getCurrentYear())
                        activity.attemptDownloadVideo(DownloadingModel.DownloadItemType.VMS(download))
                    }
                }

            }
        })

        floatingDownload.setOnClickListener {
            // SINGLETASK reuses an existing downloading screen in the stack instead of pushing
            // another.
            start(DownloadingFragment.newInstance(), ISupportFragment.SINGLETASK)
        }

        viewModel.initDataViewModel()
        viewModel.getUserVehicles()

    }

    private fun initMenuDropDownView() {
        // Does nothing until the vehicle list exists. pSInitMenuDropDownLive calls this again once
        // it fires.
        viewModel.vehicleMenuList ?: return

        // The toolbar title must implement PairTitleWithMenuProtocol, otherwise this cast throws
        // ClassCastException.
        this.menuDropDown.pairWithView = this.viewToolbarTitle as PairTitleWithMenuProtocol
        this.menuDropDown.delegate = this
        // Single-select, pre-selected at the index the view model picks. Selections come back
        // through onMenuItemSelected.
        this.menuDropDown.configureDataMenu(
            positionSelected = viewModel.getDefaultIndexOfVehicleShouldSelect(),
            source = viewModel.vehicleMenuList!!,
            isMultipleSelect = false
        )

        this.viewToolbarTitle.setOnClickListener {
            this.menuDropDown.onMenuToggle()
        }
    }


    override fun initializeViewModel() {
        this.viewModel =
            viewModelFactory.create(PreviewVideoViewModel::class.java)
    }

    override fun observeViewModel() {
        // The two PhotosModel validation errors map to fixed messages, and every other error goes
        // through toMessageLocalized. Each branch yields a string resource id for getString.
        this.viewModel.errorLive.subscribe({
            val resMsg =
                when (it) {
                    is PhotosModel.InvalidTimeRange -> {
                        R.string.TimeRangeInvalid
                    }
                    is PhotosModel.VehicleSelectedIsNull -> {
                        R.string.error_choose_vehicle_first
                    }
                    else -> {
                        it.toMessageLocalized()
                    }
                }


            // context!! throws if an error arrives after the fragment is detached.
            Toasty.error(context!!, getString(resMsg), Toast.LENGTH_LONG).show()
        }, Timber::e).track(this.compositeDisposable)


        this.viewModel.loadingLive.subscribe({
            // The loading placeholder appears only when there are no rows, so a refresh over
            // existing results keeps them on screen.
            if (it && mAdapter.data.isEmpty()) {
                mAdapter.setEmptyView(R.layout.layout_loading_view)
            }
        }, Timber::e).track(this.compositeDisposable)

        this.viewModel.pSLoadingBlockUI.subscribe({
            if (it) {
                progressBar.show()
            } else {
                progressBar.dismiss()
            }
        }, Timber::e).track(this.compositeDisposable)

        this.viewModel.pSReloadDataLive.subscribe({ action ->
            when (action) {

                // Reset clears both the rows and any empty or loading view, leaving a blank list
                // until the next emission.
                TripModel.ActionType.Reset -> {
                    mAdapter.setList(arrayListOf())
                    mAdapter.notifyDataSetChanged()
                    mAdapter.removeEmptyView()
                }

                TripModel.ActionType.EmptyList -> {
                    // The empty view is set only when no rows arrived. Tapping it reaches
                    // onTapedToReloadView, which loads again.
                    if (mAdapter.data.isEmpty()) {
                        emptyView.tvTitle.text = getString(R.string.VideoEmpty)
                        emptyView.setCallBack(this)
                        mAdapter.setEmptyView(emptyView)
                    }
                }
                else -> {
                }
            }

        }, Timber::e).track(this.compositeDisposable)


        this.viewModel.pSTimeRangeChangedLive.subscribe({
            // The date label comes from the range start. The two hour labels come from the start
            // and the end respectively.
            btnSelectDate.text = dateFormat.format(it.first)
            btnSelectStartHour.text = hourFormat.format(it.first)
            btnSelectEndHour.text = hourFormat.format(it.second)
        }, Timber::e).track(this.compositeDisposable)

        this.viewModel.pSReloadLive.subscribe({
            // Replaces the whole list with the view model's current videosList rather than
            // appending.
            mAdapter.setList(viewModel.videosList)
        }, Timber::e).track(this.compositeDisposable)

        this.viewModel.pSNotAllowPreViewVideo.subscribe({
            context?.showNotAllToDownloadVideo()
        }, Timber::e).track(this.compositeDisposable)

        this.viewModel.pSInitMenuDropDownLive.subscribe({
            initMenuDropDownView()
        }, Timber::e).track(this.compositeDisposable)
    }


    /**
     * The calendar is seeded with the passed date so the picker opens on the current value. Only
     * one of date or time is shown, chosen by isDate.
     */
    private fun shouldShowPicker(isStartTime: Boolean, isDate: Boolean, date: Date) {
        ///Show picker
        val calendar = Calendar.getInstance().apply {
            time = date
        }

        val dialog = MaterialDialog(context!!).apply {
            if (isDate) {
                datePicker(
                    currentDate = calendar,
                    requireFutureDate = false
                ) { _, dateTime ->
                    val currentEndDateCalendar = Calendar.getInstance().apply {
                        // The picked day is applied to both ends while each keeps its own hour.
                        // For example, 08:00–10:00 on one day becomes 08:00–10:00 on the picked
                        // day, so the range never spans days.
                        time = viewModel.timeRange.second
                        set(Calendar.YEAR, dateTime[Calendar.YEAR])
                        set(Calendar.MONTH, dateTime[Calendar.MONTH])
                        set(Calendar.DAY_OF_MONTH, dateTime[Calendar.DAY_OF_MONTH])
                    }

                    val currentStartDateCalendar = Calendar.getInstance().apply {
                        time = viewModel.timeRange.first
                        set(Calendar.YEAR, dateTime[Calendar.YEAR])
                        set(Calendar.MONTH, dateTime[Calendar.MONTH])
                        set(Calendar.DAY_OF_MONTH, dateTime[Calendar.DAY_OF_MONTH])
                    }

                    viewModel.timeRange =
                        Pair(currentStartDateCalendar.time, currentEndDateCalendar.time)
                    viewModel.onDatePickerSelected()
                }
            } else {
                timePicker(
                    currentTime = calendar,
                    requireFutureTime = false
                ) { _, dateTime ->
                    val currentStartCalendar = Calendar.getInstance().apply {
                        // Only the hour and minute of the chosen end change; its day and seconds
                        // are kept. Setting the start at 11:00 while the end is 10:00 produces a
                        // reversed range, which is left for the view model to judge.
                        time = if (isStartTime) viewModel.timeRange.first else viewModel.timeRange.second
                        set(Calendar.HOUR_OF_DAY, dateTime[Calendar.HOUR_OF_DAY])
                        set(Calendar.MINUTE, dateTime[Calendar.MINUTE])
                    }


                    if (isStartTime) {
                        viewModel.timeRange =
                            Pair(currentStartCalendar.time,
                                viewModel.timeRange.second)
                    } else {
                        viewModel.timeRange =
                            Pair(viewModel.timeRange.first, currentStartCalendar.time)
                    }

                    viewModel.onDatePickerSelected()

                    onDismiss {
                        enableClickSelectTime()
                    }
                }
            }

            // Runs on both confirm and cancel, so the picker buttons are always re-enabled.
            onDismiss {
                enableClickSelectTime()
            }
        }.apply {
            positiveButton(R.string.Done)
            negativeButton(R.string.Cancel)

            // Shown only after the buttons are added, so the dialog opens complete.
            show()
        }
    }


    override fun onVisibilityChange(visibility: Int) {

    }

    private fun updateAppByStateViewMode(isFullScreenMode: Boolean) {
        if (isFullScreenMode) {
            // Full screen locks landscape, hides the status and navigation bars with sticky
            // immersive mode and hides MainActivity's bottom bar. The else branch restores
            // portrait, the system bars and the bottom bar.
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            activity!!.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

            (activity as MainActivity).setVisibilityBottomBar(false)

        } else {
            activity!!.apply {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            (activity as MainActivity).setVisibilityBottomBar(true)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Releasing here stops inline playback when another fragment covers this one, which row
        // detaching alone would not catch.
        Jzvd.releaseAllVideos()
    }


    private fun enableClickSelectTime() {
        btnSelectDate.isEnabled = true
        btnSelectStartHour.isEnabled = true
        btnSelectEndHour.isEnabled = true
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun onMenuItemSelected(position: Int) {
        // The menu is single-select, so only this callback receives the chosen vehicle index. The
        // view model acts on the change.
        viewModel.onDidSelectedVehicle(position)
    }

    override fun onMenuItemsSelected(valuesSelected: List<String>) {
    }

    override fun onTapedToReloadView(view: ErrorEmptyView) {
        // Repeats the load with the range and vehicle already held by the view model.
        viewModel.loadHistoryVideo()
    }

    override fun onPlayingVideo(url: String) {
        // Passes each URL that starts playing to the view model's markDownloadVideo.
        viewModel.markDownloadVideo(url)
    }
}
