/*
 * Pages vehicle status from the vehicle use case, fills each row's metadata and, when allowed and
 * the batch is small enough, a geocoded address, then pushes the results to the view through
 * PublishSubjects. Under the All filter it loads pages of 24 and appends them; under any other
 * filter it fetches up to the known total in one request and replaces the list. After a successful
 * load, a 10-second timer re-requests the whole range loaded so far and silently replaces the
 * list. The flags isLoading, isAutoLoading and hasScheduledReload coordinate the manual load, the
 * auto reload and the timer. It also checks a remote-config version JSON to prompt for updates,
 * checks whether a vehicle's camera device is online before navigating, and fetches SD-card
 * warnings.
 */
package com.quatezo.tracking.ui.component.home.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Geocoder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.quatezo.tracking.App
import com.quatezo.tracking.BuildConfig
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.VehicleStatusRp
import com.quatezo.tracking.data.remote.dto.WarningVehicleSdCard
import com.quatezo.tracking.data.remote.dto.request.GetVehicleWarningSdCardRequest
import com.quatezo.tracking.data.remote.dto.vms.DevicesStatusVMS
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.media.MediaModel
import com.quatezo.tracking.usecase.authen.AuthUseCase
import com.quatezo.tracking.usecase.store.StoreUseCase
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase
import com.quatezo.tracking.usecase.vms.VMSUseCase
import com.quatezo.tracking.utils.extension.getAddress
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class HomeViewModel @Inject constructor(
    context: Context,
    private val vehicleUseCase: VehicleUseCase,
    private val storeUseCase: StoreUseCase,
    private val vmsUseCase: VMSUseCase,
    private val authUseCase: AuthUseCase
) : BaseViewModel() {
    /**
     * Offset of the next page under the All filter. It grows by currentSize after each non-empty
     * page, is reset to 0 by reset(), and also sets the size of the auto-reload range.
     */
    private var currentIndex = 0
    private val currentSize = 24
    /**
     * Set when the All filter returns an empty page, which stops loadMoreVehicles from requesting
     * further pages.
     */
    private var isLoadedAll = false
    private var isLoading = false
    private var timerAutoReloadDisposable: Disposable? = null

    private var maxSizeOfVehicle = 0
    /**
     * Keeps more than one timer from starting. It is cleared by reset() and
     * shouldUnSubscribeAutoReload().
     */
    private var hasScheduledReload = false
    private var isAutoLoading = false
    /**
     * Holds both load subscriptions apart from the base compositeDisposable, so reset() can cancel
     * loads in flight without touching other requests.
     */
    private val cDLoadVehicle = CompositeDisposable()
    private val geocoder: Geocoder
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * Emits ReloadData, ReloadDataWithDisableAnimation or ShowEmptyView after the list changes.
     */
    val vehiclesStatusChangedLive = PublishSubject.create<HomeModel.ActionView>()
    /**
     * True while paging is possible: the All filter is selected and no empty page has been seen.
     */
    val vehiclesLoadMoreChangedLive = PublishSubject.create<Boolean>()
    val loadingBlockLive = PublishSubject.create<Boolean>()
    /**
     * The first value is true only when the matched device reports online. The second is the
     * matched VMS vehicle, or null when no plate matched or the request failed.
     */
    val navigatingToCamera = PublishSubject.create<Pair<Boolean, VehiclesVMS?>>()
    val vehicleUpdateTotalLive = PublishSubject.create<Int>()
    val vehicleWarningSdCard = PublishSubject.create<List<WarningVehicleSdCard>>()
    val filterVehiclesStatusList by lazy { HomeModel.listDefaultStatusVehicles() }

    /**
     * Only set from responses under the All filter, so a smaller filtered total never limits later
     * fetches.
     */
    var totalVehicle = 0

    private var currentFilterVehiclesStatusSelected = HomeModel.TypeVehicleStatus.All

    /**
     * Starts as a mutable list because reset() and calculateDataSync cast it to MutableList to
     * clear it and append to it in place.
     */
    var currentVehicles: List<VehicleStatus> = mutableListOf()

    /**
     * Lazy, so the user is read and force-unwrapped on first use and then kept for the life of the
     * view model.
     */
    private val currentUser by lazy { vcsTracking().user!! }

    private var mIndexSize = Pair(currentIndex, currentSize)
    private var mIndexSizeForAutoReload = Pair(currentIndex, currentSize)

    val updateAppVersionLive = PublishSubject.create<Boolean>()

    init {
        geocoder = Geocoder(context, Locale.getDefault())
    }

    val isVehiclesEmpty: Boolean
        get() = currentVehicles.isEmpty()

    /**
     * Falls back to 300 while the total is unknown (zero or negative), for example when a filter
     * is chosen before any All response has arrived.
     */
    private val getMaxSizeOfVehicle: Int
        get() {
            val size = totalVehicle

            if (size <= 0) {
                return 300
            }

            return size
        }

    /**
     * Under All this gives the next page, e.g. (48, 24) after two pages. Other filters ask for (0,
     * total) in a single request.
     */
    private val getMIndexSize: Pair<Int, Int>
        get() {
            if (currentFilterVehiclesStatusSelected == HomeModel.TypeVehicleStatus.All)
                return Pair(currentIndex, currentSize)

            return Pair(0, getMaxSizeOfVehicle)
        }

    /**
     * Under All this covers every page loaded so far: after three pages currentIndex is 72, giving
     * (0, 72). Before the first page it is (0, 0), which loadVehicleUpdateChange skips.
     */
    private val getMIndexSizeForAutoReload: Pair<Int, Int>
        get() {
            if (currentFilterVehiclesStatusSelected == HomeModel.TypeVehicleStatus.All)
                return Pair(0, currentIndex)

            return Pair(0, getMaxSizeOfVehicle)
        }

    fun loadVehicle() {
        // Drops overlapping calls, so a scroll and a filter change cannot request the same page
        // twice.
        if (isLoading) {
            return
        }
        isLoading = true
        this.loadingLive.onNext(true)
        val mIndexSize = this.getMIndexSize
        val requestBody = HomeModel.RequestGetVehicleStatus(
            Search = "",
            UserID = currentUser.userID.toString(),
            GroupID = currentUser.groupID ?: "",
            UserType = currentUser.userType!!.toString(),
            Index = mIndexSize.first.toString(),
            Size = mIndexSize.second.toString(),
            Status = currentFilterVehiclesStatusSelected.key
        )
        // Each flatMap waits for the previous step, so rows reach the subscriber with metadata and
        // any address already set.
        val observable = this.vehicleUseCase.getVehiclesStatus(requestBody)
            .flatMap { vehicleStatusList -> calculateMetaDataVehicle(vehicleStatusList) }
            .flatMap { vehiclesResponse -> calculateAddress(vehiclesResponse) }
        val disposable = observable.uiNetworkScheduler()
            .subscribe({ vehicleResponse ->
                if (vehicleResponse.rows == null) {
                    onGetVehiclesError(HomeModel.ListVehicleIsNull())
                    isLoading = false
                } else {
                    if (vehicleResponse.total != null && currentFilterVehiclesStatusSelected == HomeModel.TypeVehicleStatus.All){
                        totalVehicle = vehicleResponse.total!!
                    }
                    vehicleUpdateTotalLive.onNext(vehicleResponse.total ?: 0)
                    // The list is updated before ReloadData is emitted, so the view reads the new
                    // rows.
                    calculateDataSync(vehicleResponse.rows!!)
                    loadingLive.onNext(false)
                    vehiclesStatusChangedLive.onNext(HomeModel.ActionView.ReloadData)
                    if (isVehiclesEmpty)
                        vehiclesStatusChangedLive.onNext(HomeModel.ActionView.ShowEmptyView)
                    isLoading = false
                    // Starts the timer after the first successful load. Later calls only log,
                    // because hasScheduledReload is already set.
                    shouldSubscribeAutoReload()
                }
            }, { throwable ->
                Timber.e(throwable)
                onGetVehiclesError(throwable)
                isLoading = false
            })

        // Tracked in cDLoadVehicle so reset() cancels it when the filter changes.
        disposable.track(cDLoadVehicle)
    }

    private fun loadVehicleUpdateChange() {
        if (isAutoLoading && isLoading) {
            Timber.e("Cannot auto reload")
            return
        }

        val mIndexSize = getMIndexSizeForAutoReload
        // A size of zero means nothing has been loaded yet under All, so no request is sent.
        if (mIndexSize.second <= 0) return
        isAutoLoading = true
        val requestBody = HomeModel.RequestGetVehicleStatus(
            Search = "",
            UserID = currentUser.userID.toString(),
            GroupID = currentUser.groupID ?: "",
            UserType = currentUser.userType!!.toString(),
            Index = mIndexSize.first.toString(),
            Size = mIndexSize.second.toString(),
            Status = currentFilterVehiclesStatusSelected.key
        )
        val observable = vehicleUseCase.getVehiclesStatus(requestBody)
            .flatMap { vehicleStatusList -> calculateMetaDataVehicle(vehicleStatusList) }
            .flatMap { vehiclesResponse -> calculateAddress(vehiclesResponse) }
        val disposable = observable.uiNetworkScheduler()
            .subscribe({ vehicleResponse ->
                if (vehicleResponse.rows != null && !isLoading) {
                    this.currentVehicles = vehicleResponse.rows!!
                    this.vehiclesStatusChangedLive.onNext(HomeModel.ActionView.ReloadDataWithDisableAnimation)
                    this.vehicleUpdateTotalLive.onNext(vehicleResponse.total ?: 0)
                    if (isVehiclesEmpty)
                        vehiclesStatusChangedLive.onNext(HomeModel.ActionView.ShowEmptyView)
                    isAutoLoading = false
                } else {
                    isAutoLoading = false
                }
            }, { throwable ->
                Timber.e(throwable)
                isAutoLoading = false
            })
        disposable.track(cDLoadVehicle)
    }

    @SuppressLint("CheckResult")
    fun shouldSubscribeAutoReload(isReloadImmediately: Boolean = false) {
        // Any earlier timer is disposed before a new one replaces it. Observable.interval first
        // emits 0 after 10 seconds. With isReloadImmediately true, the prepended 0 reloads at once
        // and the interval's 0 reloads again at 10 seconds.
        if (!hasScheduledReload) {
            hasScheduledReload = true
            timerAutoReloadDisposable?.dispose()
            // A starting value of -1 skips the first reload unless it is requested immediately
            timerAutoReloadDisposable = Observable.interval(10, TimeUnit.SECONDS)
                .startWith(if (isReloadImmediately) 0L else -1L)
                .subscribe({ time ->
                    if (time >= 0) {
                        // Called on each tick of the interval's own scheduler.
                        this.loadVehicleUpdateChange()
                    }
                }, { error ->
                    Timber.e(error)
                })
        } else {
            Timber.d("Auto reload vehicle has init")
        }
    }

    /**
     * Returns whether a page request was started. Paging only runs under All, after a first page,
     * while idle and before an empty page.
     */
    fun loadMoreVehicles(): Boolean {
        if (currentVehicles.isEmpty()) return false
        if (isLoadedAll) return false
        if (isLoading) return false
        if (currentFilterVehiclesStatusSelected != HomeModel.TypeVehicleStatus.All) return false
        Timber.e("loadMoreVehicles")
        loadVehicle()
        return true
    }

    private fun reset() {
        // Cancelling loads in flight keeps a result for the old filter from landing in the new
        // filter's list.
        cDLoadVehicle.clear()
        timerAutoReloadDisposable?.dispose()
        isLoading = false
        isLoadedAll = false
        isAutoLoading = false
        // With the flags cleared, loadVehicle and the timer can start again after the reset.
        hasScheduledReload = false
        currentIndex = 0
        (currentVehicles as MutableList).clear()
        // Lets the view show the emptied list before the new data arrives.
        vehiclesStatusChangedLive.onNext(HomeModel.ActionView.ReloadData)
    }

    fun onDidSelectFilterVehicleStatus(positionSelect: Int) {
        val typeVehicleStatus = HomeModel.toTypeVehicleStatus(positionSelect)
        // Reselecting the same position does nothing, so the list is not cleared again for no
        // reason.
        if (typeVehicleStatus == currentFilterVehiclesStatusSelected) return
        currentFilterVehiclesStatusSelected = typeVehicleStatus
        val isAll = typeVehicleStatus == HomeModel.TypeVehicleStatus.All
        vehiclesLoadMoreChangedLive.onNext(isAll)
        reset()
        loadVehicle()
    }

    /**
     * Under All, each page is appended and the offset advances; pages of 24, 24 and then 0 leave
     * currentIndex at 48 and isLoadedAll true. Other filters replace the list outright.
     */
    private fun calculateDataSync(currentVehicles: List<VehicleStatus>) {
        if (currentFilterVehiclesStatusSelected == HomeModel.TypeVehicleStatus.All) {
            (this.currentVehicles as MutableList).addAll(currentVehicles)
            if (currentVehicles.isNotEmpty()) {
                currentIndex += currentSize
            } else {
                isLoadedAll = true
                vehiclesLoadMoreChangedLive.onNext(false)
            }
        } else {
            this.currentVehicles = currentVehicles
        }
    }

    private fun calculateMetaDataVehicle(response: VehicleStatusRp): Observable<VehicleStatusRp> {
        // fromCallable defers the metadata work until subscription. map is used only for its side
        // effect of setting vehicleMetadata on each row in place; its list is discarded and the
        // same response is returned.
        return Observable.fromCallable {
            if (response.rows.isNullOrEmpty()) {
                return@fromCallable response
            }
            response.rows!!.map {
                it.vehicleMetadata = it.getVehicleMetaData(App.context)
                it
            }
            response
        }
    }

    /**
     * Clearing the flag lets the next shouldSubscribeAutoReload call start a fresh timer.
     */
    fun shouldUnSubscribeAutoReload() {
        timerAutoReloadDisposable?.dispose()
        hasScheduledReload = false
    }

    override fun onCleared() {
        super.onCleared()
        timerAutoReloadDisposable?.dispose()
        cDLoadVehicle.clear()
    }

    private fun onGetVehiclesError(throwable: Throwable) {
        loadingLive.onNext(false)
        errorLive.onNext(throwable)
        // Cleared so loadMoreVehicles is not blocked after a failure.
        isLoadedAll = false
    }

    fun checkForUpdateAppVersion(activity: Activity) {
        // Only the first call per view model sets up remote config. Values are fetched at most
        // every 7200 seconds, and the listener is tied to the activity's lifecycle.
        if (mFirebaseRemoteConfig != null) return
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(7200).build()
        mFirebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig?.fetchAndActivate()
            ?.addOnCompleteListener(activity) { task ->
                if (task.isSuccessful)
                    onCheckVersionApp(mFirebaseRemoteConfig?.getString("android_version"))
            }
    }

    private fun onCheckVersionApp(jsonString: String?) {
        // Both fields of the parsed JSON must be present. Versions are compared after removing the
        // dots, so "1.2.3" becomes 123. A non-numeric part throws NumberFormatException, which the
        // catch below logs.
        if (jsonString == null) return
        try {
            val appVersion = Gson().fromJson(jsonString, HomeModel.AppVersion::class.java)
            if (appVersion != null) {
                val versionStore = appVersion.latestVersion
                val isForceUpdate = appVersion.forceUpdate
                if (versionStore != null && isForceUpdate != null) {
                    Timber.d("version store : $versionStore")
                    Timber.d("version current : ${BuildConfig.VERSION_NAME}")
                    Timber.d("is force update version : $isForceUpdate")
                    if (BuildConfig.VERSION_NAME != versionStore) {
                        val current = BuildConfig.VERSION_NAME.trim().replace(".","").toInt()
                        val store = versionStore.trim().replace(".","").toInt()
                        // blockingFirst holds the listener's thread until the stored counter is
                        // read.
                        val countUpdate = storeUseCase.getCountUpdateVersion().blockingFirst()
                        if (store > current) {
                            // Prompt only on every third check
                            if (countUpdate % 3 == 0) {
                                updateAppVersionLive.onNext(isForceUpdate)
                            }
                            // The counter advances on each check that finds a newer version, so
                            // counts 0, 3 and 6 prompt and the checks in between stay silent. An
                            // equal version name resets it to 0.
                            onMarkCountUpdateVersion(countUpdate + 1)
                        }
                    } else {
                        onMarkCountUpdateVersion(0)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
    private fun onMarkCountUpdateVersion(count: Int) {
        // Both the result and any error are ignored.
        val disposable = storeUseCase.setCountUpdateVersion(count)
            .subscribe({}, {})
        disposable.track(compositeDisposable)
    }

    /**
     * Only sends the request; the result is not used here and errors are only logged.
     */
    fun syncVehicleVMSBackground() {
        val request = MediaModel.VehicleListRq.getPayloadRequest(vcsTracking().user)
        val observable = vmsUseCase.getUserVehicleVMS(request).uiNetworkScheduler()
        val disposable =
            observable.subscribe({ /*Sync data complete*/ }, { Timber.e(it) })
        disposable.track(compositeDisposable)
    }

    fun attemptVehicleCamOnline(vehicle: VehicleStatus) {
        loadingBlockLive.onNext(true)
        val request = MediaModel.VehicleListRq.getPayloadRequest(vcsTracking().user)
        // All of the user's VMS vehicles go into one device-status request. An empty list skips
        // that request and pairs the vehicles with an empty status list instead.
        val observable = vmsUseCase.getUserVehicleVMS(request).flatMap { userVehicles ->
            if (userVehicles.isNotEmpty()){
                val devicesRq =
                    userVehicles.mapTo(ArrayList(10)) { MediaModel.VehicleConfig(it.serverIP, it.devIDNO) }
                vmsUseCase.getDeviceStatus(devicesRq)
                    .map { onlineDevices -> Pair(userVehicles, onlineDevices) }
            }else{
                // just(true).map only builds a pair of the same type as the other branch.
                Observable.just(true).map { Pair(userVehicles, ArrayList<DevicesStatusVMS>()) }
            }
        }
        val disposable = observable.uiNetworkScheduler().subscribe({ (vehicleVMS, devicesStatus) ->
            loadingBlockLive.onNext(false)
            // Matched first by car plate, then by device ID in the status list. A match that is
            // offline or missing from the status list still emits false, along with the vehicle.
            val vehicleMatch = vehicleVMS.firstOrNull { it.carPlate == vehicle.carPlate }
            if (vehicleMatch != null) {
                val matchOnline =
                    devicesStatus.firstOrNull { vehicleMatch.devIDNO == it.DevIDNO }
                if (matchOnline != null && matchOnline.isOnline()) {
                    navigatingToCamera.onNext(Pair(true, vehicleMatch))
                    return@subscribe
                }
            }
            navigatingToCamera.onNext(Pair(false, vehicleMatch))
        }, {
            loadingBlockLive.onNext(false)
            // On failure the loading block is lifted and false is emitted with no vehicle.
            navigatingToCamera.onNext(Pair(false, null))
        })
        disposable.track(compositeDisposable)
    }

    private fun calculateAddress(source: VehicleStatusRp): Observable<VehicleStatusRp> {
        // Addresses are skipped for empty responses, for batches over 150 rows, and when
        // getAddressByGoogleMap emits false. zip waits for every row's lookup and then emits the
        // same source, whose rows were updated in place. If any single lookup fails, the zip fails
        // and the load's error handler runs.
        return if (source.rows.isNullOrEmpty()) Observable.just(source)
        else if (source.rows!!.size > MAX_COUNT_GET_ADDRESS_PER_TIME) Observable.just(source)
        else authUseCase.getAddressByGoogleMap().flatMap {
            if (it) {
                val observables = source.rows!!.mapTo(ArrayList(10)) { item -> getAddress(item) }
                Observable.zip(observables) { source }
            } else {
                Observable.just(source)
            }
        }
    }

    @SuppressLint("CheckResult")
    @Suppress("DEPRECATION")
    private fun getAddress(point: VehicleStatus): Observable<VehicleStatus> {
        // The lookup runs on the computation scheduler. A blank result leaves the row's existing
        // address unchanged.
        return geocoder.getAddress(point.toLocation()).map {
            if (!it.isBlank()) {
                point.address = it
            }
            point
        }.subscribeOn(Schedulers.computation())
    }

    fun getListVehicleWarningSdCard() {
        // Does nothing when no user is stored. userType is force-unwrapped for the request.
        vcsTracking().user?.let {
            val observable = vehicleUseCase.getVehicleWarningSDCard(
                GetVehicleWarningSdCardRequest(
                    userID = it.userID,
                    groupID = it.groupID ?: "",
                    userType = it.userType!!
                )
            ).uiNetworkScheduler()
            val disposable =
                observable.subscribe({ vehicleWarningSdCardList ->
                    vehicleWarningSdCard.onNext(vehicleWarningSdCardList)
                }, {
                    Timber.e(it)
                })
            disposable.track(compositeDisposable)
        }
    }

    companion object {
        /**
         * Upper bound on rows geocoded in one response; larger responses are returned without
         * addresses.
         */
        const val MAX_COUNT_GET_ADDRESS_PER_TIME = 150
    }
}
