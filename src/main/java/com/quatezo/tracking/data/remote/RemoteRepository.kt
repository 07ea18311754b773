package com.quatezo.tracking.data.remote

import com.quatezo.tracking.App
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
import com.quatezo.tracking.data.remote.dto.helper.RequestCamStatus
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
import com.quatezo.tracking.data.remote.service.APIService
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

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Gets its ServiceGenerator through constructor injection. Apart from the lazily built default
 * service it keeps no state of its own: URLs, session tokens and server lists are read from
 * App.shared.vcsTracking at each call.
 */
class RemoteRepository @Inject constructor(
  private val serviceGenerator: ServiceGenerator
) : RemoteSource {
  /**
   * Built once on first access and reused after that. It never reads vcsTracking.baseUrl, so the
   * three calls that use it can run before any base URL has been stored.
   */
  private val serviceWithBaseUrlDefault by lazy {
    serviceGenerator.createService(APIService::class.java, "http://fleet-api.example:90/api/")
  }

  /**
   * Passes both credentials straight to the default-host service. Empty strings are not checked
   * here.
   */
  override fun login(userName: String, password: String): Observable<Authentication> {
    return serviceWithBaseUrlDefault.login(
      userName,
      password
    )
  }

  /**
   * Sends only the option's code to the default host and emits the server's reply as a plain
   * String.
   */
  override fun getBaseUrl(params: LoginModel.Option): Observable<String> {
    return serviceWithBaseUrlDefault.getBaseUrl(params.code)
  }

  /**
   * Like most methods below, this builds a new service for each call from vcsTracking.baseUrl. The
   * `!!` throws NullPointerException when the method is called, before any Observable exists, if
   * no base URL has been stored.
   */
  override fun getAllVehicle(params: LoginModel.VehiclesRequest): Observable<List<VehicleList>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getAllVehicle(params.userID, params.groupID, params.userType)
  }

  /**
   * Uses the default host rather than the stored base URL. The user id and Type go as separate
   * arguments instead of through serializeToMap.
   */
  override fun getUserPermissions(params: LoginModel.UserPermissionRequest): Observable<List<UserPermission>> {
    return serviceWithBaseUrlDefault.getUserPermissions(
      params.userID, params.Type
    )
  }

  /**
   * Converts the whole request object with serializeToMap before sending it. Every request-object
   * method below follows this pattern.
   */
  override fun getVehicleStatus(params: HomeModel.RequestGetVehicleStatus): Observable<VehicleStatusRp> {
    return serviceGenerator.createService(APIService::class.java, App.shared.vcsTracking.baseUrl!!)
      .getVehiclesStatus(serializeToMap(params))
  }

  /**
   * Takes a bare car id, so nothing is serialized.
   */
  override fun getVehiclesDetail(carId: Int): Observable<VehicleDetail> {
    return serviceGenerator.createService(
      APIService::class.java,
      App.shared.vcsTracking.baseUrl!!
    ).getVehiclesDetail(carId)
  }

  override fun getVehiclesAround(params: MapVehicleModel.VehicleAroundRequest): Observable<List<VehicleDetail>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getVehicleAround(serializeToMap(params))
  }

  /**
   * Emits the complete point list in one response. getTripByPaging below wraps its points in a
   * TripPointsPagingRp instead.
   */
  override fun getTripByAll(params: TripModel.TripAllRequest): Observable<List<PointTrip>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getTripByAll(serializeToMap(params))
  }

  override fun getTripByPaging(params: TripModel.TripPagingRequest): Observable<TripPointsPagingRp> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getTripByPaging(serializeToMap(params))
  }

  /**
   * Each report method from here through getRefuelingReport has the same shape: serialize the
   * ReportModel request, call the matching endpoint on the stored base URL, and emit whatever the
   * service returns. Nothing here filters, retries or replaces errors.
   */
  override fun getReportSpeeding(params: ReportModel.ReportSpeedingRequest): Observable<List<SpeedingReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getReportSpeeding(serializeToMap(params))
  }

  override fun getReportOverSpeeding(params: ReportModel.ReportOverSpeedingRequest): Observable<List<OverSpeedingReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getReportOverSpeeding(serializeToMap(params))
  }

  override fun getReportStop(params: ReportModel.ReportStopRequest): Observable<List<StopReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getReportStop(serializeToMap(params))
  }

  override fun getReportRunningTime(params: ReportModel.ReportRunningTimeRequest): Observable<List<RunningTimeReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getReportRunningTime(serializeToMap(params))
  }

  override fun getReportTrip(params: ReportModel.ReportTripRequest): Observable<List<TripsReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getReportTrip(serializeToMap(params))
  }

  override fun getViolationByVehicleReport(params: ReportModel.ReportViolationVehicleRequest): Observable<List<ViolationByVehicleReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getViolationByVehicleReport(serializeToMap(params))
  }

  override fun getOpenCloseDoorsReport(params: ReportModel.ReportOpenCloseDoorsVehicleRequest): Observable<List<OpenCloseDoorsReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getOpenCloseDoorsReport(serializeToMap(params))
  }

  override fun getGeneralReport(params: ReportModel.ReportGeneralRequest): Observable<List<GeneralReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getGeneralReport(serializeToMap(params))
  }

  override fun getVehiclesReport(params: ReportModel.ReportVehicleDetailRequest): Observable<List<VehicleInfoReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getVehiclesReport(serializeToMap(params))
  }

  override fun getVehicleListSignalReport(params: ReportModel.ReportLostSignalRequest): Observable<List<LostSignalReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getVehicleListSignalReport(serializeToMap(params))
  }

  override fun getDistanceFuelReport(params: ReportModel.ReportDistanceFuelRequest): Observable<List<DistanceFuelReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getDistanceFuelReport(serializeToMap(params))
  }

  override fun getGetOnOffAirReport(params: ReportModel.ReportAirOnOffRequest): Observable<List<AirOnOffReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getGetOnOffAirReport(serializeToMap(params))
  }

  override fun getGeWorkingTimeReport(params: ReportModel.ReportWorkingTimeRequest): Observable<List<WorkingTimeReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getGeWorkingTimeReport(serializeToMap(params))
  }

  override fun getPassCheckPointReport(params: ReportModel.ReportPassCheckpointRequest): Observable<List<PassCheckpointReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getPassCheckPointReport(serializeToMap(params))
  }

  override fun getTempReport(params: ReportModel.ReportTempRequest): Observable<List<TempReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getTempReport(serializeToMap(params))
  }

  override fun getWarningVehicleReport(params: ReportModel.ReportWarningVehicleRequest): Observable<List<WarningVehicleReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getWarningVehicleReport(serializeToMap(params))
  }

  override fun getCurrentFuelReport(params: ReportModel.ReportCurrentFuelRequest): Observable<List<CurrentFuelReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getCurrentFuelReport(serializeToMap(params))
  }

  override fun getFuelConsumptionReport(params: ReportModel.ReportFuelConsumptionRequest): Observable<List<FuelConsumptionReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getFuelConsumptionReport(serializeToMap(params))
  }

  override fun getFuelUsedReport(params: ReportModel.ReportFuelUsedRequest): Observable<List<FuelUsedReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getFuelUsedReport(serializeToMap(params))
  }

  /**
   * The only report in this group that emits a single response object rather than a list.
   */
  override fun getListFuelStatisticReport(params: ReportModel.ReportListFuelStatisticRequest): Observable<ListFuelStatisticReportResponse> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getListFuelStatisticReport(serializeToMap(params))
  }

  override fun getCarOverTollStationReport(params: ReportModel.CarOverTollStationReport): Observable<List<GetCarOverTollStationReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getCarOverTollStationReport(serializeToMap(params))
  }

  override fun getCarRunningTimeRouteReport(params: ReportModel.GetCarRunningTimeRouteReportRequest): Observable<List<GetCarRunningTimeRouteReportResponse>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getCarRunningTimeRouteReport(serializeToMap(params))
  }

  override fun getFuelDairyReport(params: ReportModel.ReportFuelDairyRequest): Observable<List<FuelDiaryReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getFuelDairyReport(serializeToMap(params))
  }

  override fun getRefuelingReport(params: ReportModel.ReportRefuelingRequest): Observable<List<RefuelingReport>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getRefuelingReport(serializeToMap(params))
  }

  /**
   * The server's Boolean is emitted unchanged. The password request is serialized like any other
   * request.
   */
  override fun changePassword(params: SettingModel.ChangePasswordRequest): Observable<Boolean> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getChangePassword(serializeToMap(params))
  }

  override fun getAllPhoto(params: PhotosModel.PhotosRequest): Observable<List<ImageData>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getAllPhoto(serializeToMap(params))
  }

  /**
   * Targets the VMS web port on the given ip (isAPI = false) instead of the stored base URL. The
   * AuthenticationVMS it emits is not kept here, so any session it carries must be stored by the
   * caller.
   */
  override fun loginWithVMS(ip: String, params: MediaModel.LoginRq): Observable<AuthenticationVMS> {
    return serviceGenerator.createService(
      APIService::class.java, toDomainVMS(ip, false)
    ).loginWithVMS(serializeToMap(params))
  }

  /**
   * Although it returns VMS vehicles, this request goes to the stored base URL and not to a VMS
   * server.
   */
  override fun getUserVehicleVMS(params: MediaModel.VehicleListRq): Observable<List<VehiclesVMS>> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).getUserVehicleVMS(serializeToMap(params))
  }

  /**
   * Sends one status request per server batch or per new-flow device, then zips all answers into
   * one flat list. A failing server contributes an empty list instead of failing the whole result.
   */
  override fun getDeviceStatus(params: List<MediaModel.VehicleConfig>): Observable<List<DevicesStatusVMS>> {
    // Group device ids by server ip; VMS servers are queried in batches of 80, new-flow servers per device
    val paramTemp = mutableMapOf<String?, String?>()
    // Builds a map from ip to a comma-joined DevIDNO string. For example, [(A,d1),(A,d2),(B,d3)]
    // gives {A:"d1,d2", B:"d3"}. A null ip is kept as its own key, and a repeated device id is
    // appended again.
    params.forEach {
      if (paramTemp.containsKey(it.ip)) paramTemp[it.ip] += ",${it.DevIDNO}"
      else paramTemp[it.ip] = it.DevIDNO
    }

    // Holds (server ip, device id or comma-joined batch) pairs. Each pair becomes exactly one
    // request below.
    val result = mutableListOf<Pair<String?, String?>>()
    paramTemp.forEach { p ->
      p.value?.split(",")?.let {
        if (it.isNotEmpty()) {
          // With 170 ids on one VMS server, chunked(80) yields batches of 80, 80 and 10, which
          // means three requests.
          it.chunked(80).forEach { array ->
            var isNewFlow = false
            // On a new-flow server every id in the batch becomes its own pair, so batching has no
            // effect there. isNewFlow only stops the joined batch from being added as well.
            if (App.shared.vcsTracking.serverCamsNewFlow.contains(p.key)) {
              isNewFlow = true
              array.forEach { devIdNo ->
                result.add(p.key to devIdNo)
              }
            }
            // For the example above, with B on the new-flow list, result is [(A,"d1,d2"),
            // (B,"d3")].
            if (!isNewFlow) result.add(p.key to array.joinToString(","))
          }
        }
      }
    }
    // The serverCamsNewFlow check is repeated here and has to agree with the one above, because
    // only single ids are paired for VCS. A VMS batch gets a trailing comma, so "d1,d2" is sent as
    // "d1,d2,". A null ip becomes an empty string.
    val requests = result.map {
      if (App.shared.vcsTracking.serverCamsNewFlow.contains(it.first)) RequestCamStatus.VCS(
        it.first ?: "",
        it.second.toString()
      )
      else RequestCamStatus.VMS(it.first ?: "", MediaModel.VehicleStatus("${it.second},"))
    }

    // Zip over an empty list of sources completes without emitting anything. This early return
    // makes sure subscribers still get an empty list.
    if (requests.isEmpty()) return Observable.just(listOf())
    // Zip emits once every source has emitted. Since each source here is a single service call,
    // one combined list is expected.
    return Observable.zip(requests.map {
      when (it) {
        is RequestCamStatus.VMS -> {
          // VMS status goes to the API port with the serialized VehicleStatus. onErrorReturn turns
          // a failed server into an empty list, so one unreachable server does not fail the whole
          // zip.
          serviceGenerator.createService(
            APIService::class.java,
            toDomainVMS(it.ip, true)
          ).getDeviceStatus(serializeToMap(it.deviceIdNos)).onErrorReturn { arrayListOf() }
        }
        is RequestCamStatus.VCS -> {
          // A new-flow server answers with one Boolean per device. boolToDevicesStatus wraps it in
          // a one-element list so that both branches emit the same type.
          serviceGenerator.createService(
            APIService::class.java,
            toDomainVCS(it.ip)
          ).getDeviceStatusNewFlow(it.deviceIdNo).map { isOnline -> boolToDevicesStatus(it.deviceIdNo, isOnline) }.onErrorReturn { arrayListOf() }
        }
      }
    }) {
      // The zipper receives the answers as an array in source order. Each element is cast back to
      // a list of DevicesStatusVMS and appended.
      mutableListOf<DevicesStatusVMS>().apply {
        // The output is therefore grouped by server in the order each ip first appeared in params,
        // then by batch, not in the original params order.
        it.forEach { devices ->
          addAll(devices as List<DevicesStatusVMS>)
        }
      }
    }
  }

  /**
   * The host comes from the cached VMS vehicle whose devIDNO matches. The jsession value comes
   * from getVMSServerIPByDevIDNO for the same DevIDNO.
   */
  override fun getVideosHistory(params: MediaModel.VideoInfoRq): Observable<VideoInfoVMSRp> {
    val vehicle = App.shared.vcsTracking.vehiclesVMS.find { it.devIDNO == params.DevIDNO }
     // Uses the VMS web port (isAPI = false), like the login and FTP calls.
     return serviceGenerator.createService(
       APIService::class.java,
      toDomainVMS(vehicle?.serverIP, false)
     ).getVideosHistory(toParamVMS(params, App.shared.vcsTracking.getVMSServerIPByDevIDNO(params.DevIDNO)))
  }

  /**
   * Posts the UrlImageRq object as is, not a serialized map.
   */
  override fun sharingImage(params: UrlImageRq): Observable<String> {
    return serviceGenerator.createService(
      APIService::class.java, App.shared.vcsTracking.baseUrl!!
    ).sharingImage(params)
  }

  override fun markWatchCam(params: CamLiveModel.EventWatchCamRq): Observable<Boolean> {
    // A null or empty stored base URL emits false at once with no request. The `!!` inside is only
    // reached after that check.
    return App.shared.vcsTracking.baseUrl?.let {
      if (it.isNullOrEmpty()) Observable.just(false)
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).markWatchCam(serializeToMap(params))
    } ?: Observable.just(false)
  }

  /**
   * Same guard as markWatchCam. With no usable base URL it emits an empty PushFirebaseTokenRp
   * instead of an error.
   */
  override fun pushFirebaseToken(params: MainModel.FirebaseTokenRemote): Observable<PushFirebaseTokenRp> {
    return App.shared.vcsTracking.baseUrl?.let {
      if (it.isNullOrEmpty()) Observable.just(PushFirebaseTokenRp())
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).pushFirebaseToken(serializeToMap(params))
    } ?: Observable.just(PushFirebaseTokenRp())
  }

  /**
   * Expression-bodied form of the same guard. It emits an empty NotificationHistoryRp when no base
   * URL is stored.
   */
  override fun getNotificationHistory(params: NotificationHistoryModel.NotificationHistoryRequest): Observable<NotificationHistoryRp> = App.shared.vcsTracking.baseUrl?.let {
    if (it.isNullOrEmpty()) Observable.just(NotificationHistoryRp())
    else serviceGenerator.createService(
      APIService::class.java,
      App.shared.vcsTracking.baseUrl!!
    ).getNotificationHistory(serializeToMap(params))
  } ?: Observable.just(NotificationHistoryRp())

  /**
   * Two overloads share this name, and the request type picks the endpoint: this one marks
   * notifications read by time. Both emit NotificationStatusRp("") when no base URL is stored.
   */
  override fun markSeenNotification(params: NotificationHistoryModel.NotificationMarkReadByTimeRequest): Observable<NotificationStatusRp> {
    return App.shared.vcsTracking.baseUrl?.let {
      if (it.isNullOrEmpty()) Observable.just(NotificationStatusRp(""))
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).markSeenNotificationByTime(serializeToMap(params))
    } ?: Observable.just(NotificationStatusRp(""))
  }

  /**
   * The overload for NotificationMarkReadRequest, which is sent to the markSeenNotification
   * endpoint.
   */
  override fun markSeenNotification(params: NotificationHistoryModel.NotificationMarkReadRequest): Observable<NotificationStatusRp> {
    return App.shared.vcsTracking.baseUrl?.let {
      if (it.isNullOrEmpty()) Observable.just(NotificationStatusRp(""))
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).markSeenNotification(serializeToMap(params))
    } ?: Observable.just(NotificationStatusRp(""))
  }

  /**
   * The url string is the only argument. Unlike the guarded methods above, this call requires
   * baseUrl to be set.
   */
  override fun attemptToAddToDownloadVideo(url: String): Observable<DownloadTask> {
    return serviceGenerator.createService(
      APIService::class.java,
      App.shared.vcsTracking.baseUrl!!
    ).attemptToAddingDownload(url)
  }

  /**
   * Deletes through one serialized request object. deleteNotifications below sends a raw list of
   * ids instead.
   */
  override fun deleteNotification(params: NotificationHistoryModel.NotificationDeleteRequest): Observable<NotificationStatusRp> {
    return serviceGenerator.createService(
      APIService::class.java,
      App.shared.vcsTracking.baseUrl!!
    ).deleteNotification(serializeToMap(params))
  }

  /**
   * The id list is passed to the service without serialization. An empty list is still sent.
   */
  override fun deleteNotifications(params: List<Int>): Observable<DeleteNotificationsResponse> {
    return serviceGenerator.createService(
      APIService::class.java,
      App.shared.vcsTracking.baseUrl!!
    ).deleteUserNotificationLogs(params)
  }

  /**
   * The lambda parameter is already non-null, so only the empty case is tested here. A null base
   * URL falls through to the elvis default at the end.
   */
  override fun getNotificationConfig(params: GetNotificationConfigRequest): Observable<GetNotificationConfigResponse> {
    return App.shared.vcsTracking.baseUrl?.let { baseUrl ->
      if (baseUrl.isEmpty()) Observable.just(GetNotificationConfigResponse())
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).getNotificationConfig(serializeToMap(params))
    } ?: Observable.just(GetNotificationConfigResponse())
  }

  /**
   * Emits an empty driver list rather than an error when no base URL is available.
   */
  override fun getDrivers(params: GetDriverRequest): Observable<List<Driver>> {
    return App.shared.vcsTracking.baseUrl?.let { baseUrl ->
      if (baseUrl.isEmpty()) Observable.just(listOf())
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).getDrivers(serializeToMap(params))
    } ?: Observable.just(listOf())
  }

  /**
   * Emits an empty string when no base URL is available, so callers receive the same type either
   * way.
   */
  override fun pairVehicleToDriver(params: PairVehicleToDriverRequest): Observable<String> {
    return App.shared.vcsTracking.baseUrl?.let { baseUrl ->
      if (baseUrl.isEmpty()) Observable.just("")
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).pairVehicleToDriver(serializeToMap(params))
    } ?: Observable.just("")
  }

  /**
   * Sends the request object directly instead of through serializeToMap. With no base URL it emits
   * an empty UpsertDriverResponse.
   */
  override fun upsertDriver(params: UpsertDriverRequest): Observable<UpsertDriverResponse> {
    return App.shared.vcsTracking.baseUrl?.let { baseUrl ->
      if (baseUrl.isEmpty()) Observable.just(UpsertDriverResponse())
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).upsertDriver(params)
    } ?: Observable.just(UpsertDriverResponse())
  }

  /**
   * Same null-or-empty guard. It emits an empty SetupNotificationConfigResponse when no base URL
   * is stored.
   */
  override fun setupNotificationConfig(params: SetupNotificationConfigRequest): Observable<SetupNotificationConfigResponse> {
    return App.shared.vcsTracking.baseUrl?.let {
      if (it.isNullOrEmpty()) Observable.just(SetupNotificationConfigResponse())
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).setupNotificationConfig(serializeToMap(params))
    } ?: Observable.just(SetupNotificationConfigResponse())
  }

  /**
   * Download events are reported to the stored base URL, which must be set.
   */
  override fun markVideoDownloaded(params: DownloadingModel.DownloadEvent): Observable<String> {
    return serviceGenerator.createService(
      APIService::class.java,
      App.shared.vcsTracking.baseUrl!!
    ).markVideoDownloaded(serializeToMap(params))
  }

  /**
   * Read from the stored base URL; baseUrl must be set.
   */
  override fun getDownloadTimes(params: DownloadingModel.DownloadTimesEvent): Observable<DownloadingTime> {
    return serviceGenerator.createService(
      APIService::class.java,
      App.shared.vcsTracking.baseUrl!!
    ).getDownloadTimes(serializeToMap(params))
  }

  /**
   * FTP upload push and status calls go to the VMS web port of the given serverIP, not the stored
   * base URL. Neither adds a jsession value.
   */
  override fun pushFPTUploadVideoFile(
    serverIP: String,
    params: DownloadingModel.PushFTPUploadVideoFileRequest
  ): Observable<PushFTPVideoFileUploadResponse> {
    return serviceGenerator.createService(
      APIService::class.java,
      toDomainVMS(serverIP, false)
    ).pushFPTUploadVideoFile(serializeToMap(params))
  }

  /**
   * Same VMS web host as pushFPTUploadVideoFile, so a status check reaches the server that
   * received the push only if both get the same serverIP.
   */
  override fun getStatusFPTUploadVideoFile(
    serverIP: String,
    params: DownloadingModel.StatusFTPUploadVideoFileRequest
  ): Observable<StatusFTPVideoFileUploadRp> {
    return serviceGenerator.createService(
      APIService::class.java,
      toDomainVMS(serverIP, false)
    ).getStatusFPTUploadVideoFile(serializeToMap(params))
  }

  /**
   * Takes a bare device id string, which is passed unchanged.
   */
  override fun getImageConfig(deviceDNO: String): Observable<String> {
    return serviceGenerator.createService(
      APIService::class.java,
      App.shared.vcsTracking.baseUrl!!
    ).getImageConfig(deviceDNO)
  }

  /**
   * Also takes the device id directly; baseUrl must be set.
   */
  override fun getCarInfo(deviceIdNo: String): Observable<CarInfoResponse> {
    return serviceGenerator.createService(
      APIService::class.java,
      App.shared.vcsTracking.baseUrl!!
    ).getCarInfo(deviceIdNo)
  }

  /**
   * The `!!` throws before any Observable is created if no image config is stored. The service is
   * built from config.baseUrl, a host separate from vcsTracking.baseUrl.
   */
  override fun uploadImage(params: UploadImageRequest): Observable<UploadImageRp> {
    return App.shared.vcsTracking.imageConfig!!.let { config ->
      val service = serviceGenerator.createService(
        APIService::class.java,
        config.baseUrl
      )
      // fromCallable defers the file check and part building until subscription. A missing file
      // therefore reaches the subscriber as onError instead of being thrown from uploadImage.
      return@let Observable.fromCallable {
        val myFile = File(params.path)
        // A missing file or a zero-length file is rejected here, so a 0-byte file is never
        // uploaded.
        if (!myFile.exists() || myFile.length() <= 0) throw IllegalArgumentException("This image not found when verify in upload to API")
        val fileBody = RequestBody.create("image/*".toMediaTypeOrNull(), myFile)
        // The file name is used for both the form field name and the filename of the part.
        MultipartBody.Part.createFormData(
          myFile.name,
          myFile.name,
          fileBody
        )
      }.flatMap {
        // Metadata goes as a separate map alongside the file part. The keys are the names the
        // server receives, so they must stay exactly as written, including ImageChanel and
        // IsWritedText.
        val map = hashMapOf<String, Any>()
        map["CarID"] = params.carID
        map["Imei"] = params.deviceIdNo
        map["TimeStamp"] = params.time
        map["ImageChanel"] = params.channel
        map["Lat"] = params.lat
        map["Lng"] = params.lng
        map["Speed"] = params.speed
        map["Address"] = params.address
        map["CarPlate"] = params.carPlate
        map["Type"] = params.type
        map["IsWritedText"] = params.isWritedText
        // A fixed constant; it does not come from params.
        map["From"] = "GSHT"
        service.uploadImage(map, it)
      }
    }
  }

  override fun getVideoFileHistoryVCS(payload: VCSGetVideoFileHistoryRequestWrapper): Observable<VCSVideoFileHistoryRp> = serviceGenerator
    .createService(APIService::class.java, toDomainVCSVideoHistory(payload.ip))
    .getVideoFileHistory(payload.request)

  /**
   * Unlike getVideoFileHistoryVCS, the whole payload, including serverIP, is passed to the service
   * unchanged.
   */
  override fun getStatusFileDownloadVideoFileVCS(payload: VCSCheckVideoFileStatusRequest): Observable<DownloadVideoResponse> {
    return serviceGenerator.createService(
      APIService::class.java, toDomainVCSVideoHistory(payload.serverIP)
    ).getStatusFileDownloadVideoFileVCS(payload)
  }

  /**
   * userID, groupID and userType are passed as three separate arguments; baseUrl must be set.
   */
  override fun getVehicleWarningSDCard(payload: GetVehicleWarningSdCardRequest): Observable<List<WarningVehicleSdCard>> {
    return serviceGenerator.createService(
      APIService::class.java,
      App.shared.vcsTracking.baseUrl!!
    ).getVehicleWarningSDCard(payload.userID, payload.groupID, payload.userType)
  }

  /**
   * GroupID is the only parameter. With a null or empty base URL an empty list is emitted.
   */
  override fun getRoutes(groupId: String): Observable<List<Route>> {
    return App.shared.vcsTracking.baseUrl?.let { baseUrl ->
      if (baseUrl.isEmpty()) Observable.just(listOf())
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).getRoutes(mutableMapOf("GroupID" to groupId))
    } ?: Observable.just(listOf())
  }

  /**
   * Same guard and parameter as getRoutes, against the stop-point endpoint.
   */
  override fun getStopPoints(groupId: String): Observable<List<StopPoint>> {
    return App.shared.vcsTracking.baseUrl?.let { baseUrl ->
      if (baseUrl.isEmpty()) Observable.just(listOf())
      else serviceGenerator.createService(
        APIService::class.java,
        App.shared.vcsTracking.baseUrl!!
      ).getStopPoints(mutableMapOf("GroupID" to groupId))
    } ?: Observable.just(listOf())
  }



  /**
   * Starts a download on the VCS video host. getStatusFileDownloadVideoFileVCS reads the status
   * from the same host when given the same serverIP.
   */
  override fun triggerDownloadVideoFileVCS(payload: VCSTriggerDownloadVideoFileRequest): Observable<DownloadVideoResponse> = serviceGenerator.createService(
    APIService::class.java,
    toDomainVCSVideoHistory(payload.serverIP)
  ).triggerDownloadVideoFileVCS(payload)

  /**
   * Converts a new-flow Boolean into the VMS status shape: true gives 1 and false gives 0. For
   * example, (d3, true) gives [DevicesStatusVMS(d3, 1)].
   */
  private fun boolToDevicesStatus(deviceIdNo: String, bool: Boolean): List<DevicesStatusVMS> {
    return mutableListOf(
      DevicesStatusVMS(
        deviceIdNo,
        if (bool) 1 else 0
      )
    )
  }

  /**
   * With null params the map holds only jsession.
   */
  private fun toParamVMS(params: Any?, serverIP: String?): Map<String, Any> {
    val map = if (params != null) serializeToMap(params).toMutableMap() else linkedMapOf()
    // A server IP with no stored session gets an empty jsession value instead of leaving the key
    // out.
    map["jsession"] = App.shared.vcsTracking.mapJSessionVMS[serverIP] ?: ""
    return map
  }

  /**
   * isAPI picks one of two VMS ports: true for device status, false for login, video history and
   * FTP calls.
   */
  private fun toDomainVMS(serverIP: String?, isAPI: Boolean): String  {
    return if (isAPI) "http://${serverIP ?: ""}:8008/api/"
    else "http://${serverIP ?: ""}:8088/"
  }

  /**
   * Host for per-device status queries on new-flow camera servers.
   */
  private fun toDomainVCS(serverIP: String?): String  {
    return "http://${serverIP ?: ""}:8018/api/"
  }

  /**
   * Host shared by the three VCS video calls: history, download trigger and download status.
   */
  private fun toDomainVCSVideoHistory(serverIP: String?): String  {
    return "http://${serverIP ?: ""}:828/jt808api/"
  }
}
