/*
 * Hosts the app's bottom-navigation screen, where each tab is a container fragment held in
 * mFragments and switched by showing one and hiding another. initView builds and loads those
 * containers according to the user's photo and camera permissions, then wires the tab listeners,
 * local broadcast receivers and the unread notification count. Push notifications arrive either as
 * local broadcasts (shown as a popup) or as launch or new intents (acted on directly), and are
 * routed to a vehicle detail, map, trips menu or web page. The view model drives downloads,
 * download failures, the badge count and forced logout through Rx streams subscribed in
 * observeViewModel. Photo and video downloads ask for storage permission and are then queued
 * through DownloadHelper.
 */
package com.quatezo.tracking.ui.component.main

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.isCanBeViewCamera
import com.quatezo.tracking.data.remote.dto.isCanBeViewPhotos
import com.quatezo.tracking.data.remote.dto.VehicleList
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.data.remote.dto.vms.fullTime
import com.quatezo.tracking.ui.base.main.BaseMainActivity
import com.quatezo.tracking.ui.base.main.BaseMainFragment
import com.quatezo.tracking.ui.base.requestNotificationPermission
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.downloading.DownloadingModel
import com.quatezo.tracking.ui.component.home.HomeContainerFragment
import com.quatezo.tracking.ui.component.home.detail.HomeFragment
import com.quatezo.tracking.ui.component.login.LoginActivity
import com.quatezo.tracking.ui.component.media.MediaFragment
import com.quatezo.tracking.ui.component.notification.NotificationArgs
import com.quatezo.tracking.ui.component.notification.getImageSrc
import com.quatezo.tracking.ui.component.notification.NotificationContainerFragment
import com.quatezo.tracking.ui.component.photos.MediaContainerFragment
import com.quatezo.tracking.ui.component.photos.main.PhotosModel
import com.quatezo.tracking.ui.component.setting.SettingContainerFragment
import com.quatezo.tracking.ui.component.setting.driver.writetocard.SendDriverToRfidFragment
import com.quatezo.tracking.ui.component.splash.SplashActivity
import com.quatezo.tracking.ui.component.tripsreport.TripContainerFragment
import com.quatezo.tracking.ui.component.tripsreport.home.MenuTripAndReportFragment
import com.quatezo.tracking.utils.DownloadHelper
import com.quatezo.tracking.utils.extension.openWeb
import com.quatezo.tracking.utils.extension.showCameraServiceExpired
import com.quatezo.tracking.utils.extension.showNotAllToPlayOnlineCamera
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import es.dmoral.toasty.Toasty

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment

import org.jetbrains.anko.startActivity

import timber.log.Timber

/**
 * Main screen activity; it also acts as the back-to-first listener that the container fragments
 * call to jump back to the home tab.
 */
class MainActivity : BaseMainActivity(), BaseMainFragment.OnBackToFirstListener {
    companion object {
        /**
         * Local broadcast action shared by the companion sender and notificationChangedReceived,
         * so a broadcast sent anywhere in the app makes this activity refetch its unread count.
         */
        private const val NOTIFICATION_CHANGED_EVENT_ACTION =
            "notification_changed_event_action"

        /**
         * Any screen that changes notification read state calls this so that a live MainActivity
         * refreshes its badge. If no receiver is registered, the broadcast is simply not
         * delivered.
         */
        fun sendEventUpdateNotificationCount(context: Context) {
            val eventIntent = Intent(NOTIFICATION_CHANGED_EVENT_ACTION)
            LocalBroadcastManager.getInstance(context).sendBroadcast(eventIntent)
        }
    }

    /**
     * Index into mFragments of the tab now shown. It starts at 0 because loadMultipleRootFragment
     * below shows index 0 first, and the selection listener keeps it in step so the next tab
     * switch knows which fragment to hide.
     */
    private var currentIndex: Int = 0

    /**
     * Injected, but initializeViewModel assigns it again from viewModelFactory.
     */
    @Inject
    lateinit var viewModel: MainViewModel

    /**
     * Lazy, so RxPermissions is created against this activity only on first use: in
     * requestNotificationPermission or in a download request.
     */
    private val rxPermissions by lazy { RxPermissions(this) }

    /**
     * Container fragments in the same order they were loaded into fl_container. The tab-to-index
     * lookup depends on this order staying unchanged after initView.
     */
    private var mFragments = ArrayList<BaseMainFragment>()

    /**
     * Matches broadcasts whose extras carry NotificationArgs under the key read in
     * attemptShowAlertNotification. Messages that reach it are shown as a popup rather than
     * navigated to.
     */
    private val messagingIntentFilter = IntentFilter("VCSFirebaseMessagingService_Action")

    private val notificationChangedIntentFilter = IntentFilter(NOTIFICATION_CHANGED_EVENT_ACTION)

    /**
     * Called for a notification that arrives while the activity is registered, so
     * isClickedNotification is false and the user sees a popup instead of being navigated at once.
     */
    private val messagingReceived = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, data: Intent?) {
            attemptShowAlertNotification(data, isClickedNotification = false)
        }
    }

    private val notificationChangedReceived = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, data: Intent?) {
            fetchNotificationCount()
        }
    }

    /**
     * super.onCreate runs first so that the base class can set up the layout and call initView
     * before the launch intent is handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareNavigateIfClickNotification()
    }

    /**
     * Handles a notification that launched the activity. The delayed emission puts the handling on
     * a later scheduled pass instead of inside onCreate. Errors are only logged, and the
     * disposable is tracked so it goes with the activity's other subscriptions.
     */
    private fun prepareNavigateIfClickNotification() {
        val disposable = Observable.just(true)
            .delay(1000, TimeUnit.MICROSECONDS)
            .uiNetworkScheduler()
            .subscribe({
                attemptShowAlertNotification(intent, true)
            }, {
                Timber.e(it)
            })

        disposable.track(compositeDisposable)
    }

    /**
     * Four view model streams, each subscribed once and added to compositeDisposable.
     * pSInformDownloadLive hands items straight to the downloader. The other three switch to the
     * main thread first because they touch views or show toasts and dialogs.
     */
    override fun observeViewModel() {
        val disposable = viewModel.pSInformDownloadLive.subscribe({
            onDownloadingVideo(it)
        }, {
            Timber.e(it)
        })

        disposable.track(compositeDisposable)

        val disposable2 = viewModel.pSDownloadFailedLive
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                Toasty.error(
                    this,
                    getString(R.string.AlertCannotDownloadVideo, item.carPlate)
                ).show()
                // A failed item is dropped from DownloadHelper's queue by id, so it does not stay
                // listed as pending after the error toast.
                DownloadHelper.removeFromQueue(item.id)
            }, {
                Timber.e(it)
            })

        disposable2.track(compositeDisposable)

        val disposable3 = viewModel.psNotificationsCountLive
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                addNotificationBadge(it)
            }, {
                Timber.e(it)
            })

        disposable3.track(compositeDisposable)

        // Each emission tries to force a logout. forceLogout itself does nothing when no user is
        // logged in, so repeated emissions after logout have no effect.
        val disposable4 = viewModel.psVerifyPassFailed
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ forceLogout() }, {
                Timber.e(it)
            })

        disposable4.track(compositeDisposable)
    }

    /**
     * Runs the setup only when no HomeContainerFragment exists yet. If one is already present, the
     * activity was rebuilt with old fragments, so it restarts from SplashActivity and finishes
     * instead of building a second set of tabs.
     */
    override fun initView() {
        if (findFragment(HomeContainerFragment::class.java) == null) {
            mFragments = MainModel.createContainerFragment()

            // With neither photo nor camera permission, the photo tab and its
            // MediaContainerFragment are both removed, which keeps the menu and mFragments
            // matched. With camera permission, the tab is relabelled Camera with a video icon.
            // With photo permission only, it keeps its layout defaults.
            if (!vcsTracking().userPermissions.isCanBeViewPhotos()
                && !vcsTracking().userPermissions.isCanBeViewCamera()
            ) {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.removeItem(R.id.navigation_photo)

                mFragments.removeAll {
                    it is MediaContainerFragment
                }
            } else if (vcsTracking().userPermissions.isCanBeViewCamera()) {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(
                    R.id.navigation_photo
                ).title = getString(R.string.Camera)

                findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.navigation_photo)
                    .setIcon(R.drawable.ic_video_back_24dp)
            }

            // Adds every container at once and shows index 0. The others stay loaded but hidden,
            // so each tab keeps its own child stack while switching.
            loadMultipleRootFragment(
                R.id.fl_container, 0, *mFragments.toTypedArray()
            )

            // Switching tabs shows the selected container and hides the previous one, then records
            // the new index. Returning true tells the view to mark the item as selected.
            findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener {
                Timber.d("setOnNavigationItemSelectedListener + %s", it)
                val index = getIndexNavigationBottomById(it.itemId)
                showHideFragment(mFragments[index], mFragments[currentIndex])
                currentIndex = index

                true
            }

            // Tapping the tab that is already selected pops one level from that container's child
            // stack, but only when the stack holds more than one entry, so a tab's root child is
            // never popped. The cast to SupportFragment assumes every container is a Fragmentation
            // fragment.
            findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemReselectedListener {
                Timber.d("setOnNavigationItemReselectedListener + %s", it)
                val currentFragment = mFragments[getIndexNavigationBottomById(it.itemId)]

                val fragment = currentFragment as SupportFragment

                val count = fragment.childFragmentManager.backStackEntryCount

                if (count > 1) {
                    if (fragment is HomeContainerFragment) {
                        fragment.popChild()
                    } else if (fragment is TripContainerFragment) {
                        fragment.popChild()
                    } else if (fragment is MediaContainerFragment) {
                        fragment.popChild()
                    } else if (fragment is SettingContainerFragment) {
                        fragment.popChild()
                    } else if (fragment is NotificationContainerFragment) {
                        fragment.popChild()
                    }
                }
            }

            // Receivers are registered only on this path, so the splash-restart path never
            // receives broadcasts. They are removed again in onDestroy.
            registerBroadcastReceived()

            fetchNotificationCount()

            requestNotificationPermission(rxPermissions, compositeDisposable)
        } else {
            startActivity<SplashActivity>()
            finish()
        }
    }

    /**
     * Finds the index of the container whose type belongs to the menu item. An unknown id falls
     * back to the home container. first throws NoSuchElementException when no fragment of that
     * type is in mFragments, for example navigation_photo after the media container was removed in
     * initView.
     */
    private fun getIndexNavigationBottomById(itemId: Int): Int {
        return when (itemId) {
            R.id.navigation_home -> {
                mFragments.indices.first {
                    mFragments[it] is HomeContainerFragment
                }
            }
            R.id.navigation_notification -> {
                mFragments.indices.first {
                    mFragments[it] is NotificationContainerFragment
                }
            }
            R.id.navigation_photo -> {
                mFragments.indices.first {
                    mFragments[it] is MediaContainerFragment
                }
            }
            R.id.navigation_setting -> {
                mFragments.indices.first {
                    mFragments[it] is SettingContainerFragment
                }
            }
            R.id.navigation_trips -> {
                mFragments.indices.first {
                    mFragments[it] is TripContainerFragment
                }
            }
            else -> {
                mFragments.indices.first {
                    mFragments[it] is HomeContainerFragment
                }
            }
        }
    }

    /**
     * Setting selectedItemId fires the selection or reselection listener, which makes the trips
     * container visible. popToChild with false keeps MenuTripAndReportFragment and removes
     * everything above it. The vehicle is pushed into that menu 400 ms later on the main looper,
     * after the tab switch and pop posted above.
     */
    fun onNavigateToReport(vehicleStatus: VehicleStatus) {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_trips

        val currentFragment = mFragments[getIndexNavigationBottomById(R.id.navigation_trips)]

        val tripContainerFragment = currentFragment as? TripContainerFragment

        tripContainerFragment?.popToChild(MenuTripAndReportFragment::class.java, false)

        Handler().postDelayed({
            tripContainerFragment?.findChildFragment(MenuTripAndReportFragment::class.java)
                ?.onForceVehicleSelected(vehicleStatus)
        }, 400)
    }

    /**
     * Checks the camera against the cached VMS list by carID rather than trusting the passed
     * object. An unknown car or one not allowed to play both show the same not-allowed message. An
     * expired service shows its expiry text (empty when none is set) and returns before any tab
     * switch.
     */
    fun onNavigateToCamera(vehiclesVMS: VehiclesVMS) {
        val vms = vcsTracking().vehiclesVMS.firstOrNull {
            it.carID == vehiclesVMS.carID
        }

        if (vms != null) {
            if (vms.isAllowPlayCam) {
                if (vms.isExpired) {
                    showCameraServiceExpired(vms.expiredTime ?: "")

                    return
                }

                findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_photo

                val currentFragment =
                    mFragments[getIndexNavigationBottomById(R.id.navigation_photo)]

                val mediaContainerFragment = currentFragment as? MediaContainerFragment

                mediaContainerFragment?.popToChild(MediaFragment::class.java, false)

                // The media tab gets 200 ms before the live view is opened on its MediaFragment,
                // against 400 ms for the home and trips navigations.
                Handler().postDelayed({
                    mediaContainerFragment?.findChildFragment(MediaFragment::class.java)
                        ?.navigateToCamLive(vehiclesVMS)
                }, 200)
            } else {
                showNotAllToPlayOnlineCamera()
            }
        } else {
            showNotAllToPlayOnlineCamera()
        }
    }

    fun makeHomeTabSelected() {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_home
    }

    /**
     * Used for speeding alerts. The home tab is selected and popped back to HomeFragment, then the
     * vehicle, converted to a VehicleStatus, is opened on the map after 400 ms. If the container
     * or fragment is missing, the safe calls skip the action.
     */
    private fun onNavigateToMapCam(vehicle: VehicleList) {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_home

        val currentFragment =
            mFragments[getIndexNavigationBottomById(R.id.navigation_home)]

        val homeContainerFragment = currentFragment as? HomeContainerFragment

        homeContainerFragment?.popToChild(HomeFragment::class.java, false)

        Handler().postDelayed({
            homeContainerFragment?.findChildFragment(HomeFragment::class.java)
                ?.navigateToMapVehicle(vehicle.convertVehicleStatus())
        }, 400)
    }

    /**
     * Same steps as onNavigateToMapCam but opens the vehicle detail. Used for service, runtime,
     * fuel and lost-signal alerts.
     */
    private fun onNavigateToDetailVehicle(vehicle: VehicleList) {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_home

        val currentFragment =
            mFragments[getIndexNavigationBottomById(R.id.navigation_home)]

        val homeContainerFragment = currentFragment as? HomeContainerFragment

        homeContainerFragment?.popToChild(HomeFragment::class.java, false)

        Handler().postDelayed({
            homeContainerFragment?.findChildFragment(HomeFragment::class.java)
                ?.navigateToDetailVehicle(vehicle.convertVehicleStatus())
        }, 400)
    }

    /**
     * Pops the activity-level fragment stack while it has more than one entry. Otherwise the
     * activity finishes, running any exit transition.
     */
    override fun onBackPressedSupport() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(MainViewModel::class.java)
    }

    override fun onBackToFirstFragment() {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_home
    }

    /**
     * Hides the bar with gone, not invisible, so the container can take its space.
     */
    fun setVisibilityBottomBar(isVisible: Boolean) {
        if (isVisible) {
            findViewById<BottomNavigationView>(R.id.bottomNavigation).toVisible()
        } else {
            findViewById<BottomNavigationView>(R.id.bottomNavigation).toGone()
        }
    }

    private fun startDownloadFileFromNetWork(itemDownload: DownloadingModel.DownloadItem) {
        DownloadHelper.downloadUrl(this, itemDownload)
    }

    /**
     * From API 33 (TIRAMISU) the images media permission is requested; below that, external
     * storage write. The request emits true only when everything is granted, so a denial just does
     * nothing. userID turns a missing user into the text "null", because toString is called on a
     * nullable value.
     */
    fun attemptDownloadPhoto(carId: String, plate: String, sourceData: PhotosModel.PhotoSource) {
        val listPermission = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listPermission.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        val disposable = rxPermissions.request(*listPermission.toTypedArray())
            .subscribe({ granted ->
                if (granted) {
                    // The file name is the plate, a dash, and the description with spaces removed
                    // and colons turned into dashes. For example, plate "ABC" with description
                    // "10:15 AM" becomes "ABC-10-15AM.png".
                    val time = "${plate}-${sourceData.description.replace(" ", "").replace(":", "-")}.png"

                    val downloadImage = DownloadingModel.DownloadItem(
                        carId = carId,
                        carPlate = plate,
                        userID = vcsTracking().user?.userID.toString(),
                        description = getString(R.string.DownloadImageDescription, plate, sourceData.description),
                        urlDownload = sourceData.url,
                        mediaType = DownloadingModel.DownloadItem.MediaType.Image,
                        status = DownloadingModel.DownloadItem.Status.Enqueued,
                        fileName = time, downloadId = null, videoInfoVMS = null, videoVCSVideoHistoryFile = null
                    )

                    // The item is queued before the download starts, so DownloadHelper already
                    // knows the item when the download begins.
                    DownloadHelper.addToQueue(downloadImage)

                    startDownloadFileFromNetWork(downloadImage)
                }
            }, {
                Timber.e(it)
            })

        disposable.track(compositeDisposable)
    }

    /**
     * Builds a video download item from either source type, then tells the user the download is
     * running, queues the item and hands it to the view model. From there, observeViewModel starts
     * the network download for items on pSInformDownloadLive and dequeues items that come back on
     * pSDownloadFailedLive.
     */
    fun attemptDownloadVideo(itemDownloadType: DownloadingModel.DownloadItemType) {
        val listPermission = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listPermission.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        val disposable = rxPermissions.request(*listPermission.toTypedArray())
            .subscribe({ granted ->
                if (granted) {
                    val downloadItem = when (itemDownloadType) {
                        is DownloadingModel.DownloadItemType.VMS -> {
                            itemDownloadType.item.let { item ->
                                val downUrl = item.DownUrl ?: return@subscribe
                                // carId comes from the tracked vehicle with the same plate and
                                // becomes "null" when none matches. The channel is shown
                                // one-based: chn 0 or a missing chn appears as 1.
                                DownloadingModel.DownloadItem(
                                    carId = vcsTracking().vehicles.firstOrNull {
                                        it.carPlate == item.carPlate
                                    }?.carID.toString(),
                                    carPlate = item.carPlate ?: "",
                                    userID = vcsTracking().user?.userID.toString(),
                                    description = getString(
                                        R.string.DownloadVideoDescription, item.carPlate, item.fullTime(), (item.chn ?: 0) + 1
                                    ),
                                    urlDownload = downUrl,
                                    mediaType = DownloadingModel.DownloadItem.MediaType.Video,
                                    status = DownloadingModel.DownloadItem.Status.Enqueued,
                                    fileName = "",
                                    videoInfoVMS = item, downloadId = null, videoVCSVideoHistoryFile = null
                                )
                            }
                        }
                        is DownloadingModel.DownloadItemType.VCS -> {
                            // A VCS history file is matched to a VMS vehicle by device number.
                            // When none matches, carId becomes "null" and the plate is empty. The
                            // URL is left empty and the file itself is carried in
                            // videoVCSVideoHistoryFile.
                            itemDownloadType.item.let { item ->
                                val vms = vcsTracking().vehiclesVMS.firstOrNull {
                                    it.devIDNO == item.deviceIdNo
                                }
                                DownloadingModel.DownloadItem(
                                    carId = vms?.carID.toString(),
                                    carPlate = vms?.carPlate ?: "",
                                    userID = vcsTracking().user?.userID.toString(),
                                    description = getString(
                                        R.string.DownloadVideoDescription, vms?.carPlate, item.startTimeDisplay(), item.channel
                                    ),
                                    urlDownload = "",
                                    mediaType = DownloadingModel.DownloadItem.MediaType.Video,
                                    status = DownloadingModel.DownloadItem.Status.Enqueued,
                                    fileName = "",
                                    videoVCSVideoHistoryFile = item, downloadId = null, videoInfoVMS = null
                                )
                            }
                        }
                    }

                    MaterialDialog(this).apply {
                        message(R.string.inform_download_in_process)

                        negativeButton(R.string.OK)

                        show()
                    }

                    DownloadHelper.addToQueue(downloadItem)

                    viewModel.attemptDownloadVideo(downloadItem)
                }
            }, {
                Timber.e(it)
            })

        disposable.track(compositeDisposable)
    }

    /**
     * Starts a fragment on top of the selected tab's top child, so it opens inside the current
     * container. SINGLETASK reuses an instance already on that stack instead of adding another.
     * The !! throws if the container has no child yet.
     */
    fun startWithCurrentContainer(fragment: ISupportFragment) {
        mFragments[getIndexNavigationBottomById(findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)].topChildFragment!!.supportDelegate.start(
            fragment, ISupportFragment.SINGLETASK
        )
    }

    private fun onDownloadingVideo(item: DownloadingModel.DownloadItem) {
        startDownloadFileFromNetWork(item)
    }

    /**
     * Clears everything the superclass saved, so a recreated activity gets back an empty bundle
     * with no fragment state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterBroadcastReceived()
    }

    /**
     * A tapped notification delivered to the running activity is acted on directly. The same
     * intent is also offered to the RFID writer screen, which receives it only if it is in the
     * settings container.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        attemptShowAlertNotification(intent, isClickedNotification = true)
        attemptReadNFC(intent)
    }

    /**
     * Only looks inside the settings container. If SendDriverToRfidFragment is not among its
     * children, the intent is ignored.
     */
    private fun attemptReadNFC(intent: Intent?) {
        val currentFragment =
            mFragments[getIndexNavigationBottomById(R.id.navigation_setting)]

        val settingFragment = currentFragment as? SettingContainerFragment

        settingFragment?.findChildFragment(SendDriverToRfidFragment::class.java)?.onNewIntent(intent)
    }

    /**
     * Reads NotificationArgs from the extras. A null intent, a missing extra or an unlisted
     * subtype does nothing. Vehicle alerts need a tracked vehicle with the same plate; without one
     * they are dropped. When tapped they navigate at once; otherwise a popup offers the same
     * navigation.
     */
    private fun attemptShowAlertNotification(data: Intent?, isClickedNotification: Boolean) {
        val dataReceivedFCM =
            data?.getParcelableExtra<NotificationArgs>("VCSFirebaseMessagingService_args_key")

        val srcImg = dataReceivedFCM?.getImageSrc()

        if (dataReceivedFCM is NotificationArgs.VehicleAlertService) {
            val vehicle = vcsTracking().vehicles.firstOrNull {
                it.carPlate == dataReceivedFCM.carPlate
            }

            vehicle?.let {
                if (isClickedNotification) {
                    onNavigateToDetailVehicle(it)
                } else {
                    showPopupAlertForVehicle(
                        dataReceivedFCM.message,
                        dataReceivedFCM.sendTime,
                        srcImg
                    ) {
                        onNavigateToDetailVehicle(it)
                    }
                }
            }
        } else if (dataReceivedFCM is NotificationArgs.VehicleAlertRuntime) {
            val vehicle = vcsTracking().vehicles.firstOrNull {
                it.carPlate == dataReceivedFCM.carPlate
            }

            vehicle?.let {
                if (isClickedNotification) {
                    onNavigateToDetailVehicle(it)
                } else {
                    showPopupAlertForVehicle(
                        dataReceivedFCM.message,
                        dataReceivedFCM.sendTime,
                        srcImg
                    ) {
                        onNavigateToDetailVehicle(it)
                    }
                }
            }
        } else if (dataReceivedFCM is NotificationArgs.VehicleAlertSpeeding) {
            val vehicle = vcsTracking().vehicles.firstOrNull {
                it.carPlate == dataReceivedFCM.carPlate
            }

            vehicle?.let {
                if (isClickedNotification) {
                    onNavigateToMapCam(it)
                } else {
                    showPopupAlertForVehicle(
                        dataReceivedFCM.message,
                        dataReceivedFCM.sendTime,
                        srcImg
                    ) {
                        onNavigateToMapCam(it)
                    }
                }
            }
        } else if (dataReceivedFCM is NotificationArgs.VehicleAlertFuel) {
            val vehicle = vcsTracking().vehicles.firstOrNull {
                it.carPlate == dataReceivedFCM.carPlate
            }

            vehicle?.let {
                if (isClickedNotification) {
                    onNavigateToDetailVehicle(it)
                } else {
                    showPopupAlertForVehicle(
                        dataReceivedFCM.message,
                        dataReceivedFCM.sendTime,
                        srcImg
                    ) {
                        onNavigateToDetailVehicle(it)
                    }
                }
            }
        } else if (dataReceivedFCM is NotificationArgs.News) {
            if (isClickedNotification) {
                openWeb(dataReceivedFCM.url)
            }
        } else if (dataReceivedFCM is NotificationArgs.LostSignal) {
            val vehicle = vcsTracking().vehicles.firstOrNull {
                it.carPlate == dataReceivedFCM.carPlate
            }

            vehicle?.let {
                if (isClickedNotification) {
                    onNavigateToDetailVehicle(it)
                } else {
                    // Lost-signal popups pass no send time, so dismissing them marks nothing as
                    // seen.
                    showPopupAlertForVehicle(
                        dataReceivedFCM.message,
                        null,
                        srcImg
                    ) {
                        onNavigateToDetailVehicle(it)
                    }
                }
            }
        }
    }

    /**
     * srcImage is a drawable resource id, and the icon is set only when it is not null. onNext
     * runs only from the View Detail button.
     */
    private fun showPopupAlertForVehicle(
        message: String?,
        timeSend: String?,
        srcImage: Int?,
        onNext: () -> Unit
    ) {
        val dialog = MaterialDialog(this)

        dialog.title(R.string.default_fcm_title)

        srcImage?.let {
            dialog.icon(it)
        }

        dialog.message(text = message)

        dialog.positiveButton(R.string.View_Detail) {
            onNext()
        }

        dialog.negativeButton(R.string.Cancel)

        // Dismissal covers every way the dialog closes, including both buttons, so the
        // notification identified by its send time is marked seen however the user leaves the
        // popup.
        dialog.onDismiss {
            timeSend?.let {
                viewModel.markNotificationSeen(this@MainActivity, it)
            }
        }

        dialog.show()
        dialog.show()
    }

    /**
     * The result comes back on psNotificationsCountLive, which observeViewModel turns into the
     * badge.
     */
    private fun fetchNotificationCount() {
        viewModel.fetchNotificationUnReadCount()
    }

    // Shows the unread count as a badge on the notification tab.
    private fun addNotificationBadge(count: Int) {
        val badge = findViewById<BottomNavigationView>(R.id.bottomNavigation).getOrCreateBadge(R.id.navigation_notification)

        // Each emission overwrites the number on the same badge, because getOrCreateBadge returns
        // the existing badge after the first call.
        badge.number = count

        badge.backgroundColor = ContextCompat.getColor(this, R.color.colorAccent)

        badge.badgeTextColor = Color.WHITE

        badge.isVisible = true
    }

    override fun getLayoutId() = R.layout.main_activity

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app through that
     * manager reach these receivers.
     */
    private fun registerBroadcastReceived() {
        LocalBroadcastManager.getInstance(this).registerReceiver(messagingReceived, messagingIntentFilter)

        LocalBroadcastManager.getInstance(this).registerReceiver(notificationChangedReceived, notificationChangedIntentFilter)
    }

    /**
     * Any exception from unregistering is swallowed, so onDestroy finishes even when initView took
     * the splash path and the receivers were never registered.
     */
    private fun unregisterBroadcastReceived() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messagingReceived)

            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationChangedReceived)
        } catch (ignored: Exception) {
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside or by back, so the logout button is the
     * only way out: it logs out, opens the login screen and finishes this activity.
     */
    private fun forceLogout() {
        vcsTracking().user ?: return

        val dialog = MaterialDialog(this)

        dialog.title(R.string.default_fcm_title)

        dialog.message(R.string.ForceLogout)

        dialog.cancelOnTouchOutside(false)

        dialog.cancelable(false)

        dialog.positiveButton(R.string.AppLogout) {
            vcsTracking().logout()

            startActivity<LoginActivity>()

            finish()
        }

        dialog.show()
    }

    /**
     * Each return to the foreground asks the view model to check the password. A failure arrives
     * on psVerifyPassFailed, which observeViewModel routes to forceLogout.
     */
    override fun onResume() {
        super.onResume()

        viewModel.verifyPasswordIfNeeded()
    }
}
