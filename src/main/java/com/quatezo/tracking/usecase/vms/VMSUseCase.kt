/*
 * Implements IVMSUseCase by forwarding each call to the injected DataSource. Login and the vehicle
 * list add a map step that writes the result into App.shared.vcsTracking before passing it on.
 * Every other method returns the repository Observable unchanged. Because these writes run inside
 * map, they happen only when an emission reaches a subscriber, on whichever thread emits it.
 */
package com.quatezo.tracking.usecase.vms

import com.quatezo.tracking.App
import com.quatezo.tracking.data.DataSource
import com.quatezo.tracking.data.remote.dto.DownloadingTime
import com.quatezo.tracking.data.remote.dto.UrlImageRq
import com.quatezo.tracking.data.remote.dto.vms.AuthenticationVMS
import com.quatezo.tracking.data.remote.dto.vms.DevicesStatusVMS
import com.quatezo.tracking.data.remote.dto.vms.DownloadTask
import com.quatezo.tracking.data.remote.dto.vms.PushFTPVideoFileUploadResponse
import com.quatezo.tracking.data.remote.dto.vms.StatusFTPVideoFileUploadRp
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.data.remote.dto.vms.VideoInfoVMSRp
import com.quatezo.tracking.ui.component.downloading.DownloadingModel
import com.quatezo.tracking.ui.component.media.MediaModel
import com.quatezo.tracking.ui.component.media.stream.CamLiveModel
import io.reactivex.Observable
import javax.inject.Inject

class VMSUseCase @Inject constructor(
    private val dataRepository: DataSource
) : IVMSUseCase {

    override fun loginWithVMS(serverIP: String?): Observable<AuthenticationVMS> {
        // accountVMS is read as a pair, with username first and password second. A null account
        // gives blank credentials, so the request is still sent rather than failing here.
        val account = App.shared.vcsTracking.accountVMS
        val username = account?.first ?: ""
        val pass = account?.second ?: ""
        // A null serverIP becomes "" both in the request and in the session map key below, so the
        // two always match.
        return dataRepository.loginWithVMS(serverIP ?: "", MediaModel.LoginRq(username, pass))
            .map {
                // Remember the session id per server
                it.jsession?.apply {
                    App.shared.vcsTracking.mapJSessionVMS[serverIP ?: ""] = this
                }
                // The response itself is emitted unchanged after the side effect.
                it
            }
    }

    override fun getUserVehicleVMS(params: MediaModel.VehicleListRq): Observable<List<VehiclesVMS>> {
        return dataRepository.getUserVehicleVMS(params).map {
            // Replaces the cached list with a new mutable copy on each emission, so edits to the
            // cache do not alter the emitted list.
            App.shared.vcsTracking.vehiclesVMS = it.toMutableList()
            it
        }
    }

    /**
     * From here on, methods add no caching and return the repository result as is.
     */
    override fun getDeviceStatus(params: List<MediaModel.VehicleConfig>): Observable<List<DevicesStatusVMS>> {
        return dataRepository.getDeviceStatus(params)
    }

    override fun getVideosHistory(params: MediaModel.VideoInfoRq): Observable<VideoInfoVMSRp> {
        return dataRepository.getVideosHistory(params)
    }

    override fun getUrlImageSharing(params: UrlImageRq): Observable<String> {
        return dataRepository.sharingImage(params)
    }

    override fun attemptToAddToDownloadVideo(url: String): Observable<DownloadTask> {
        return dataRepository.attemptToAddToDownloadVideo(url)
    }

    override fun markWatchCam(params: CamLiveModel.EventWatchCamRq): Observable<Boolean> {
        return dataRepository.markWatchCam(params)
    }

    override fun getDownloadTimes(params: DownloadingModel.DownloadTimesEvent): Observable<DownloadingTime> {
        return dataRepository.getDownloadTimes(params)
    }

    override fun markVideoDownloaded(params: DownloadingModel.DownloadEvent): Observable<String> {
        return dataRepository.markVideoDownloaded(params)
    }

    /**
     * The serverIP is passed as given, without the "" fallback that login applies.
     */
    override fun getStatusFPTUploadVideoFile(
        serverIP: String, params: DownloadingModel.StatusFTPUploadVideoFileRequest
    ): Observable<StatusFTPVideoFileUploadRp> {
        return dataRepository.getStatusFPTUploadVideoFile(serverIP, params)
    }

    override fun pushFPTUploadVideoFile(
        serverIP: String, params: DownloadingModel.PushFTPUploadVideoFileRequest
    ): Observable<PushFTPVideoFileUploadResponse> {
        return dataRepository.pushFPTUploadVideoFile(serverIP, params)
    }
}
