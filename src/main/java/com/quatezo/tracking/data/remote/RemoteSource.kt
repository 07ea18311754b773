/*
 * Declares remote calls as methods that each return an RxJava Observable, leaving transport and
 * threading to implementations. Inputs are DTOs from the remote package or classes nested in
 * UI-layer models such as ReportModel, LoginModel, MediaModel and DownloadingModel, so changing
 * those models changes this contract. A few calls take a server IP or URL apart from their body,
 * so the target host is chosen per call. Implementations must supply every method, including both
 * markSeenNotification overloads.
 */
package com.quatezo.tracking.data.remote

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
import com.quatezo.tracking.data.remote.dto.VCSVideoFileHistoryRp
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

interface RemoteSource {

    /**
     * Credentials are passed as plain strings and the result is an Authentication object, unlike
     * loginWithVMS, which also takes an ip and emits AuthenticationVMS.
     */
    fun login(userName: String, password: String): Observable<Authentication>

    /**
     * Emits a plain String rather than a DTO; markVideoDownloaded, getBaseUrl,
     * pairVehicleToDriver, sharingImage and getImageConfig all return untyped String results.
     */
    fun markVideoDownloaded(params: DownloadingModel.DownloadEvent): Observable<String>

    fun getBaseUrl(params: LoginModel.Option): Observable<String>

    /**
     * Takes a typed body from dto.request but emits only a String.
     */
    fun pairVehicleToDriver(params: PairVehicleToDriverRequest): Observable<String>

    /**
     * Result type comes from the vms package, though this call takes no ip argument like
     * loginWithVMS does.
     */
    fun pushFirebaseToken(params: MainModel.FirebaseTokenRemote): Observable<PushFirebaseTokenRp>

    fun getAllVehicle(params: LoginModel.VehiclesRequest): Observable<List<VehicleList>>

    /**
     * Every method here taking a ReportModel request emits a List of its report DTO, except
     * getListFuelStatisticReport, which emits one wrapper object.
     */
    fun getVehiclesReport(params: ReportModel.ReportVehicleDetailRequest): Observable<List<VehicleInfoReport>>

    /**
     * Identifies the car by an Int, while getCarInfo takes a String deviceIdNo, so the two keys
     * are not interchangeable.
     */
    fun getVehiclesDetail(carId: Int): Observable<VehicleDetail>

    /**
     * Emits one VehicleStatusRp, not a list, for the HomeModel request.
     */
    fun getVehicleStatus(params: HomeModel.RequestGetVehicleStatus): Observable<VehicleStatusRp>

    fun getReportOverSpeeding(params: ReportModel.ReportOverSpeedingRequest): Observable<List<OverSpeedingReport>>

    fun getGetOnOffAirReport(params: ReportModel.ReportAirOnOffRequest): Observable<List<AirOnOffReport>>

    fun getGeneralReport(params: ReportModel.ReportGeneralRequest): Observable<List<GeneralReport>>

    fun getTempReport(params: ReportModel.ReportTempRequest): Observable<List<TempReport>>

    /**
     * Emits the same VehicleDetail type that getVehiclesDetail emits singly, so both share one
     * model class.
     */
    fun getVehiclesAround(params: MapVehicleModel.VehicleAroundRequest): Observable<List<VehicleDetail>>

    /**
     * Emits a flat List of PointTrip, while getTripByPaging wraps its result in
     * TripPointsPagingRp, so switching between the two changes how callers unpack results.
     */
    fun getTripByAll(params: TripModel.TripAllRequest): Observable<List<PointTrip>>

    fun getTripByPaging(params: TripModel.TripPagingRequest): Observable<TripPointsPagingRp>

    fun getReportTrip(params: ReportModel.ReportTripRequest): Observable<List<TripsReport>>

    fun getReportStop(params: ReportModel.ReportStopRequest): Observable<List<StopReport>>

    fun getReportRunningTime(params: ReportModel.ReportRunningTimeRequest): Observable<List<RunningTimeReport>>

    fun getReportSpeeding(params: ReportModel.ReportSpeedingRequest): Observable<List<SpeedingReport>>

    /**
     * These media calls take MediaModel requests and emit DTOs from the vms package.
     */
    fun getUserVehicleVMS(params: MediaModel.VehicleListRq): Observable<List<VehiclesVMS>>

    /**
     * The ip argument is separate from the LoginRq body, so the caller picks the host on each
     * call.
     */
    fun loginWithVMS(ip: String, params: MediaModel.LoginRq): Observable<AuthenticationVMS>

    fun getVideosHistory(params: MediaModel.VideoInfoRq): Observable<VideoInfoVMSRp>

    /**
     * Emits a Boolean rather than a response DTO.
     */
    fun markWatchCam(params: CamLiveModel.EventWatchCamRq): Observable<Boolean>

    /**
     * Both FTP upload calls take serverIP apart from their DownloadingModel request; the push
     * emits PushFTPVideoFileUploadResponse and the status call StatusFTPVideoFileUploadRp.
     */
    fun pushFPTUploadVideoFile(serverIP: String, params: DownloadingModel.PushFTPUploadVideoFileRequest): Observable<PushFTPVideoFileUploadResponse>

    fun getStatusFPTUploadVideoFile(serverIP: String, params: DownloadingModel.StatusFTPUploadVideoFileRequest): Observable<StatusFTPVideoFileUploadRp>

    /**
     * Takes only a url string and emits a DownloadTask from the vms package.
     */
    fun attemptToAddToDownloadVideo(url: String): Observable<DownloadTask>

    /**
     * Takes a bare List of MediaModel.VehicleConfig with no wrapper request and emits one
     * DevicesStatusVMS list.
     */
    fun getDeviceStatus(params: List<MediaModel.VehicleConfig>): Observable<List<DevicesStatusVMS>>

    /**
     * deleteNotification takes one NotificationDeleteRequest and emits NotificationStatusRp, while
     * deleteNotifications takes raw Int ids and emits DeleteNotificationsResponse.
     */
    fun deleteNotification(params: NotificationHistoryModel.NotificationDeleteRequest): Observable<NotificationStatusRp>

    fun deleteNotifications(params: List<Int>): Observable<DeleteNotificationsResponse>

    /**
     * markSeenNotification is overloaded; Kotlin picks the version by the argument's static type,
     * so a NotificationMarkReadByTimeRequest selects the next declaration, and both emit
     * NotificationStatusRp.
     */
    fun markSeenNotification(params: NotificationHistoryModel.NotificationMarkReadRequest): Observable<NotificationStatusRp>

    fun markSeenNotification(params: NotificationHistoryModel.NotificationMarkReadByTimeRequest): Observable<NotificationStatusRp>

    /**
     * Emits a single NotificationHistoryRp object, not a list.
     */
    fun getNotificationHistory(params: NotificationHistoryModel.NotificationHistoryRequest): Observable<NotificationHistoryRp>

    /**
     * Emits a List of UserPermission for the LoginModel request.
     */
    fun getUserPermissions(params: LoginModel.UserPermissionRequest): Observable<List<UserPermission>>

    fun sharingImage(params: UrlImageRq): Observable<String>

    /**
     * getAllPhoto emits a List of ImageData, while uploadImage emits one UploadImageRp for its
     * UploadImageRequest.
     */
    fun getAllPhoto(params: PhotosModel.PhotosRequest): Observable<List<ImageData>>

    fun uploadImage(params: UploadImageRequest): Observable<UploadImageRp>

    fun getVehicleListSignalReport(params: ReportModel.ReportLostSignalRequest): Observable<List<LostSignalReport>>

    fun getWarningVehicleReport(params: ReportModel.ReportWarningVehicleRequest): Observable<List<WarningVehicleReport>>

    fun getViolationByVehicleReport(params: ReportModel.ReportViolationVehicleRequest): Observable<List<ViolationByVehicleReport>>

    fun getGeWorkingTimeReport(params: ReportModel.ReportWorkingTimeRequest): Observable<List<WorkingTimeReport>>

    fun getCurrentFuelReport(params: ReportModel.ReportCurrentFuelRequest): Observable<List<CurrentFuelReport>>

    fun getDistanceFuelReport(params: ReportModel.ReportDistanceFuelRequest): Observable<List<DistanceFuelReport>>

    /**
     * The one ReportModel query that emits a single ListFuelStatisticReportResponse instead of a
     * List.
     */
    fun getListFuelStatisticReport(params: ReportModel.ReportListFuelStatisticRequest): Observable<ListFuelStatisticReportResponse>

    fun getFuelUsedReport(params: ReportModel.ReportFuelUsedRequest): Observable<List<FuelUsedReport>>

    fun getFuelConsumptionReport(params: ReportModel.ReportFuelConsumptionRequest): Observable<List<FuelConsumptionReport>>

    fun getRefuelingReport(params: ReportModel.ReportRefuelingRequest): Observable<List<RefuelingReport>>

    fun getFuelDairyReport(params: ReportModel.ReportFuelDairyRequest): Observable<List<FuelDiaryReport>>

    fun getOpenCloseDoorsReport(params: ReportModel.ReportOpenCloseDoorsVehicleRequest): Observable<List<OpenCloseDoorsReport>>

    fun getPassCheckPointReport(params: ReportModel.ReportPassCheckpointRequest): Observable<List<PassCheckpointReport>>

    /**
     * Its input type, ReportModel.CarOverTollStationReport, lacks the Request suffix the other
     * report inputs carry, and its result type is GetCarOverTollStationReport.
     */
    fun getCarOverTollStationReport(params: ReportModel.CarOverTollStationReport): Observable<List<GetCarOverTollStationReport>>

    /**
     * Takes a DownloadingModel.DownloadTimesEvent and emits one DownloadingTime; DownloadingModel
     * also supplies the input of markVideoDownloaded.
     */
    fun getDownloadTimes(params: DownloadingModel.DownloadTimesEvent): Observable<DownloadingTime>

    fun getCarInfo(deviceIdNo: String): Observable<CarInfoResponse>

    /**
     * getDrivers and upsertDriver both take bodies from dto.request; the first emits a List of
     * Driver, the second a single UpsertDriverResponse.
     */
    fun getDrivers(params: GetDriverRequest): Observable<List<Driver>>

    /**
     * Unlike the other ReportModel queries, its result DTO lives in dto.response.
     */
    fun getCarRunningTimeRouteReport(params: ReportModel.GetCarRunningTimeRouteReportRequest): Observable<List<GetCarRunningTimeRouteReportResponse>>

    fun upsertDriver(params: UpsertDriverRequest): Observable<UpsertDriverResponse>

    /**
     * getStopPoints and getRoutes take the same String groupId and emit lists of StopPoint and
     * Route respectively.
     */
    fun getStopPoints(groupId: String): Observable<List<StopPoint>>

    fun getRoutes(groupId: String): Observable<List<Route>>

    // VCS
    fun triggerDownloadVideoFileVCS(payload: VCSTriggerDownloadVideoFileRequest): Observable<DownloadVideoResponse>

    /**
     * Shares DownloadVideoResponse with triggerDownloadVideoFileVCS, so one response type covers
     * both triggering and checking a file.
     */
    fun getStatusFileDownloadVideoFileVCS(payload: VCSCheckVideoFileStatusRequest): Observable<DownloadVideoResponse>

    /**
     * The history request is passed inside VCSGetVideoFileHistoryRequestWrapper rather than
     * directly.
     */
    fun getVideoFileHistoryVCS(payload: VCSGetVideoFileHistoryRequestWrapper): Observable<VCSVideoFileHistoryRp>

    /**
     * Emits a List of WarningVehicleSdCard for the GetVehicleWarningSdCardRequest.
     */
    fun getVehicleWarningSDCard(payload: GetVehicleWarningSdCardRequest): Observable<List<WarningVehicleSdCard>>

    // ChangePassword
    fun changePassword(params: SettingModel.ChangePasswordRequest): Observable<Boolean>

    /**
     * setupNotificationConfig and getNotificationConfig each pair a dto.request body with a
     * dto.response result.
     */
    fun setupNotificationConfig(params: SetupNotificationConfigRequest): Observable<SetupNotificationConfigResponse>

    fun getNotificationConfig(params: GetNotificationConfigRequest): Observable<GetNotificationConfigResponse>

    /**
     * Takes a String deviceDNO and emits a raw String, not a config DTO.
     */
    fun getImageConfig(deviceDNO: String): Observable<String>
}
