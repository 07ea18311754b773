/*
 * Describes the tracking backend's HTTP endpoints as a Retrofit interface; Retrofit builds the
 * implementation at runtime from the annotations on each method. Callers pass either a
 * string-keyed map of query parameters or a request object for POST bodies. Each call returns a
 * cold RxJava 2 Observable that sends the request only when subscribed and emits the decoded
 * response body once. Every path is relative and resolves against the base URL of the Retrofit
 * instance that creates the service. The methods share no state, and the interface imposes no call
 * order.
 */
package com.quatezo.tracking.data.remote.service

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
import com.quatezo.tracking.data.remote.dto.request.UpsertDriverRequest
import com.quatezo.tracking.data.remote.dto.request.VCSCheckVideoFileStatusRequest
import com.quatezo.tracking.data.remote.dto.request.VCSGetVideoFileHistoryRequest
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

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit requires each method to carry exactly one HTTP method annotation and every parameter to
 * carry a Retrofit annotation. It checks both when the service is created or a method is first
 * used. Returning Observable also needs an RxJava 2 call adapter registered on the Retrofit
 * instance.
 */
interface APIService {

    /**
     * The request object is serialised into the POST body by the converter configured on the
     * Retrofit instance.
     */
    @POST("Drivers")
    fun upsertDriver(
        @Body params: UpsertDriverRequest
    ): Observable<UpsertDriverResponse>

    @GET("UserNotificationLogs/DeleteUserNotificationLog")
    fun deleteNotification(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<NotificationStatusRp>

    /**
     * The converter serialises the list of ids into the request body; an empty list still produces
     * a request.
     */
    @POST("UserNotificationLogs/DeleteUserNotificationLogs")
    fun deleteUserNotificationLogs(
        @Body params: List<Int>
    ): Observable<DeleteNotificationsResponse>

    /**
     * Returns the signal points as one unpaged list. The caller's map decides which vehicle and
     * time range are requested, and no keys are validated here.
     */
    @GET("cars/listcarsignalbyplate")
    fun getTripByAll(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<PointTrip>>

    @GET("cars/GetTimeAndDownloadInfo")
    fun getDownloadTimes(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<DownloadingTime>

    /**
     * The same kind of point listing, but the response decodes into a wrapper object rather than a
     * bare list.
     */
    @GET("cars/listcarsignalbyplate_paging")
    fun getTripByPaging(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<TripPointsPagingRp>

    /**
     * Registration travels entirely as query parameters of a GET request.
     */
    @GET("UserNotifications/SaveUserNotification_Login")
    fun pushFirebaseToken(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<PushFirebaseTokenRp>

    @GET("UserNotificationLogs/ListUserNotificationLog_paging")
    fun getNotificationHistory(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<NotificationHistoryRp>

    /**
     * Saving the notification configuration also uses GET, so every setting must be expressible as
     * a query string value.
     */
    @GET("UserNotifications/SaveUserNotification_Config")
    fun setupNotificationConfig(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<SetupNotificationConfigResponse>

    @GET("UserNotifications/GetUserNotification")
    fun getNotificationConfig(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<GetNotificationConfigResponse>

    @POST("UserNotificationLogs")
    fun markSeenNotification(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<NotificationStatusRp>

    /**
     * Same shape as markSeenNotification: a POST with an empty body and only query parameters.
     */
    @POST("UserNotificationLogs/SaveUserNotificationLogByTime")
    fun markSeenNotificationByTime(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<NotificationStatusRp>

    /**
     * Uses a paged listing path and returns a single wrapper object, unlike getAllVehicle, which
     * returns a bare list.
     */
    @GET("cars/listcarinfo_app_gsht_paging_new")
    fun getVehiclesStatus(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<VehicleStatusRp>

    @GET("Routes/ListStopPoint")
    fun getStopPoints(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<StopPoint>>

    @GET("Routes/ListRoute")
    fun getRoutes(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<Route>>

    /**
     * The Int is converted with toString(), so carId 42 becomes "carinfodetail_app_gsht?CarID=42".
     */
    @GET("cars/carinfodetail_app_gsht")
    fun getVehiclesDetail(
        @Query("CarID") carId: Int
    ): Observable<VehicleDetail>

    /**
     * The report endpoints from here to getPassCheckPointReport share one shape: the caller's map
     * supplies the filters and the JSON array decodes into a list of rows. Keys are not checked on
     * the client, so a misspelled key is sent as written.
     */
    @GET("reports/GetCarJourneyQC31Report")
    fun getReportTrip(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<TripsReport>>

    @GET("reports/GetCarSpeedQC31Report")
    fun getReportSpeeding(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<SpeedingReport>>

    @GET("reports/GetCarWorkingTimeReport")
    fun getGeWorkingTimeReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<WorkingTimeReport>>

    @GET("reports/GetCarOpenDoorReport")
    fun getOpenCloseDoorsReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<OpenCloseDoorsReport>>

    @GET("reports/GetCarFuelInDayReport")
    fun getFuelUsedReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<FuelUsedReport>>

    @GET("reports/GetCarInfoService")
    fun getVehiclesReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<VehicleInfoReport>>

    @GET("reports/GetCarInfoService_Warning")
    fun getWarningVehicleReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<WarningVehicleReport>>

    @GET("reports/GetCarTempReport")
    fun getTempReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<TempReport>>

    @GET("reports/GetCarFuelDiaryReport")
    fun getFuelDairyReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<FuelDiaryReport>>

    @GET("reports/GetCarAirCondReport")
    fun getGetOnOffAirReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<AirOnOffReport>>

    @GET("reports/GetCarAddFuelReport")
    fun getRefuelingReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<RefuelingReport>>

    /**
     * The element type is the response class itself, so each row in the array decodes into one
     * GetCarRunningTimeRouteReportResponse.
     */
    @GET("reports/GetCarRunningTimeRouteReport")
    fun getCarRunningTimeRouteReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<GetCarRunningTimeRouteReportResponse>>

    @GET("reports/GetCarLostSignalReport")
    fun getVehicleListSignalReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<LostSignalReport>>

    @GET("reports/GetCarLostFuelReport")
    fun getFuelConsumptionReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<FuelConsumptionReport>>

    @GET("reports/GetCarGeneralReport")
    fun getGeneralReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<GeneralReport>>

    @GET("reports/GetOverSpeed")
    fun getReportOverSpeeding(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<OverSpeedingReport>>

    @GET("reports/GetCarRunningTimeReport")
    fun getReportRunningTime(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<RunningTimeReport>>

    @GET("reports/GetStatisticViolationReport")
    fun getViolationByVehicleReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<ViolationByVehicleReport>>

    @GET("reports/GetCarOverTollStationReport")
    fun getCarOverTollStationReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<GetCarOverTollStationReport>>

    @GET("reports/GetCarStop")
    fun getReportStop(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<StopReport>>

    @GET("reports/GetCarCurrentFuelReport")
    fun getCurrentFuelReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<CurrentFuelReport>>

    @GET("reports/GetCarDistanceFuelReport")
    fun getDistanceFuelReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<DistanceFuelReport>>

    @GET("reports/GetCarStopPointReport")
    fun getPassCheckPointReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<PassCheckpointReport>>

    /**
     * Unlike the neighbouring reports, the body decodes into a single wrapper object rather than a
     * list.
     */
    @GET("reports/ListFuelStatisticReport")
    fun getListFuelStatisticReport(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<ListFuelStatisticReportResponse>

    @GET
    fun attemptToAddingDownload(
        @Url url: String
    ): Observable<DownloadTask>

    /**
     * Decoding the body as a plain String needs a converter on the Retrofit instance that can
     * produce String.
     */
    @GET("Users/GetOption")
    fun getBaseUrl(
        @Query("code") code: String
    ): Observable<String>

    /**
     * The trailing slash is part of the relative path and is kept in the request. Retrofit
     * URL-encodes both values, so characters such as '&' in a password cannot split the query.
     */
    @GET("Users/Login/")
    fun login(
        @Query("UserName") userName: String,
        @Query("Password") password: String
    ): Observable<Authentication>

    @GET("Users/ChangePassword")
    fun getChangePassword(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<Boolean>

    /**
     * Both ints are sent with toString(), for example UserID=7 and Type=1.
     */
    @GET("Users/GetFunctions")
    fun getUserPermissions(
        @Query("UserID") userId: Int,
        @Query("Type") type: Int
    ): Observable<List<UserPermission>>

    @GET("cars/listcarbydistance_app_gsht")
    fun getVehicleAround(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<VehicleDetail>>

    /**
     * The same three parameters reappear in getVehicleWarningSDCard; groupId is sent as a string
     * without conversion.
     */
    @GET("cars/listcarinfo_app_gsht")
    fun getAllVehicle(
        @Query("UserID") userId: Int,
        @Query("GroupID") groupId: String,
        @Query("UserType") userType: Int
    ): Observable<List<VehicleList>>

    @GET("cars/listcarimage")
    fun getAllPhoto(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<ImageData>>

    @Multipart
    @POST("Cams/UploadImage")
    fun uploadImage(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @Part body: MultipartBody.Part
    ): Observable<UploadImageRp>

    /**
     * The IMEI is sent as a URL-encoded query value, and the reply is read as a raw String.
     */
    @GET("Cams/GetRuleIDByImei2")
    fun getImageConfig(
        @Query("imei") imei: String
    ): Observable<String>

    @GET("cars/SaveUserCamera")
    fun markWatchCam(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<Boolean>

    @GET("Cams/GetInfoByImei")
    fun getCarInfo(
        @Query("imei") imei: String
    ): Observable<CarInfoResponse>

    /**
     * A GET that records a download count; its plain String reply relies on the same
     * String-capable converter as getBaseUrl.
     */
    @GET("cars/SaveTotalDownload")
    fun markVideoDownloaded(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<String>

    /**
     * The UrlImageRq object is serialised as the POST body, and the reply is decoded as a String.
     */
    @POST("cars/SaveImage")
    fun sharingImage(
        @Body params: UrlImageRq
    ): Observable<String>

    @GET("Cams/ListSDCardInfo")
    fun getVehicleWarningSDCard(
        @Query("UserID") userId: Int,
        @Query("GroupID") groupId: String,
        @Query("UserType") userType: Int
    ): Observable<List<WarningVehicleSdCard>>

    @GET("drivers/listdriver_app")
    fun getDrivers(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<Driver>>

    /**
     * Pairing is requested with GET, so the whole driver and vehicle selection must fit in the
     * query map.
     */
    @GET("drivers/WriteToCard_App")
    fun pairVehicleToDriver(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<String>

    /**
     * The .action paths resolve against the same base URL as every other method. Reaching a
     * different server therefore needs a Retrofit instance built with that server's base URL.
     */
    @GET("StandardApiAction_login.action")
    fun loginWithVMS(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<AuthenticationVMS>

    @GET("cars/ListCarCameraByUserV2")
    fun getUserVehicleVMS(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<VehiclesVMS>>

    @GET("StandardApiAction_getVideoFileInfo.action")
    fun getVideosHistory(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<VideoInfoVMSRp>

    @GET("Device/ListDeviceStatus")
    fun getDeviceStatus(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<List<DevicesStatusVMS>>

    /**
     * The body must decode to a Boolean; a body that cannot be read as one arrives as an error
     * through onError.
     */
    @GET("vehicle/CheckOnline")
    fun getDeviceStatusNewFlow(
        @Query("DevIDNO") deviceIdNo: String
    ): Observable<Boolean>

    /**
     * The trailing comma after the only parameter is allowed by Kotlin and changes nothing in the
     * request.
     */
    @GET("StandardApiAction_ftpUpload.action")
    fun pushFPTUploadVideoFile(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
    ): Observable<PushFTPVideoFileUploadResponse>

    /**
     * Same parameter shape as pushFPTUploadVideoFile; the map is expected to identify the upload
     * whose status is wanted.
     */
    @GET("StandardApiAction_queryFtpStatus.action")
    fun getStatusFPTUploadVideoFile(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
    ): Observable<StatusFTPVideoFileUploadRp>

    /**
     * The token query is written into the relative path, so Retrofit sends it unchanged with every
     * call alongside the serialised request body.
     */
    @POST("CheckStatusUploadToFtpServer?token=API_TOKEN")
    fun getStatusFileDownloadVideoFileVCS(
        @Body payload: VCSCheckVideoFileStatusRequest
    ): Observable<DownloadVideoResponse>

    /**
     * Shares the fixed token query and the DownloadVideoResponse type with
     * getStatusFileDownloadVideoFileVCS, so both replies decode into the same class.
     */
    @POST("StartUploadToFtpServer?token=API_TOKEN")
    fun triggerDownloadVideoFileVCS(
        @Body payload: VCSTriggerDownloadVideoFileRequest
    ): Observable<DownloadVideoResponse>

    /**
     * Another POST with the same fixed token in its path; the request object is serialised as the
     * body and the reply decodes into a history wrapper.
     */
    @POST("GetListAVResources?token=API_TOKEN")
    fun getVideoFileHistory(
        @Body payload: VCSGetVideoFileHistoryRequest
    ): Observable<VCSVideoFileHistoryRp>
}
