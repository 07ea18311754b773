/*
 * Declares the app's remote operations as one interface in which every method returns an
 * io.reactivex Observable of its result type. Most methods take a request class nested in a screen
 * model such as ReportModel, TripModel or MediaModel; the rest take plain Strings, Ints, lists or
 * classes from the dto.request package. Nothing in the interface keeps state or fixes an order of
 * calls between methods.
 */
package com.quatezo.tracking.data

import com.quatezo.tracking.commons.UploadImageConfig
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

/**
 * Callers read each result by subscribing to the returned Observable; the interface itself says
 * nothing about threads or how many values arrive.
 */
interface DataSource {
    /**
     * Emits a bare String rather than a response DTO.
     */
    fun sharingImage(params: UrlImageRq): Observable<String>

    /// Car Detail
    fun getDrivers(params: GetDriverRequest): Observable<List<Driver>>
    /**
     * Unlike getDrivers, which emits a List, this emits a single UpsertDriverResponse.
     */
    fun upsertDriver(params: UpsertDriverRequest): Observable<UpsertDriverResponse>
    /**
     * Keyed by a raw groupId String instead of a request object; each emission is a whole List.
     */
    fun getRoutes(groupId: String): Observable<List<Route>>
    /**
     * Takes the same groupId String as getRoutes and emits StopPoint lists.
     */
    fun getStopPoints(groupId: String): Observable<List<StopPoint>>
    /**
     * Returns a bare String, like sharingImage, rather than a response type.
     */
    fun pairVehicleToDriver(params: PairVehicleToDriverRequest): Observable<String>
    /**
     * Keyed by the device's id string alone, as is getImageConfig below.
     */
    fun getCarInfo(deviceIdNo: String): Observable<CarInfoResponse>
    /**
     * UploadImageConfig is the type that String.extractImageConfig builds from a
     * "baseUrl#skipTime#type" string.
     */
    fun getImageConfig(deviceIdNo: String): Observable<UploadImageConfig>
    /**
     * The request and reply are their own types, separate from the UploadImageConfig emitted
     * above.
     */
    fun uploadImage(params: UploadImageRequest): Observable<UploadImageRp>

    // Report
    fun getPassCheckPointReport(params: ReportModel.ReportPassCheckpointRequest): Observable<List<PassCheckpointReport>>
    /**
     * Each report call in this block takes its own ReportModel request class and emits a List of
     * its own row type, so one report's shape can change without touching the others.
     */
    fun getTempReport(params: ReportModel.ReportTempRequest): Observable<List<TempReport>>
    fun getRefuelingReport(params: ReportModel.ReportRefuelingRequest): Observable<List<RefuelingReport>>
    fun getGeneralReport(params: ReportModel.ReportGeneralRequest): Observable<List<GeneralReport>>
    fun getFuelUsedReport(params: ReportModel.ReportFuelUsedRequest): Observable<List<FuelUsedReport>>
    fun getGetOnOffAirReport(params: ReportModel.ReportAirOnOffRequest): Observable<List<AirOnOffReport>>
    fun getDistanceFuelReport(params: ReportModel.ReportDistanceFuelRequest): Observable<List<DistanceFuelReport>>
    fun getCurrentFuelReport(params: ReportModel.ReportCurrentFuelRequest): Observable<List<CurrentFuelReport>>
    fun getFuelDairyReport(params: ReportModel.ReportFuelDairyRequest): Observable<List<FuelDiaryReport>>
    /**
     * Named request rather than get, yet it follows the same request-to-List pattern.
     */
    fun requestReportStop(params: ReportModel.ReportStopRequest): Observable<List<StopReport>>
    fun getWarningVehicleReport(params: ReportModel.ReportWarningVehicleRequest): Observable<List<WarningVehicleReport>>
    fun getGeWorkingTimeReport(params: ReportModel.ReportWorkingTimeRequest): Observable<List<WorkingTimeReport>>
    fun getFuelConsumptionReport(params: ReportModel.ReportFuelConsumptionRequest): Observable<List<FuelConsumptionReport>>
    fun requestReportTrips(params: ReportModel.ReportTripRequest): Observable<List<TripsReport>>
    /**
     * The parameter type ReportModel.CarOverTollStationReport is the request here; rows come back
     * as GetCarOverTollStationReport.
     */
    fun getCarOverTollStationReport(params: ReportModel.CarOverTollStationReport): Observable<List<GetCarOverTollStationReport>>
    /**
     * Unlike its neighbours this emits one ListFuelStatisticReportResponse, not a List of rows.
     */
    fun getListFuelStatisticReport(params: ReportModel.ReportListFuelStatisticRequest): Observable<ListFuelStatisticReportResponse>
    fun getVehiclesReport(params: ReportModel.ReportVehicleDetailRequest): Observable<List<VehicleInfoReport>>
    /**
     * Both read trip points: this emits one TripPointsPagingRp wrapper per request, while
     * requestTripByAll emits the PointTrip items directly as a List.
     */
    fun requestTripByPaging(params: TripModel.TripPagingRequest): Observable<TripPointsPagingRp>
    fun requestTripByAll(params: TripModel.TripAllRequest): Observable<List<PointTrip>>
    /**
     * Emits NotificationHistory items, a type nested in NotificationHistoryRp.
     */
    fun getNotificationHistory(params: NotificationHistoryModel.NotificationHistoryRequest): Observable<List<NotificationHistoryRp.NotificationHistory>>
    /**
     * Takes the same NotificationHistoryRequest as getNotificationHistory but emits only an Int.
     */
    fun getNotificationCount(params: NotificationHistoryModel.NotificationHistoryRequest): Observable<Int>
    /**
     * markSeenNotification is overloaded; Kotlin picks the version from the argument's static
     * type, and both emit NotificationStatusRp.
     */
    fun markSeenNotification(params: NotificationHistoryModel.NotificationMarkReadByTimeRequest): Observable<NotificationStatusRp>
    fun markSeenNotification(params: NotificationHistoryModel.NotificationMarkReadRequest): Observable<NotificationStatusRp>
    /**
     * Separate from deleteNotifications further down, which takes a raw List<Int> and emits
     * DeleteNotificationsResponse instead of NotificationStatusRp.
     */
    fun deleteNotification(params: NotificationHistoryModel.NotificationDeleteRequest): Observable<NotificationStatusRp>
    /**
     * Takes ReportLostSignalRequest from ReportModel and emits LostSignalReport rows like the
     * report calls above.
     */
    fun getVehicleListSignalReport(params: ReportModel.ReportLostSignalRequest): Observable<List<LostSignalReport>>

    // Setting
    fun changePassword(params: SettingModel.ChangePasswordRequest): Observable<Boolean>

    //MapVehicle
    fun requestGetAllVehicle(params: LoginModel.VehiclesRequest): Observable<List<VehicleList>>
    /**
     * Emits one VehicleStatusRp, not a List, unlike requestGetAllVehicle.
     */
    fun requestGetVehiclesStatus(params: HomeModel.RequestGetVehicleStatus): Observable<VehicleStatusRp>
    /**
     * Filed under the map calls but shaped like the reports: a ReportModel request in, a List of
     * OpenCloseDoorsReport rows out.
     */
    fun requestOpenCloseDoorsReport(params: ReportModel.ReportOpenCloseDoorsVehicleRequest): Observable<List<OpenCloseDoorsReport>>
    /**
     * Its request, like requestGetAllVehicle's, is nested in LoginModel.
     */
    fun requestGetUserPermissions(params: LoginModel.UserPermissionRequest): Observable<List<UserPermission>>
    /**
     * Keyed by a plain Int car id and emits one VehicleDetail; requestGetVehiclesAround emits the
     * same type as a List.
     */
    fun requestGetVehiclesDetail(carId: Int): Observable<VehicleDetail>
    fun requestGetVehiclesAround(params: MapVehicleModel.VehicleAroundRequest): Observable<List<VehicleDetail>>

    //VMS
    fun loginWithVMS(ip: String, params: MediaModel.LoginRq): Observable<AuthenticationVMS>
    /**
     * Unlike loginWithVMS, which takes an ip String beside its request, the other calls in this
     * VMS block carry only a request object, list or url.
     */
    fun getUserVehicleVMS(params: MediaModel.VehicleListRq): Observable<List<VehiclesVMS>>
    /**
     * Emits one VideoInfoVMSRp rather than a List.
     */
    fun getVideosHistory(params: MediaModel.VideoInfoRq): Observable<VideoInfoVMSRp>
    /**
     * Emits only a Boolean.
     */
    fun markWatchCam(params: CamLiveModel.EventWatchCamRq): Observable<Boolean>
    /**
     * Takes a raw url String and emits a DownloadTask.
     */
    fun attemptToAddToDownloadVideo(url: String): Observable<DownloadTask>
    /**
     * Takes a List of MediaModel.VehicleConfig in one call and emits a List of DevicesStatusVMS.
     */
    fun getDeviceStatus(params: List<MediaModel.VehicleConfig>): Observable<List<DevicesStatusVMS>>

    //Map
    fun requestReportOverSpeeding(params: ReportModel.ReportOverSpeedingRequest): Observable<List<OverSpeedingReport>>
    /**
     * Separate from requestReportOverSpeeding above: each has its own request and row types.
     */
    fun requestReportSpeeding(params: ReportModel.ReportSpeedingRequest): Observable<List<SpeedingReport>>
    fun requestViolationByVehicleReport(params: ReportModel.ReportViolationVehicleRequest): Observable<List<ViolationByVehicleReport>>
    /**
     * Emits RunningTimeReport rows, while getCarRunningTimeRouteReport below emits
     * GetCarRunningTimeRouteReportResponse items from its own request.
     */
    fun requestReportRunningTime(params: ReportModel.ReportRunningTimeRequest): Observable<List<RunningTimeReport>>
    /**
     * Goes with setupNotificationConfig below: each has its own request and response class from
     * the dto.request and dto.response packages.
     */
    fun getNotificationConfig(params: GetNotificationConfigRequest): Observable<GetNotificationConfigResponse>
    fun setupNotificationConfig(params: SetupNotificationConfigRequest): Observable<SetupNotificationConfigResponse>
    /**
     * Takes a raw List<Int> rather than a request class.
     */
    fun deleteNotifications(params: List<Int>): Observable<DeleteNotificationsResponse>
    fun getCarRunningTimeRouteReport(params: ReportModel.GetCarRunningTimeRouteReportRequest): Observable<List<GetCarRunningTimeRouteReportResponse>>

    /**
     * The only method here that takes a user name and password as plain Strings; it emits an
     * Authentication.
     */
    fun requestLogin(userName: String, password: String): Observable<Authentication>
    /**
     * Takes a LoginModel.Option and emits a bare String.
     */
    fun requestGetOptions(params: LoginModel.Option): Observable<String>
    /**
     * Emits a PushFirebaseTokenRp from the vms dto package.
     */
    fun pushFirebaseToken(params: MainModel.FirebaseTokenRemote): Observable<PushFirebaseTokenRp>
    /**
     * Checking status and triggering a download share the DownloadVideoResponse reply type.
     */
    fun getStatusFileDownloadVideoFileVCS(payload: VCSCheckVideoFileStatusRequest): Observable<DownloadVideoResponse>
    fun triggerDownloadVideoFileVCS(payload: VCSTriggerDownloadVideoFileRequest): Observable<DownloadVideoResponse>
    fun markVideoDownloaded(params: DownloadingModel.DownloadEvent): Observable<String>
    /**
     * Takes a request wrapper rather than a bare request and emits a List of VCSVideoHistoryFile.
     */
    fun getVideoFileHistoryVCS(payload: VCSGetVideoFileHistoryRequestWrapper): Observable<List<VCSVideoHistoryFile>>
    /**
     * Emits one DownloadingTime for a DownloadTimesEvent.
     */
    fun getDownloadTimes(params: DownloadingModel.DownloadTimesEvent): Observable<DownloadingTime>
    /**
     * Both FPT calls take a serverIP String beside the request, so the caller passes it on every
     * call.
     */
    fun getStatusFPTUploadVideoFile(serverIP: String, params: DownloadingModel.StatusFTPUploadVideoFileRequest): Observable<StatusFTPVideoFileUploadRp>
    fun pushFPTUploadVideoFile(serverIP: String, params: DownloadingModel.PushFTPUploadVideoFileRequest): Observable<PushFTPVideoFileUploadResponse>
    /**
     * Emits ImageData items as a List for one PhotosRequest.
     */
    fun getAllPhoto(params: PhotosModel.PhotosRequest): Observable<List<ImageData>>

    /**
     * Takes a GetVehicleWarningSdCardRequest and emits a List of WarningVehicleSdCard.
     */
    fun getVehicleWarningSDCard(payload: GetVehicleWarningSdCardRequest): Observable<List<WarningVehicleSdCard>>
}
