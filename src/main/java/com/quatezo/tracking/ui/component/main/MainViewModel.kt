/*
 * Turns a request to download a recorded vehicle video into a final download URL and file name,
 * over one of two server flows. It also registers the device's push token, reports the unread
 * notification count and logs in again from time to time. Downloads start at the one-argument
 * attemptDownloadVideo, which picks the VCS or VMS flow. Each flow polls its server, with delayed
 * retries, until it gets a URL; onMergeVideoFinished then names the file and emits the item on
 * pSInformDownloadLive, and failures are reported through onDownloadFailed. Server calls are
 * tracked in compositeDisposable from BaseViewModel, and the delayed retries run on their own
 * timer subscriptions.
 */
package com.quatezo.tracking.ui.component.main

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.quatezo.tracking.commons.error.isAuthenticationIncorrect
import com.quatezo.tracking.data.remote.dto.request.VCSCheckVideoFileStatusRequest
import com.quatezo.tracking.data.remote.dto.request.VCSTriggerDownloadVideoFileRequest
import com.quatezo.tracking.data.remote.dto.vms.timeDisplay
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.downloading.DownloadingModel
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel
import com.quatezo.tracking.usecase.authen.AuthUseCase
import com.quatezo.tracking.usecase.vcs.VCSVideoUseCase
import com.quatezo.tracking.usecase.vms.VMSUseCase
import com.quatezo.tracking.utils.extension.getAndroidID
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * Video download, notification and session work for the main screen, with results pushed to
 * observers through PublishSubjects, so a subscriber sees only events emitted after it subscribes.
 */
class MainViewModel @Inject constructor(
    private val authUseCase: AuthUseCase,
    private val context: Context,
    internal val vmsUseCase: VMSUseCase,
    private val vcsVideoUseCase: VCSVideoUseCase
) : BaseViewModel() {
    /**
     * Emits an item after urlDownload and fileName have been set on it.
     */
    val pSInformDownloadLive: PublishSubject<DownloadingModel.DownloadItem> = PublishSubject.create()
    /**
     * Emits an item after its status has been set to Failed.
     */
    val pSDownloadFailedLive: PublishSubject<DownloadingModel.DownloadItem> = PublishSubject.create()
    /**
     * Emits the unread notification count returned by the server.
     */
    val psNotificationsCountLive: PublishSubject<Int> = PublishSubject.create()
    /**
     * Emits only when the background re-login fails with an authentication error.
     */
    val psVerifyPassFailed: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Highest poll count still allowed; counts 0 to 40 each send a status request, so a poll gives
     * up on its 42nd call, after about 41 × intervalTime = 205 seconds of delays.
     */
    private val countLimit = 40
    /**
     * Delay in seconds between status polls in both flows.
     */
    internal val intervalTime = 5L

    /**
     * Set while a re-login is in flight, so overlapping calls return early.
     */
    private var isVerifyPassRequesting = false
    /**
     * Time in milliseconds of the last successful re-login; it stays 0 until one succeeds.
     */
    private var lastTimeVerifyPass = 0L

    init {
        pushFirebaseToken(context)
    }

    override fun onCleared() {
        super.onCleared()
        Timber.e("XXXXXXXXXXX----onCleared")
    }

    /**
     * VMS fallback path: asks the server to queue a download task and retries every 60 seconds
     * while the task is pending. Counts 0 to 8 are tried, so it waits up to 8 minutes before
     * failing.
     */
    internal fun attemptDownloadVideo(item: DownloadingModel.DownloadItem, count: Int, serverIp: String?) {
        if (count > 8) {
            onDownloadFailed(item)
            return
        }

        // A null videoInfoVMS also lands here, because null is not equal to -1, and then fails on
        // the empty PlaybackUrl check.
        if (item.videoInfoVMS?.streamType != -1) {
            if (item.videoInfoVMS?.PlaybackUrl.isNullOrEmpty()) {
                onDownloadFailed(item)
                return
            }
            onMergeVideoFinished(item = item, newUrlDownload = item.videoInfoVMS!!.PlaybackUrl!!)
            return
        }

        // Reached only when streamType is -1, which requires videoInfoVMS to be non-null, so the
        // !! holds.
        val videoInfoVMS = item.videoInfoVMS!!
        // Inject the server's session id into the download task url
        val taskUrl = videoInfoVMS.DownTaskUrl?.replace(
            "jsession=",
            "jsession=${vcsTracking().mapJSessionVMS[serverIp]}",
            false
        ) ?: ""

        // An empty taskUrl, from a null DownTaskUrl, is still sent. With no session stored for
        // serverIp, the template puts the text "null" after "jsession=".
        vmsUseCase.attemptToAddToDownloadVideo(taskUrl).uiNetworkScheduler()
            .subscribe({ task ->
                if (task.isAllowDownload()) {
                    val request = videoInfoVMS.requestDownload
                    // When requestDownload is null, neither subject is notified for this item.
                    if (request != null) {
                        vmsUseCase.getVideosHistory(request).uiNetworkScheduler()
                            .subscribe({ result ->
                                val file = result.files?.firstOrNull()
                                // Only the first file in the history result is used.
                                if (file?.DownUrl != null) onMergeVideoFinished(
                                    item = item,
                                    newUrlDownload = file.DownUrl!!
                                )
                                else onDownloadFailed(item)
                            }, { error ->
                                Timber.e(error)
                                onDownloadFailed(item)
                            })
                    }
                } else if (task.isDownloadFailed()) {
                    onDownloadFailed(item)
                } else {
                    // The task is neither allowed nor failed, so this attempt is repeated after 60
                    // seconds with count + 1.
                    Observable.just(true).delay(60L, TimeUnit.SECONDS).subscribe({
                        attemptDownloadVideo(item, count + 1, serverIp)
                    }, { error -> Timber.e(error) })
                }
            }, { error ->
                Timber.e(error)
                onDownloadFailed(item)
            }).track(compositeDisposable)
    }

    /**
     * Sets the URL and builds the file name as plate-stamp.mp4 and mutates the item in place
     * before emitting it. A null stamp appears as "null" in the name.
     */
    internal fun onMergeVideoFinished(
        item: DownloadingModel.DownloadItem,
        newUrlDownload: String
    ) {
        var temp: String? = null

        if (item.isVCSFlow()) {
            // Keeps only digits; for example a start time of "12:30:45" gives "123045".
            temp = item.videoVCSVideoHistoryFile?.startTime?.filter { Character.isDigit(it) }
        } else {
            // Replaces spaces, colons and slashes with dashes, so the displayed time can be used
            // in a file name.
            temp = item.videoInfoVMS?.timeDisplay()?.replace(" ", "-")?.replace(":", "-")?.replace("/", "-")
        }

        val newFileName = "${item.carPlate}-$temp.mp4"

        item.urlDownload = newUrlDownload
        item.fileName = newFileName

        pSInformDownloadLive.onNext(item)
    }

    internal fun onDownloadFailed(item: DownloadingModel.DownloadItem) {
        item.status = DownloadingModel.DownloadItem.Status.Failed
        pSDownloadFailedLive.onNext(item)
    }

    /**
     * Gets the push-messaging token asynchronously and, once it is available, registers it with
     * the user and device id. A null user sends the text "null" as UserID, and failures are only
     * logged.
     */
    private fun pushFirebaseToken(context: Context) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                Timber.e("Fetching FCM registration token failed ${it.exception}")
                return@addOnCompleteListener
            }
            val deviceToken = it.result ?: return@addOnCompleteListener

            Timber.d("xxx--pushFirebaseToken-$deviceToken")

            val userId = vcsTracking().user?.userID.toString()
            val deviceId = getAndroidID(context)
            val request = MainModel.FirebaseTokenRemote(
                UserID = userId,
                DeviceID = deviceId,
                DeviceToken = deviceToken,
            )
            authUseCase.pushFirebaseToken(request).uiNetworkScheduler().subscribe(
                {},
                {
                    Timber.e(it)
                }
            ).track(compositeDisposable)
        }
    }

    /**
     * Asks for one entry (Index "1", Size "1") filtered to unseen notifications, and emits the
     * count the use case returns.
     */
    fun fetchNotificationUnReadCount() {
        val request = NotificationHistoryModel.NotificationHistoryRequest(
            UserID = vcsTracking().user?.userID.toString(),
            DeviceID = getAndroidID(context),
            Status = NotificationHistoryModel.NotificationHistoryType.UnSeen.type,
            Index = "1",
            Size = "1"
        )

        authUseCase.getNotificationCount(request).uiNetworkScheduler().subscribe(
            {
                psNotificationsCountLive.onNext(it)
            },
            {
                Timber.e(it)
                // Clears the loading flag on error; a success does not touch it.
                loadingLive.onNext(false)
            }
        ).track(compositeDisposable)
    }

    /**
     * Marks notifications up to sendTime as seen, then refreshes the unread count so badge
     * observers update. It uses the passed context, not the injected one.
     */
    fun markNotificationSeen(context: Context, sendTime: String) {
        val request = NotificationHistoryModel.NotificationMarkReadByTimeRequest(
            UserID = vcsTracking().user?.userID.toString(),
            DeviceID = getAndroidID(context),
            SendTime = sendTime
        )

        authUseCase.markSeenNotification(request).uiNetworkScheduler().subscribe({
            fetchNotificationUnReadCount()
        }, {
            Timber.e(it)
        }).track(compositeDisposable)
    }

    /**
     * Public entry point for a download; the flow is chosen by item.isVCSFlow().
     */
    fun attemptDownloadVideo(item: DownloadingModel.DownloadItem) {
        if (item.isVCSFlow()) {
            attemptDownloadVideoVCS(item)
        } else {
            attemptDownloadVideoVMS(item)
        }
    }

    /**
     * Finds the vehicle by car plate to get its server IP and fails at once when none is known.
     * The FTP upload request uses the same year, month and day for begin and end and differs only
     * in the beg and end seconds.
     */
    private fun attemptDownloadVideoVMS(item: DownloadingModel.DownloadItem) {
        val vehicle = vcsTracking().vehiclesVMS.firstOrNull { it.carPlate == item.carPlate }

        val serverIp = vehicle?.serverIP

        if (serverIp.isNullOrEmpty()) {
            onDownloadFailed(item)
            return
        }
        val request = DownloadingModel.PushFTPUploadVideoFileRequest(
            DevIDNO = item.videoInfoVMS?.devIdno.toString(),
            CHN = item.videoInfoVMS?.chn.toString(),
            BEGYEAR = item.videoInfoVMS?.year.toString(),
            BEGMON = item.videoInfoVMS?.mon.toString(),
            BEGDAY = item.videoInfoVMS?.day.toString(),
            BEGSEC = item.videoInfoVMS?.beg.toString(),
            ENDYEAR = item.videoInfoVMS?.year.toString(),
            ENDMON = item.videoInfoVMS?.mon.toString(),
            ENDDAY = item.videoInfoVMS?.day.toString(),
            ENDSEC = item.videoInfoVMS?.end.toString(),
            jsession = vcsTracking().mapJSessionVMS[serverIp].toString()
        )

        vmsUseCase.pushFPTUploadVideoFile(serverIp, request).uiNetworkScheduler().subscribe({
            // On success the returned sequence id drives status polling; otherwise it falls back
            // to the download-task path starting at count 0.
            if (it.isSuccess()) startTimerCheckStatusUploadFTPVideoFile(
                idSequence = it.sequence!!,
                item,
                0
            ) else attemptDownloadVideo(item, 0, serverIp)
        }, {
            Timber.e(it)
            onDownloadFailed(item)
        }).track(compositeDisposable)
    }

    /**
     * Polls the FTP upload status every intervalTime seconds. The server IP is looked up again on
     * each poll, and once count passes countLimit it falls back to the download-task path instead
     * of failing.
     */
    internal fun startTimerCheckStatusUploadFTPVideoFile(
        idSequence: String,
        item: DownloadingModel.DownloadItem,
        count: Int
    ) {
        val vehicle = vcsTracking().vehiclesVMS.firstOrNull { it.carPlate == item.carPlate }

        val serverIp = vehicle?.serverIP

        if (serverIp.isNullOrEmpty()) {
            onDownloadFailed(item)
            return
        }

        if (count > countLimit) {
            attemptDownloadVideo(item, 0, serverIp)
            return
        }

        val request = DownloadingModel.StatusFTPUploadVideoFileRequest(
            seq = idSequence,
            devIdno = item.videoInfoVMS?.devIdno.toString(),
            jsession = vcsTracking().mapJSessionVMS[serverIp].toString()
        )

        vmsUseCase.getStatusFPTUploadVideoFile(serverIp, request).uiNetworkScheduler().subscribe({
            if (it.isUploadSuccess()) {
                // A successful upload is expected to carry info.downloadUrl; it is
                // force-unwrapped.
                onMergeVideoFinished(item = item, newUrlDownload = it.info!!.downloadUrl!!)
            } else if (it.isUploadFail()) {
                // A failed upload also falls back to the download-task path.
                attemptDownloadVideo(item, 0, serverIp)
            } else {
                Observable.just(true).delay(intervalTime, TimeUnit.SECONDS).subscribe({
                    startTimerCheckStatusUploadFTPVideoFile(idSequence, item, count + 1)
                }, { error -> Timber.e(error) })
            }
        }, {
            Timber.e(it)
            onDownloadFailed(item)
        }).track(compositeDisposable)
    }

    /**
     * Starts a VCS download. The generated message number is sent again with every later status
     * check of the same download. Channel defaults to 1, and a null history file sends no request.
     */
    private fun attemptDownloadVideoVCS(item: DownloadingModel.DownloadItem) {
        val videoFile = item.videoVCSVideoHistoryFile

        if (videoFile != null) {
            val messageNum: Int = VCSTriggerDownloadVideoFileRequest.genManualMsgNum()
            val request = VCSTriggerDownloadVideoFileRequest(
                deviceIdNo = videoFile.deviceIdNo,
                channel = videoFile.channel ?: 1,
                serverIP = videoFile.serverIp,
                startTime = videoFile.startTime ?: "",
                endTime = videoFile.endTime ?: "",
                manualMsgNum = messageNum
            )

            vcsVideoUseCase.triggerDownloadVideoFileVCS(request).uiNetworkScheduler().subscribe(
                {
                    if (it.isSuccess) {
                        onMergeVideoFinished(item = item, newUrlDownload = it.message ?: "")
                    } else if (it.isInProcess) {
                        startTimerCheckStatusUploadFTPVideoFileVCS(
                            item = item,
                            count = 0,
                            manualMsgNum = messageNum
                        )
                    } else {
                        onDownloadFailed(item)
                    }
                },
                {
                    Timber.e(it)
                    onDownloadFailed(item)
                }
            ).track(compositeDisposable)
        }
    }

    /**
     * Polls the VCS download status. Unlike the VMS flow, going past countLimit ends in failure,
     * with no fallback.
     */
    internal fun startTimerCheckStatusUploadFTPVideoFileVCS(
        item: DownloadingModel.DownloadItem,
        count: Int,
        manualMsgNum: Int
    ) {
        val videoFile = item.videoVCSVideoHistoryFile

        if (videoFile == null) {
            onDownloadFailed(item)
            return
        }

        if (count > countLimit) {
            onDownloadFailed(item)
            return
        }

        val request = VCSCheckVideoFileStatusRequest(
            deviceIdNo = videoFile.deviceIdNo,
            channel = videoFile.channel ?: 1,
            serverIP = videoFile.serverIp,
            startTime = videoFile.startTime ?: "",
            endTime = videoFile.endTime ?: "",
            manualMsgNum = manualMsgNum
        )

        vcsVideoUseCase.getStatusFileDownloadVideoFileVCS(request).uiNetworkScheduler().subscribe(
            {
                if (it.isSuccess) {
                    onMergeVideoFinished(item = item, newUrlDownload = it.message ?: "")
                } else if (it.isInProcess) {
                    Observable.just(true).delay(intervalTime, TimeUnit.SECONDS).subscribe({
                        startTimerCheckStatusUploadFTPVideoFileVCS(item, count + 1, manualMsgNum)
                    }, { error -> Timber.e(error) })
                } else {
                    onDownloadFailed(item)
                }
            },
            {
                Timber.e(it)
                onDownloadFailed(item)
            }
        ).track(compositeDisposable)
    }

    /**
     * Logs in again with the stored password at most once per 10 minutes (600000 ms). Since
     * lastTimeVerifyPass changes only on success, a failed attempt lets the next call try again at
     * once.
     */
    fun verifyPasswordIfNeeded() {
        if (isVerifyPassRequesting) {
            return
        }

        if (System.currentTimeMillis() - lastTimeVerifyPass < 10 * 60 * 1_000) {
            return
        }

        isVerifyPassRequesting = true

        val user = vcsTracking().user

        val username = user?.userName.orEmpty()

        if (user != null) {
            // Matches the stored account by user name, ignoring case. A missing or empty password
            // throws, so the error handler runs and the login is skipped.
            authUseCase.getListAccountExist().map { accounts ->
                val temp = accounts.firstOrNull { it.userName.equals(username, true) }
                val pass = temp?.password

                if (pass.isNullOrEmpty()) {
                    throw Exception("not found account")
                } else {
                    Pair(username, pass)
                }
            }.flatMap { pair ->
                authUseCase.login(pair.first, pair.second)
            }.uiNetworkScheduler().subscribe(
                {
                    isVerifyPassRequesting = false
                    lastTimeVerifyPass = System.currentTimeMillis()
                },
                {
                    Timber.e(it)
                    isVerifyPassRequesting = false
                    // Other errors, such as network failures, are only logged and do not emit.
                    if (it.isAuthenticationIncorrect()) psVerifyPassFailed.onNext(Unit)
                }
            ).track(compositeDisposable)
        }
    }
}
