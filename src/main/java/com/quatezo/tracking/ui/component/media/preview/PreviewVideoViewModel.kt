/*
 * Loads the user's camera vehicles, builds a plate dropdown from them, and fetches the video
 * history of the chosen vehicle over timeRange from one of two backends. The view first calls
 * getUserVehicles, which fills camVehicles and vehicleMenuList, then onDidSelectedVehicle, which
 * resets and calls loadHistoryVideo. loadHistoryVideo checks its inputs and routes to the VMS or
 * VCS path, and both paths end in onGetVideoSuccess or onGetVideoHistoryError, which publish
 * results through the PublishSubjects. disposeRq holds the single pending history request, so each
 * new load or reset cancels the previous one.
 */
package com.quatezo.tracking.ui.component.media.preview

import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VCSVideoHistoryFile
import com.quatezo.tracking.data.remote.dto.request.VCSGetVideoFileHistoryRequest
import com.quatezo.tracking.data.remote.dto.request.VCSGetVideoFileHistoryRequestWrapper
import com.quatezo.tracking.data.remote.dto.vms.DevicesStatusVMS
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.data.remote.dto.vms.VideoInfoVMS
import com.quatezo.tracking.data.remote.dto.vms.fullTime
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.downloading.DownloadingModel
import com.quatezo.tracking.ui.component.media.MediaModel
import com.quatezo.tracking.ui.component.media.cams.CamVehicleStatusModel
import com.quatezo.tracking.ui.component.media.preview.adapter.VideoHistoryItem
import com.quatezo.tracking.ui.component.photos.main.PhotosModel
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel.ActionType
import com.quatezo.tracking.usecase.vcs.VCSVideoUseCase
import com.quatezo.tracking.usecase.vms.VMSUseCase
import com.quatezo.tracking.utils.extension.NetworkUtils
import com.quatezo.tracking.utils.extension.atEndOfDay
import com.quatezo.tracking.utils.extension.atStartOfDay
import com.quatezo.tracking.utils.extension.secondOfDay
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.Pair
import timber.log.Timber

class PreviewVideoViewModel @Inject constructor(
        private val vmsUseCase: VMSUseCase,
        private val vcsVideoUseCase: VCSVideoUseCase
) : BaseViewModel() {

    /**
     * Vehicles Data
     */
    private var camVehicles = listOf<VehiclesVMS>()
    /**
     * Filled together with camVehicles by getUserVehicles, from the device status call.
     */
    private var statusOnline = listOf<DevicesStatusVMS>()
    var vehicleSelected: VehiclesVMS? = null
    /**
     * onGetVideoSuccess replaces this reference rather than filling it, so a holder of the old
     * list does not see new results; reset clears it in place.
     */
    var videosList = mutableListOf<VideoHistoryItem>()


    // Call Rq Api
    private var disposeRq: Disposable? = null

    /**
     * Emits true after vehicleMenuList has been rebuilt, so the dropdown can be populated.
     */
    val pSInitMenuDropDownLive: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Set true when the vehicle list load starts and false on both success and error.
     */
    val pSLoadingBlockUI: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Carries Reset from reset and EmptyList when a fetch leaves videosList empty.
     */
    val pSReloadDataLive: PublishSubject<ActionType> = PublishSubject.create<ActionType>()
    val pSTimeRangeChangedLive: PublishSubject<Pair<Date, Date>> = PublishSubject.create<Pair<Date, Date>>()
    val pSReloadLive = PublishSubject.create<Boolean>()
    /**
     * Emits when the selected vehicle has isAllowDownloadVideo false; no request is made in that
     * case.
     */
    val pSNotAllowPreViewVideo: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    /**
     * Data FilterView
     */
    var vehicleMenuList: MutableList<String>? = null

    /**
     * Until initDataViewModel runs, both ends are the instant the view model was built; every
     * assignment, including the default setup, is published.
     */
    var timeRange: Pair<Date, Date> = Pair(Date(), Date())
        set(value) {
            field = value
            pSTimeRangeChangedLive.onNext(value)
        }

    /**
     * Phương tiện được select
     */
    fun onDidSelectedVehicle(position: Int) {
        // Index 0 is the ChooseVehicle placeholder, so the list must have been built by
        // getUserVehicles; if it is still null, the !! throws.
        val vehiclePlate = vehicleMenuList!![position]
        // The placeholder clears the selection and cancels any request without loading anything.
        if (vehiclePlate == App.shared.getString(R.string.ChooseVehicle)) {
            vehicleSelected = null
            reset()
            return
        }

        // The first vehicle with a matching plate wins; an unknown plate returns and keeps the
        // current selection.
        val vehicle = camVehicles.firstOrNull {
            it.carPlate == vehiclePlate
        } ?: return
        // Reselecting the same plate keeps the loaded list and any pending request.
        if (vehicle.carPlate == vehicleSelected?.carPlate) return
        vehicleSelected = vehicle
        reset()
        loadHistoryVideo()

    }

    /**
     * Chọn ngày mới, reset lại data
     */
    fun onDatePickerSelected() {
        // Only clears; the new range is fetched when loadHistoryVideo is called again.
        reset()
    }

    /**
     * Init range date: from start to end of today
     */
    fun initDataViewModel() {
        val dateFrom = Date().atStartOfDay()
        val dateTo = Date().atEndOfDay()
        timeRange = Pair(dateFrom, dateTo)
    }

    /**
     * Dispose history video Rq and clear data
     */
    fun reset() {
        // Cancelling first stops a late response from refilling the list that is cleared next.
        disposeRq?.dispose()
        videosList.clear()
        pSReloadDataLive.onNext(ActionType.Reset)
    }

    /**
     * Đọc lịch sử dữ liệu video của 1 BsX trong khoảng TimeRange
     */
    fun loadHistoryVideo() {
        val dateFrom = timeRange.first
        val dateTo = timeRange.second

        // Only a start strictly after the end is rejected; equal instants pass.
        if (dateFrom.after(dateTo)) {
            errorLive.onNext(PhotosModel.InvalidTimeRange())
            return
        }

        val vehicle = vehicleSelected
        if (vehicle == null) {
            errorLive.onNext(PhotosModel.VehicleSelectedIsNull())
            return
        }

        if (!vehicle.isAllowDownloadVideo) {
            pSNotAllowPreViewVideo.onNext(true)
            return
        }


        // One history request at a time: any earlier one is dropped before the new one starts.
        disposeRq?.dispose()
        loadingLive.onNext(true)

        // Servers in serverCamsNewFlow load videos from VCS, others from VMS
        val needVerifyAuth = App.shared.vcsTracking.serverCamsNewFlow.any {
            it == vehicle.serverIP
        }

        if (needVerifyAuth) {
            getVideoFromVCS(dateFrom, dateTo)
        } else {
            getVideoFromVMS(dateFrom, dateTo)
        }
    }


    /**
     * Only the year, month and day of dateFrom are sent; dateTo supplies just its secondOfDay
     * value, so a range crossing midnight is queried as the day of dateFrom, with BEG later than
     * END.
     */
    private fun getVideoFromVMS(dateFrom: Date, dateTo: Date) {
        val callY = Calendar.getInstance().apply {
            time = dateFrom
        }
        val year = callY.get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        val month = (callY.get(Calendar.MONTH) + 1).toString()
        val day = (callY.get(Calendar.DAY_OF_MONTH)).toString()
        val startTime = callY.secondOfDay().toString()

        val calE = Calendar.getInstance().apply {
            time = dateTo
        }
        val endTime = calE.secondOfDay().toString()

        val vehicle = vehicleSelected
        val request = MediaModel.VideoInfoRq(
                DevIDNO = vehicle?.devIDNO ?: "",
                LOC = "1",
                YEAR = year,
                MON = month,
                DAY = day,
                FILEATTR = "2",
                BEG = startTime,
                END = endTime)


        // flatMap makes the history request wait for the login to emit.
        val obs = vmsUseCase.loginWithVMS(vehicle?.serverIP)
                .flatMap {
                    return@flatMap vmsUseCase.getVideosHistory(request)
                }
                .map {
                    Timber.d("XXXX---before handle the size is ${it.files?.size}")
                    val result = if (it.files.isNullOrEmpty()) mutableListOf() else {
                        val arrayIn = ArrayList<VideoInfoVMS>()
                        // Sorted by fullTime and then reversed, so the newest files come first.
                        it.files!!.sortedBy {
                            it.fullTime()
                        }.reversed().map {
                            // Split multi-channel files into one entry per channel
                            when (it.chnMask) {
                                // Mask 3 gives two entries: the original for channel 0 and a copy
                                // set to channel 1, whose URL has PLAYCHN=0 replaced by PLAYCHN=1.
                                3 -> {
                                    arrayIn.add(it)

                                    val copy = it.copy()
                                    copy.chn = 1
                                    copy.PlaybackUrl = it.PlaybackUrl?.replace("PLAYCHN=0", "PLAYCHN=1")
                                    arrayIn.add(copy)
                                }
                                // Mask 15 gives four entries: the original plus copies for
                                // channels 1, 2 and 3, each with the PLAYCHN value in its URL
                                // rewritten to match.
                                15 -> {
                                    arrayIn.add(it)
                                    for (i in 1..3) {
                                        val copy = it.copy()
                                        copy.chn = i
                                        copy.PlaybackUrl = it.PlaybackUrl?.replace("PLAYCHN=0", "PLAYCHN=$i")
                                        arrayIn.add(copy)
                                    }
                                }
                                else -> {
                                    arrayIn.add(it)
                                }
                            }
                        }
                        arrayIn
                    }
                    result
                }


        // This subscription lives only in disposeRq, not in compositeDisposable, so onCleared
        // disposes it separately.
        disposeRq = obs.uiNetworkScheduler()
                .subscribe({
                    Timber.d("XXXX---before after the size is ${it.size}")
                    onGetVideoSuccess(
                            it.map { videoVMS -> VideoHistoryItem.VMS(videoVMS) }
                                    .toMutableList())
                }, { error ->
                    onGetVideoHistoryError(error)
                })
    }

    /**
     * pSReloadLive fires on every success, and EmptyList fires as well when the result is empty.
     */
    private fun onGetVideoSuccess(videos: MutableList<VideoHistoryItem>) {
        loadingLive.onNext(false)
        videosList = videos
        pSReloadLive.onNext(true)
        if (videosList.isEmpty()) {
            pSReloadDataLive.onNext(ActionType.EmptyList)
        }
    }

    /**
     * A failure keeps the current videosList; EmptyList is sent only when nothing is shown, and
     * then the error goes to errorLive.
     */
    private fun onGetVideoHistoryError(error: Throwable) {
        Timber.e(error)
        loadingLive.onNext(false)

        if (videosList.isEmpty()) {
            pSReloadDataLive.onNext(ActionType.EmptyList)
        }

        errorLive.onNext(error)
    }

    private fun getVideoFromVCS(dateFrom: Date, dateTo: Date) {
        val vehicle = vehicleSelected
        val vehicleNo = vehicle?.devIDNO ?: ""
        val serverAddress = vehicle?.serverIP ?: ""
        // A null or zero chnCount gives an empty range, so the code reports an empty success with
        // no network call; this also clears the loading state that loadHistoryVideo set.
        val numberChannel = vehicle?.chnCount ?: 0
        val arrChannel = (1..numberChannel).toList()
        if (arrChannel.isEmpty()) {
            onGetVideoSuccess(mutableListOf())
            return
        }
        val stringDateFormat = "yyyy-MM-dd'T'HH:mm:ss"
        // The formatter has no zone set, so both ends are written in the device's default time
        // zone without an offset.
        val formatter = SimpleDateFormat(stringDateFormat, Locale.US)
        val displayFrom = formatter.format(dateFrom)
        val displayTo = formatter.format(dateTo)

        // One request per channel, numbered from 1 to chnCount.
        val listObservables = arrChannel.map {
            vcsVideoUseCase.getVideoFileHistoryVCS(
                    VCSGetVideoFileHistoryRequestWrapper(serverAddress,
                            VCSGetVideoFileHistoryRequest(
                                    vehicleNo,
                                    it,
                                    displayFrom,
                                    displayTo
                            )
                    )
            )
        }

        // Merge the file lists of all channels
        val obs = Observable.zip(listObservables) { results ->
            val returnResult = arrayListOf<VCSVideoHistoryFile>()
            // zip emits only after every channel has answered; an error on any channel fails the
            // whole load and goes to onGetVideoHistoryError.
            results.map {
                returnResult.addAll(it as List<VCSVideoHistoryFile>)
            }
            return@zip returnResult
        }.map {
            // All channels are mixed together, newest startTime first.
            it.sortedByDescending { vh ->
                vh.startTime
            }
        }

        disposeRq = obs.uiNetworkScheduler()
                .subscribe({
                    onGetVideoSuccess(
                            it.map { videoVMS -> VideoHistoryItem.VCS(videoVMS) }
                                    .toMutableList())
                }, { error ->
                    onGetVideoHistoryError(error)
                })
    }

    fun getCurrentYear(): String {
        // Taken from the start of the range, not the end.
        val date = timeRange.first
        val mCal = Calendar.getInstance().apply {
            time = date
        }
        return mCal.get(Calendar.YEAR).toString()
    }

    /**
     * Load user's vehicles and their device status
     */
    fun getUserVehicles() {
        // Without an account, an AccountVMSInvalid error is sent and nothing is loaded.
        if (vcsTracking.getAccount() == null) {
            errorLive.onNext(CamVehicleStatusModel.AccountVMSInvalid())
            return
        }
        pSLoadingBlockUI.onNext(true)

        val rq = MediaModel.VehicleListRq.getPayloadRequest(vcsTracking.user)
        val obs = vmsUseCase.getUserVehicleVMS(rq)
                .flatMap { vehicles ->
                    // On vehicles loaded success
                    if (vehicles.isNotEmpty()) {
                        // The status of every vehicle is asked for in a single request.
                        val configRq = vehicles.map { car ->
                            MediaModel.VehicleConfig(car.serverIP, car.devIDNO)
                        }
                        return@flatMap vmsUseCase.getDeviceStatus(configRq)
                                .map { deviceStatus -> Pair(vehicles, deviceStatus) }
                    } else {
                        // An empty vehicle list skips the status call and still emits a pair, so
                        // the success path runs with empty data.
                        return@flatMap Observable.just(true).map {
                            Pair(vehicles, arrayListOf<DevicesStatusVMS>())
                        }
                    }
                }

        // This local value shadows the disposeRq field; it goes into compositeDisposable, so reset
        // and loadHistoryVideo never cancel it.
        val disposeRq = obs.uiNetworkScheduler().subscribe({
            camVehicles = it.first
            statusOnline = it.second

            pSLoadingBlockUI.onNext(false)

            initVehicleMenuList()
            pSInitMenuDropDownLive.onNext(true)

        }, {
            Timber.e(it)
            errorLive.onNext(it)
            pSLoadingBlockUI.onNext(false)
        })
        disposeRq.track(compositeDisposable)
    }

    /**
     * Init data DropDown Menu
     */
    private fun initVehicleMenuList() {
        // Clearing first also empties any list reference obtained earlier, before a new list
        // replaces it.
        vehicleMenuList?.clear()
        vehicleMenuList = camVehicles.map {
            it.carPlate ?: ""
        }.toMutableList()
        // The placeholder at index 0 shifts every plate one place relative to camVehicles.
        vehicleMenuList?.add(0, App.shared.getString(R.string.ChooseVehicle))

    }

    /**
     * Only the keys are used: they record URLs that have already been reported.
     */
    private val markedDownloadUrls = hashMapOf<String, String>()

    fun markDownloadVideo(url: String) {
        // Nothing is reported unless a vehicle is selected.
        this.vehicleSelected ?: return
        val markedUrl = markedDownloadUrls[url]
        // Each URL is reported at most once per view model; it is marked before the call, so a
        // failed report is not retried.
        if (markedUrl == null) {
            markedDownloadUrls[url] = ""// put marked
        } else return


        // The URL itself is not part of the event; a null carID or user gives the string "null".
        val downloadEvent = DownloadingModel.DownloadEvent(
                CarID = vehicleSelected?.carID.toString(),
                UserID = vcsTracking.user?.userID.toString(),
                IP = NetworkUtils.getIPAddress(true).toString()
        )
        val saveEvent = vmsUseCase.markVideoDownloaded(downloadEvent).uiNetworkScheduler()
        val disposable = saveEvent.subscribe({
        }, {
            Timber.e(it)
        })

        disposable.track(compositeDisposable)
    }

    /**
     * Disposes the history request, which compositeDisposable does not track.
     */
    override fun onCleared() {
        super.onCleared()
        disposeRq?.dispose()
    }


    fun getDefaultIndexOfVehicleShouldSelect():Int{
        // Index 0 is the ChooseVehicle placeholder, so the view starts with no vehicle selected.
        return 0
    }

}
