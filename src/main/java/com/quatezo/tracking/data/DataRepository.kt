/*
 * Exposes the app's data operations behind the DataSource interface by forwarding each request to
 * the injected RemoteRepository and handing back its RxJava Observable. Most methods return the
 * remote stream untouched, so its values, errors and subscription timing reach the caller as they
 * are. A few add a map step: stripping quote characters from a shared-image result, replacing null
 * notification fields with an empty list or zero, building play URLs for video history items, and
 * storing a fetched image config in shared App state. No scheduler, caching or retry is added
 * here, so those are left to whoever subscribes.
 */
package com.quatezo.tracking.data

import com.quatezo.tracking.App
import com.quatezo.tracking.commons.UploadImageConfig
import com.quatezo.tracking.data.remote.RemoteRepository
import com.quatezo.tracking.data.remote.dto.AirOnOffReport
import com.quatezo.tracking.data.remote.dto.Authentication
import com.quatezo.tracking.data.remote.dto.CarInfoResponse
import com.quatezo.tracking.data.remote.dto.CurrentFuelReport
import com.quatezo.tracking.data.remote.dto.DistanceFuelReport
import com.quatezo.tracking.data.remote.dto.DownloadVideoResponse
import com.quatezo.tracking.data.remote.dto.DownloadingTime
import com.quatezo.tracking.data.remote.dto.FuelConsumptionReport
import com.quatezo.tracking.data.remote.dto.FuelDiaryReport
import com.quatezo.tracking.data.remote.dto.FuelUsedReport
import com.quatezo.tracking.data.remote.dto.GeneralReport
import com.quatezo.tracking.data.remote.dto.GetCarOverTollStationReport
import com.quatezo.tracking.data.remote.dto.ImageData
import com.quatezo.tracking.data.remote.dto.ListFuelStatisticReportResponse
import com.quatezo.tracking.data.remote.dto.LostSignalReport
import com.quatezo.tracking.data.remote.dto.NotificationHistoryRp
import com.quatezo.tracking.data.remote.dto.NotificationStatusRp
import com.quatezo.tracking.data.remote.dto.OpenCloseDoorsReport
import com.quatezo.tracking.data.remote.dto.OverSpeedingReport
import com.quatezo.tracking.data.remote.dto.PassCheckpointReport
import com.quatezo.tracking.data.remote.dto.PointTrip
import com.quatezo.tracking.data.remote.dto.RefuelingReport
import com.quatezo.tracking.data.remote.dto.RunningTimeReport
import com.quatezo.tracking.data.remote.dto.SpeedingReport
import com.quatezo.tracking.data.remote.dto.StopReport
import com.quatezo.tracking.data.remote.dto.TempReport
import com.quatezo.tracking.data.remote.dto.TripPointsPagingRp
import com.quatezo.tracking.data.remote.dto.TripsReport
import com.quatezo.tracking.data.remote.dto.UploadImageRp
import com.quatezo.tracking.data.remote.dto.UrlImageRq
import com.quatezo.tracking.data.remote.dto.UserPermission
import com.quatezo.tracking.data.remote.dto.VCSVideoHistoryFile
import com.quatezo.tracking.data.remote.dto.VehicleDetail
import com.quatezo.tracking.data.remote.dto.VehicleInfoReport
import com.quatezo.tracking.data.remote.dto.VehicleList
import com.quatezo.tracking.data.remote.dto.VehicleStatusRp
import com.quatezo.tracking.data.remote.dto.ViolationByVehicleReport
import com.quatezo.tracking.data.remote.dto.WarningVehicleReport
import com.quatezo.tracking.data.remote.dto.WarningVehicleSdCard
import com.quatezo.tracking.data.remote.dto.WorkingTimeReport
import com.quatezo.tracking.data.remote.dto.request.GetDriverRequest
import com.quatezo.tracking.data.remote.dto.request.GetNotificationConfigRequest
import com.quatezo.tracking.data.remote.dto.request.GetVehicleWarningSdCardRequest
import com.quatezo.tracking.data.remote.dto.request.PairVehicleToDriverRequest
import com.quatezo.tracking.data.remote.dto.request.SetupNotificationConfigRequest
import com.quatezo.tracking.data.remote.dto.request.UploadImageRequest
import com.quatezo.tracking.data.remote.dto.request.UpsertDriverRequest
import com.quatezo.tracking.data.remote.dto.request.VCSCheckVideoFileStatusRequest
import com.quatezo.tracking.data.remote.dto.request.VCSGetVideoFileHistoryRequestWrapper
import com.quatezo.tracking.data.remote.dto.request.VCSTriggerDownloadVideoFileRequest
import com.quatezo.tracking.data.remote.dto.response.DeleteNotificationsResponse
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.data.remote.dto.response.GetCarRunningTimeRouteReportResponse
import com.quatezo.tracking.data.remote.dto.response.GetNotificationConfigResponse
import com.quatezo.tracking.data.remote.dto.response.Route
import com.quatezo.tracking.data.remote.dto.response.SetupNotificationConfigResponse
import com.quatezo.tracking.data.remote.dto.response.StopPoint
import com.quatezo.tracking.data.remote.dto.response.UpsertDriverResponse
import com.quatezo.tracking.data.remote.dto.vms.AuthenticationVMS
import com.quatezo.tracking.data.remote.dto.vms.DevicesStatusVMS
import com.quatezo.tracking.data.remote.dto.vms.DownloadTask
import com.quatezo.tracking.data.remote.dto.vms.PushFTPVideoFileUploadResponse
import com.quatezo.tracking.data.remote.dto.vms.PushFirebaseTokenRp
import com.quatezo.tracking.data.remote.dto.vms.StatusFTPVideoFileUploadRp
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.data.remote.dto.vms.VideoInfoVMSRp
import com.quatezo.tracking.ui.component.downloading.DownloadingModel
import com.quatezo.tracking.ui.component.home.detail.HomeModel
import com.quatezo.tracking.ui.component.login.LoginModel
import com.quatezo.tracking.ui.component.main.MainModel
import com.quatezo.tracking.ui.component.map.MapVehicleModel
import com.quatezo.tracking.ui.component.media.MediaModel
import com.quatezo.tracking.ui.component.media.stream.CamLiveModel
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel
import com.quatezo.tracking.ui.component.photos.main.PhotosModel
import com.quatezo.tracking.ui.component.report.main.ReportModel
import com.quatezo.tracking.ui.component.setting.main.SettingModel
import com.quatezo.tracking.ui.component.tripsreport.main.TripModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * The injected RemoteRepository is the only field, so this class remembers nothing between calls.
 * Every method makes exactly one call on it, and the matching signature must also exist on
 * DataSource because each method here is an override.
 */
class DataRepository @Inject constructor(private val remoteRepository: RemoteRepository) : DataSource {

    /**
     * Username and password are forwarded exactly as received, with no trimming or checks at this
     * layer.
     */
    override fun requestLogin(userName: String, password: String): Observable<Authentication> =
        remoteRepository.login(userName, password)

    /**
     * The remote result is returned as a plain String; unlike sharingImage, no quote stripping is
     * applied here.
     */
    override fun requestGetOptions(
        params: LoginModel.Option
    ): Observable<String> = remoteRepository.getBaseUrl(params)

    override fun requestGetAllVehicle(
        params: LoginModel.VehiclesRequest
    ): Observable<List<VehicleList>> = remoteRepository.getAllVehicle(params)

    /**
     * Permissions come back as a list straight from the remote call, with no filtering or merging
     * here.
     */
    override fun requestGetUserPermissions(
        params: LoginModel.UserPermissionRequest
    ): Observable<List<UserPermission>> = remoteRepository.getUserPermissions(params)

    override fun requestGetVehiclesStatus(
        params: HomeModel.RequestGetVehicleStatus
    ): Observable<VehicleStatusRp> = remoteRepository.getVehicleStatus(params)

    /**
     * The car id is forwarded as a bare Int with no range check, so any value, including zero or a
     * negative one, reaches the remote call.
     */
    override fun requestGetVehiclesDetail(
        carId: Int
    ): Observable<VehicleDetail> = remoteRepository.getVehiclesDetail(carId)

    /**
     * Nearby vehicles share the VehicleDetail type used by requestGetVehiclesDetail, but here the
     * result is a list, not a single object.
     */
    override fun requestGetVehiclesAround(
        params: MapVehicleModel.VehicleAroundRequest
    ): Observable<List<VehicleDetail>> = remoteRepository.getVehiclesAround(params)

    /**
     * Produces the whole point list in one result, while requestTripByPaging below produces one
     * TripPointsPagingRp per request instead.
     */
    override fun requestTripByAll(
        params: TripModel.TripAllRequest
    ): Observable<List<PointTrip>> = remoteRepository.getTripByAll(params)

    override fun requestTripByPaging(
        params: TripModel.TripPagingRequest
    ): Observable<TripPointsPagingRp> = remoteRepository.getTripByPaging(params)

    /**
     * The report methods from here through getRefuelingReport each pair one ReportModel request
     * type with one remote call of the same shape. Adding a report means adding a matching method
     * to DataSource and to RemoteRepository as well.
     */
    override fun requestReportSpeeding(
        params: ReportModel.ReportSpeedingRequest
    ): Observable<List<SpeedingReport>> = remoteRepository.getReportSpeeding(params)

    override fun requestReportOverSpeeding(
        params: ReportModel.ReportOverSpeedingRequest
    ): Observable<List<OverSpeedingReport>> = remoteRepository.getReportOverSpeeding(params)

    override fun requestReportStop(
        params: ReportModel.ReportStopRequest
    ): Observable<List<StopReport>> = remoteRepository.getReportStop(params)

    override fun requestReportRunningTime(
        params: ReportModel.ReportRunningTimeRequest
    ): Observable<List<RunningTimeReport>> = remoteRepository.getReportRunningTime(params)

    /**
     * The remote method is named getReportTrip, in the singular, which matters when tracing this
     * call through the code.
     */
    override fun requestReportTrips(
        params: ReportModel.ReportTripRequest
    ): Observable<List<TripsReport>> = remoteRepository.getReportTrip(params)

    override fun requestViolationByVehicleReport(
        params: ReportModel.ReportViolationVehicleRequest
    ): Observable<List<ViolationByVehicleReport>> =
        remoteRepository.getViolationByVehicleReport(params)

    override fun requestOpenCloseDoorsReport(
        params: ReportModel.ReportOpenCloseDoorsVehicleRequest
    ): Observable<List<OpenCloseDoorsReport>> = remoteRepository.getOpenCloseDoorsReport(params)

    override fun getGeneralReport(
        params: ReportModel.ReportGeneralRequest
    ): Observable<List<GeneralReport>> = remoteRepository.getGeneralReport(params)

    override fun getVehiclesReport(
        params: ReportModel.ReportVehicleDetailRequest
    ): Observable<List<VehicleInfoReport>> = remoteRepository.getVehiclesReport(params)

    override fun getVehicleListSignalReport(
        params: ReportModel.ReportLostSignalRequest
    ): Observable<List<LostSignalReport>> = remoteRepository.getVehicleListSignalReport(params)

    override fun getDistanceFuelReport(
        params: ReportModel.ReportDistanceFuelRequest
    ): Observable<List<DistanceFuelReport>> = remoteRepository.getDistanceFuelReport(params)

    override fun getGetOnOffAirReport(
        params: ReportModel.ReportAirOnOffRequest
    ): Observable<List<AirOnOffReport>> = remoteRepository.getGetOnOffAirReport(params)

    override fun getGeWorkingTimeReport(
        params: ReportModel.ReportWorkingTimeRequest
    ): Observable<List<WorkingTimeReport>> = remoteRepository.getGeWorkingTimeReport(params)

    override fun getPassCheckPointReport(
        params: ReportModel.ReportPassCheckpointRequest
    ): Observable<List<PassCheckpointReport>> = remoteRepository.getPassCheckPointReport(params)

    override fun getTempReport(
        params: ReportModel.ReportTempRequest
    ): Observable<List<TempReport>> = remoteRepository.getTempReport(params)

    override fun getWarningVehicleReport(
        params: ReportModel.ReportWarningVehicleRequest
    ): Observable<List<WarningVehicleReport>> = remoteRepository.getWarningVehicleReport(params)

    override fun getCurrentFuelReport(
        params: ReportModel.ReportCurrentFuelRequest
    ): Observable<List<CurrentFuelReport>> = remoteRepository.getCurrentFuelReport(params)

    override fun getFuelConsumptionReport(
        params: ReportModel.ReportFuelConsumptionRequest
    ): Observable<List<FuelConsumptionReport>> = remoteRepository.getFuelConsumptionReport(params)

    override fun getFuelUsedReport(
        params: ReportModel.ReportFuelUsedRequest
    ): Observable<List<FuelUsedReport>> = remoteRepository.getFuelUsedReport(params)

    /**
     * Unlike the neighbouring reports, this one yields a single ListFuelStatisticReportResponse
     * rather than a list.
     */
    override fun getListFuelStatisticReport(
        params: ReportModel.ReportListFuelStatisticRequest
    ): Observable<ListFuelStatisticReportResponse> =
        remoteRepository.getListFuelStatisticReport(params)

    override fun getCarOverTollStationReport(
        params: ReportModel.CarOverTollStationReport
    ): Observable<List<GetCarOverTollStationReport>> =
        remoteRepository.getCarOverTollStationReport(params)

    override fun getCarRunningTimeRouteReport(
        params: ReportModel.GetCarRunningTimeRouteReportRequest
    ): Observable<List<GetCarRunningTimeRouteReportResponse>> =
        remoteRepository.getCarRunningTimeRouteReport(params)

    override fun getFuelDairyReport(
        params: ReportModel.ReportFuelDairyRequest
    ): Observable<List<FuelDiaryReport>> = remoteRepository.getFuelDairyReport(params)

    override fun getRefuelingReport(
        params: ReportModel.ReportRefuelingRequest
    ): Observable<List<RefuelingReport>> = remoteRepository.getRefuelingReport(params)

    /**
     * The Boolean result is passed through untouched; this layer does not turn a false value into
     * an error.
     */
    override fun changePassword(
        params: SettingModel.ChangePasswordRequest
    ): Observable<Boolean> = remoteRepository.changePassword(params)

    override fun getAllPhoto(
        params: PhotosModel.PhotosRequest
    ): Observable<List<ImageData>> = remoteRepository.getAllPhoto(params)

    /**
     * The VMS server address travels as a separate ip argument next to the request body, and both
     * are forwarded unchanged.
     */
    override fun loginWithVMS(ip: String, params: MediaModel.LoginRq): Observable<AuthenticationVMS> =
        remoteRepository.loginWithVMS(ip, params)

    override fun getUserVehicleVMS(
        params: MediaModel.VehicleListRq
    ): Observable<List<VehiclesVMS>> = remoteRepository.getUserVehicleVMS(params)

    /**
     * The whole list of vehicle configs is handed to the remote repository in a single call, and
     * one list of statuses comes back.
     */
    override fun getDeviceStatus(
        params: List<MediaModel.VehicleConfig>
    ): Observable<List<DevicesStatusVMS>> = remoteRepository.getDeviceStatus(params)

    override fun getVideosHistory(params: MediaModel.VideoInfoRq): Observable<VideoInfoVMSRp> =
        remoteRepository.getVideosHistory(params)

    /**
     * Every double-quote character is removed from the remote String, not only a leading and
     * trailing pair. For example, a result of abc wrapped in quote marks becomes abc, and any
     * quote marks inside the text are dropped as well.
     */
    override fun sharingImage(params: UrlImageRq): Observable<String> =
        remoteRepository.sharingImage(params).map { it.replace("\"", "") }

    /**
     * The url is the only input and is forwarded as is; the DownloadTask arrives straight from the
     * remote call.
     */
    override fun attemptToAddToDownloadVideo(url: String): Observable<DownloadTask>
    = remoteRepository.attemptToAddToDownloadVideo(url)

    override fun markWatchCam(params: CamLiveModel.EventWatchCamRq): Observable<Boolean> =
        remoteRepository.markWatchCam(params)

    override fun pushFirebaseToken(
        params: MainModel.FirebaseTokenRemote
    ): Observable<PushFirebaseTokenRp> {
        return remoteRepository.pushFirebaseToken(params)
    }

    /**
     * This method and getNotificationCount below call the same remote method with the same request
     * type, and each keeps only one field of the response. A screen that needs both the list and
     * the total therefore gets them through two separate calls.
     */
    override fun getNotificationHistory(
        params: NotificationHistoryModel.NotificationHistoryRequest
    ): Observable<List<NotificationHistoryRp.NotificationHistory>> {
        // A null notifications field becomes an empty list, so subscribers always receive a list
        // object rather than null.
        return remoteRepository.getNotificationHistory(params)
            .map { it.notifications ?: mutableListOf() }
    }

    override fun getNotificationCount(
        params: NotificationHistoryModel.NotificationHistoryRequest
    ): Observable<Int> {
        // A null total becomes 0, so every response received yields an Int count; a missing total
        // cannot be told apart from a real zero.
        return remoteRepository.getNotificationHistory(params).map { it.total ?: 0 }
    }

    /**
     * The two markSeenNotification overloads are told apart only by their request type, which is
     * chosen at compile time; both return NotificationStatusRp.
     */
    override fun markSeenNotification(
        params: NotificationHistoryModel.NotificationMarkReadByTimeRequest
    ): Observable<NotificationStatusRp> {
        return remoteRepository.markSeenNotification(params)
    }

    override fun markSeenNotification(
        params: NotificationHistoryModel.NotificationMarkReadRequest
    ): Observable<NotificationStatusRp> {
        return remoteRepository.markSeenNotification(params)
    }

    override fun deleteNotification(
        params: NotificationHistoryModel.NotificationDeleteRequest
    ): Observable<NotificationStatusRp> {
        return remoteRepository.deleteNotification(params)
    }

    /**
     * All ids are sent as one list in a single call, and the result type differs from the single
     * deleteNotification above.
     */
    override fun deleteNotifications(
        params: List<Int>
    ): Observable<DeleteNotificationsResponse> {
        return remoteRepository.deleteNotifications(params)
    }

    override fun getNotificationConfig(
        params: GetNotificationConfigRequest
    ): Observable<GetNotificationConfigResponse> {
        return remoteRepository.getNotificationConfig(params)
    }

    override fun getDrivers(
        params: GetDriverRequest
    ): Observable<List<Driver>> {
        return remoteRepository.getDrivers(params)
    }

    override fun pairVehicleToDriver(
        params: PairVehicleToDriverRequest
    ): Observable<String> {
        return remoteRepository.pairVehicleToDriver(params)
    }

    override fun upsertDriver(
        params: UpsertDriverRequest
    ): Observable<UpsertDriverResponse> {
        return remoteRepository.upsertDriver(params)
    }

    override fun setupNotificationConfig(
        params: SetupNotificationConfigRequest
    ): Observable<SetupNotificationConfigResponse> {
        return remoteRepository.setupNotificationConfig(params)
    }

    /**
     * The download-time lookup and markVideoDownloaded below both take DownloadingModel events and
     * forward them unchanged.
     */
    override fun getDownloadTimes(
        params: DownloadingModel.DownloadTimesEvent
    ): Observable<DownloadingTime> {
        return remoteRepository.getDownloadTimes(params)
    }

    override fun markVideoDownloaded(
        params: DownloadingModel.DownloadEvent
    ): Observable<String> {
        return remoteRepository.markVideoDownloaded(params)
    }

    /**
     * The server address is passed separately from the request body; getStatusFPTUploadVideoFile
     * below also takes a serverIP argument for its status check.
     */
    override fun pushFPTUploadVideoFile(
        serverIP: String,
        params: DownloadingModel.PushFTPUploadVideoFileRequest
    ): Observable<PushFTPVideoFileUploadResponse> {
        return remoteRepository.pushFPTUploadVideoFile(serverIP, params)
    }

    override fun getStatusFPTUploadVideoFile(
        serverIP: String,
        params: DownloadingModel.StatusFTPUploadVideoFileRequest
    ): Observable<StatusFTPVideoFileUploadRp> {
        return remoteRepository.getStatusFPTUploadVideoFile(serverIP, params)
    }

    override fun uploadImage(
        params: UploadImageRequest
    ): Observable<UploadImageRp> {
        return remoteRepository.uploadImage(params)
    }

    /**
     * Besides returning the config, this method stores it in App.shared.vcsTracking.imageConfig.
     * Any code that reads that property sees a value only after a subscriber has received a result
     * from this stream.
     */
    override fun getImageConfig(
        deviceIdNo: String
    ): Observable<UploadImageConfig> {
        return remoteRepository.getImageConfig(deviceIdNo)
            .map {
                // save config to property
                it.extractImageConfig().apply {
                    // This write runs inside map, so it happens once for each emitted response. It
                    // is skipped when the stream errors or is never subscribed, and a later
                    // emission replaces an earlier value. The apply block returns the same object,
                    // so the caller gets exactly what was stored.
                    App.shared.vcsTracking.imageConfig = this
                }
            }
    }

    override fun getCarInfo(
        deviceIdNo: String
    ): Observable<CarInfoResponse> {
        return remoteRepository.getCarInfo(deviceIdNo)
    }

    /**
     * Each history item gets a play URL built from the payload's ip, the port held in
     * App.shared.vcsTracking.vcsPortPlayVideo, and the request's deviceIdNo. The port is read when
     * each response is mapped, not when this method is called, and a null port is passed on as an
     * empty string.
     */
    override fun getVideoFileHistoryVCS(
        payload: VCSGetVideoFileHistoryRequestWrapper
    ): Observable<List<VCSVideoHistoryFile>> {
        // A null data field becomes an empty list, so nothing is built and an empty list is
        // emitted. onEach calls makePlayUrl on every item only for its effect and returns the same
        // list, ignoring anything makePlayUrl returns.
        return remoteRepository.getVideoFileHistoryVCS(payload)
            .map {
                (it.data ?: emptyList()).onEach { data ->
                    data.makePlayUrl(
                        payload.ip,
                        App.shared.vcsTracking.vcsPortPlayVideo.orEmpty(),
                        payload.request.deviceIdNo
                    )
                }
            }
    }

    /**
     * Triggering a download and checking its status below share the DownloadVideoResponse type;
     * nothing links the two calls here, so any repeated status check is up to the caller.
     */
    override fun triggerDownloadVideoFileVCS(
        payload: VCSTriggerDownloadVideoFileRequest
    ): Observable<DownloadVideoResponse> {
        return remoteRepository.triggerDownloadVideoFileVCS(payload)
    }

    override fun getStatusFileDownloadVideoFileVCS(
        payload: VCSCheckVideoFileStatusRequest
    ): Observable<DownloadVideoResponse> {
        return remoteRepository.getStatusFileDownloadVideoFileVCS(payload)
    }

    /**
     * The SD-card warning request is forwarded without change, and its list result is returned as
     * is.
     */
    override fun getVehicleWarningSDCard(payload: GetVehicleWarningSdCardRequest): Observable<List<WarningVehicleSdCard>> {
        return remoteRepository.getVehicleWarningSDCard(payload)

    }

    /**
     * Routes here and stop points below are both looked up by the same groupId string, which is
     * forwarded without any check.
     */
    override fun getRoutes(
        groupId: String
    ): Observable<List<Route>> {
        return remoteRepository.getRoutes(groupId)
    }

    override fun getStopPoints(
        groupId: String
    ): Observable<List<StopPoint>> {
        return remoteRepository.getStopPoints(groupId)
    }
}
