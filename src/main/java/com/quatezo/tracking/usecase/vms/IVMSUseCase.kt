/*
 * Declares the video-server operations the UI layer calls, each returning an RxJava Observable
 * that emits the server's response once subscribed. The VMSUseCase implementation backs every
 * method with a matching DataSource call. Only login and the vehicle list also record results in
 * shared App state, so screens that read that state rely on those two being subscribed first.
 */
package com.quatezo.tracking.usecase.vms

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

interface IVMSUseCase {
    /**
     * serverIP is nullable here, unlike the two FTP methods; VMSUseCase sends a null as an empty
     * string.
     */
    fun loginWithVMS(serverIP: String?): Observable<AuthenticationVMS>

    /**
     * Implementations may cache the emitted list, as VMSUseCase does, replacing the previous cache
     * on each emission.
     */
    fun getUserVehicleVMS(params: MediaModel.VehicleListRq): Observable<List<VehiclesVMS>>

    fun getDeviceStatus(params: List<MediaModel.VehicleConfig>): Observable<List<DevicesStatusVMS>>

    fun getVideosHistory(params: MediaModel.VideoInfoRq): Observable<VideoInfoVMSRp>

    fun getUrlImageSharing(params: UrlImageRq): Observable<String>

    fun attemptToAddToDownloadVideo(url: String): Observable<DownloadTask>

    fun markWatchCam(params: CamLiveModel.EventWatchCamRq): Observable<Boolean>

    fun getDownloadTimes(params: DownloadingModel.DownloadTimesEvent): Observable<DownloadingTime>

    fun markVideoDownloaded(params: DownloadingModel.DownloadEvent): Observable<String>

    /**
     * This method and the next take a non-null serverIP directly instead of going through login.
     */
    fun getStatusFPTUploadVideoFile(
        serverIP: String,
        params: DownloadingModel.StatusFTPUploadVideoFileRequest
    ): Observable<StatusFTPVideoFileUploadRp>

    fun pushFPTUploadVideoFile(
        serverIP: String,
        params: DownloadingModel.PushFTPUploadVideoFileRequest
    ): Observable<PushFTPVideoFileUploadResponse>
}
