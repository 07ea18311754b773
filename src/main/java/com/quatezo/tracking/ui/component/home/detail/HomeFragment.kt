/*
 * Shows the home list of vehicle statuses as a paged RecyclerView backed by HomeViewModel, with a
 * dropdown status filter, a per-vehicle option sheet, and popups for app updates and SD card
 * warnings. initView builds the adapter over the view model's currentVehicles list.
 * observeViewModel turns each view model stream emission into an adapter refresh, an empty, error
 * or loading view, a toolbar count, a progress change, a dialog or a navigation. onViewCreated
 * starts loading only when a user and base URL exist; otherwise it hands off to SplashActivity.
 * Visibility changes switch the view model's auto reload on or off after 200 ms, tracked in
 * autoReloadCD, which is kept apart from compositeDisposable.
 */
package com.quatezo.tracking.ui.component.home.detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.WarningVehicleSdCard
import com.quatezo.tracking.data.remote.dto.isCanBeViewCamera
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.detail.VehicleDetailFragment
import com.quatezo.tracking.ui.component.home.detail.adapter.HomeVehicleAdapter
import com.quatezo.tracking.ui.component.home.search.SearchVehicleFragment
import com.quatezo.tracking.ui.component.home.vehicle.alert.WarningVehicleSdCardFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.map.MapVehicleFragment
import com.quatezo.tracking.ui.component.splash.SplashActivity
import com.quatezo.tracking.ui.component.tripsreport.main.TripFragment
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import com.quatezo.tracking.utils.widget.ErrorEmptyView
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuDropDownViewDelegate
import es.dmoral.toasty.Toasty
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.home_fragment.*
import me.yokeyword.fragmentation.ISupportFragment
import org.jetbrains.anko.startActivity
import timber.log.Timber

class HomeFragment : BaseSupportFragment(), ErrorEmptyView.CallBackProtocol, MenuDropDownViewDelegate,
    OnLoadMoreListener {

    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * Created only in initView; any stream handler that runs before that throws
     * UninitializedPropertyAccessException, because every handler below touches homeAdapter.
     */
    private lateinit var homeAdapter: HomeVehicleAdapter

    /**
     * Makes checkAlertWarningSdCard schedule its fetch at most once per fragment instance, even if
     * initView runs again when the view is recreated.
     */
    private var isShowAlertWarningSdCard: Boolean = false

    @Inject
    lateinit var viewModel: HomeViewModel

    /**
     * Holds only the pending delayed auto reload toggle, so clearing it cancels that toggle
     * without touching the subscriptions in compositeDisposable.
     */
    private val autoReloadCD by lazy { CompositeDisposable() }

    override fun getLayoutId() = R.layout.home_fragment

    override fun baseViewModel(): BaseViewModel = viewModel

    override fun initView() {
        initMenuDropDownView()
        homeRV.layoutManager = LinearLayoutManager(context)
        homeRV.addSeparator(requireContext())
        homeRV.setHasFixedSize(true)

        // The adapter is built over the view model's current list, so ReloadData later hands it
        // the same property again through setList.
        viewModel.currentVehicles.let { list ->
            homeAdapter = HomeVehicleAdapter(list as MutableList).apply {
                loadMoreModule.isEnableLoadMore = true
                // Load more is not triggered while the rows do not fill the screen, so a short
                // first page does not fire onLoadMore straight away.
                loadMoreModule.isEnableLoadMoreIfNotFullPage = false
                loadMoreModule.setOnLoadMoreListener(this@HomeFragment)
                // A row tap opens the map for that vehicle; i is the adapter position used to
                // fetch it.
                setOnItemClickListener { _, _, i ->
                    navigateToMapVehicle(homeAdapter.getItem(i))
                }

                // Registering imbOption routes taps on that button to the child click listener,
                // which opens the option sheet instead of the map.
                addChildClickViewIds(R.id.imbOption)
                setOnItemChildClickListener { _, _, i ->
                    showOptionVehicle(homeAdapter.data[i])
                }

                setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
                animationEnable = true
            }
            // attach to rv
            homeRV.adapter = homeAdapter
        }

        checkAlertWarningSdCard()
    }

    private fun initMenuDropDownView() {
        menuDropDown.pairWithView = viewToolbarTitle
        menuDropDown.delegate = this
        menuDropDown.configureDataMenu(0, viewModel.filterVehiclesStatusList, false)

        viewToolbarTitle.setOnClickListener {
            menuDropDown.onMenuToggle()
        }

        imbToolBaRight.setOnClickListener {
            start(SearchVehicleFragment.newInstance(), ISupportFragment.SINGLETASK)
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(HomeViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.vehiclesStatusChangedLive.subscribe({
            when (it) {
                // Plain reload keeps the slide-in animation for the new rows.
                HomeModel.ActionView.ReloadData -> {
                    homeAdapter.setList(viewModel.currentVehicles)
                }
                // Animation is switched off so that replacing the whole list does not replay the
                // slide-in on every row, then switched back on after 100 ms through a Handler on
                // the current thread's looper.
                HomeModel.ActionView.ReloadDataWithDisableAnimation -> {
                    homeAdapter.animationEnable = false
                    homeAdapter.setList(viewModel.currentVehicles)
                    Handler().postDelayed(
                        { homeAdapter.animationEnable = true },
                        100
                    )
                }
                HomeModel.ActionView.ShowEmptyView -> {
                    // The callback is set here so that tapping the empty view reaches
                    // onTapedToReloadView and reloads.
                    emptyView.apply {
                        // Should to set when did click to reload data
                        setCallBack(this@HomeFragment)
                        tvTitle.text = this@HomeFragment.context?.getString(R.string.AlertEmptyHomeData)
                    }
                    homeAdapter.setEmptyView(emptyView)
                }
                else -> {}
            }

        }, {

            Timber.e(it)

        }).track(compositeDisposable)

        viewModel.vehiclesLoadMoreChangedLive.subscribe({
            // When more pages are not available the listener is removed as well as the flag, so
            // reaching the list's end no longer calls onLoadMore; a true value restores both.
            homeAdapter.loadMoreModule.run {
                isEnableLoadMore = it
                setOnLoadMoreListener(if (it) this@HomeFragment else null)
            }
        }, {

            Timber.e(it)

        }).track(compositeDisposable)

        viewModel.loadingLive.subscribe({
            // The loading layout replaces the empty view only when there are no rows, so existing
            // rows stay on screen during a refresh.
            if (it && viewModel.isVehiclesEmpty) {
                homeAdapter.setEmptyView(R.layout.layout_loading_view)
            }
        }, {

            Timber.e(it)

        }).track(compositeDisposable)

        viewModel.errorLive.subscribe({
            // Errors are shown only when the list is empty; with rows present this handler leaves
            // the list as it is.
            if (viewModel.isVehiclesEmpty) {
                errorView.apply {
                    tvTitle.text = it.message
                    // Should to set when did click to reload data
                    setCallBack(this@HomeFragment)
                }
                homeAdapter.setEmptyView(errorView)
            }
        }, {

            Timber.e(it)

        }).track(compositeDisposable)


        viewModel.vehicleUpdateTotalLive.subscribe({
            viewToolbarTitle.updateCountTitle(it)
        }, {

            Timber.e(it)

        }).track(compositeDisposable)

        // This stream and vehicleWarningSdCard are moved to the main thread before their handlers
        // build dialogs.
        viewModel.updateAppVersionLive
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showPopupToUpdateApp(it)
        }, {
            Timber.e(it)
        }).track(compositeDisposable)

        viewModel.loadingBlockLive.subscribe({
            if (it) {
                progressBar.show()
            } else {
                progressBar.dismiss()
            }
        }, {

            Timber.e(it)

        }).track(compositeDisposable)

        // The first value of the pair is a success flag and the second is the camera target;
        // navigation happens only when the flag is true and the target is non-null, and anything
        // else shows the offline or not found toast.
        viewModel.navigatingToCamera.subscribe({ pair ->
            if (pair.first && pair.second != null) {
                (activity as MainActivity).onNavigateToCamera(pair.second!!)
            } else {
                Toasty.error(requireContext(), getString(R.string.VehicleNotOnlineOrNotFound), Toast.LENGTH_LONG).show()
            }
        }, {

            Timber.e(it)

        }).track(compositeDisposable)

        viewModel.vehicleWarningSdCard
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showPopupToDisplayListCardWarningSdCard(it)
            }, {
                Timber.e(it)
            }).track(compositeDisposable)
    }

    // OPTION - Start

    private fun showOptionVehicle(vehicle: VehicleStatus) {
        // The list order must match the index branches below: 0 detail, 1 trip, 2 report, and
        // index 3 exists only when the camera permission check adds the fourth entry.
        val listOptions = arrayListOf(
            context!!.getString(R.string.DetailVehicle),
            context!!.getString(R.string.TripPreview),
            context!!.getString(R.string.VehicleReport)
        )

        if (vcsTracking().userPermissions.isCanBeViewCamera()) {
            listOptions.add(getString(R.string.VehicleCamera))
        }

        MaterialDialog(context!!, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            cornerRadius(16f)

        negativeButton(R.string.Close)
        listItems (
                items = listOptions,
                selection = { _, index, _ ->
                    dismiss()

                    when (index) {
                        0 -> { // Vehicle Detail
                            navigateToDetailVehicle(vehicle)
                        }
                        1 -> { // Trip Preview
                            // An expired service blocks trips, report and camera, but vehicle
                            // detail at index 0 stays open.
                            if (vehicle.isExpiredService) {
                                Toasty.warning(context, getString(R.string.WarningServiceExpired), Toast.LENGTH_LONG).show()
                            } else {
                                start(TripFragment.newInstance(vehicle.carPlate), ISupportFragment.SINGLETOP)
                            }
                        }
                        2 -> { // Vehicle Report
                            if (vehicle.isExpiredService) {
                                Toasty.warning(context, getString(R.string.WarningServiceExpired), Toast.LENGTH_LONG).show()
                            } else {
                                (activity as MainActivity).onNavigateToReport(vehicle)
                            }
                        }
                        3 -> { // Vehicle camera
                            if (vehicle.isExpiredService) {
                                Toasty.warning(context, getString(R.string.WarningServiceExpired), Toast.LENGTH_LONG).show()
                            } else {
                                viewModel.attemptVehicleCamOnline(vehicle)
                            }
                        }
                    }
                }
            )
        }
    }

    // OPTION - End

    fun navigateToMapVehicle(vehicle: VehicleStatus) {
        start(MapVehicleFragment.newInstance(vehicle), ISupportFragment.SINGLETOP)
    }

    fun navigateToDetailVehicle(vehicle: VehicleStatus) {
        start(VehicleDetailFragment.newInstance(vehicle), ISupportFragment.SINGLETOP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // load data
        if (vcsTracking().user == null || vcsTracking().baseUrl.isNullOrEmpty()) {
            activity?.startActivity<SplashActivity>()
            activity?.finish()
            return
        }

        viewModel.loadVehicle()

        // Skipped if the fragment is already detached from its activity.
        activity?.let { viewModel.checkForUpdateAppVersion(it) }

        // Sync vehicle from vms
        viewModel.syncVehicleVMSBackground()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // auto load vehicle status after the short amount of time
        autoReloadCD.clear()
        // The 200 ms delay lets a quick visible and invisible pair cancel out. For example, if the
        // fragment is hidden 100 ms after being shown, onSupportInvisible clears the pending
        // subscribe, so only the unsubscribe runs.
        Observable.just(true)
            .delay(200, TimeUnit.MILLISECONDS)
            .subscribe {
                viewModel.shouldSubscribeAutoReload(true)
            }
            .track(autoReloadCD)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Stop auto reload data
        autoReloadCD.clear() // Important to clear
        Observable.just(true)
            .delay(200, TimeUnit.MILLISECONDS)
            .subscribe {
                viewModel.shouldUnSubscribeAutoReload()
            }
            .track(autoReloadCD)
    }

    /**
     * Called from both the empty view and the error view; it reloads from the first fetch again.
     */
    override fun onTapedToReloadView(view: ErrorEmptyView) {
        // Should to reloading
        viewModel.loadVehicle()
    }

    override fun onMenuItemSelected(position: Int) {
        viewModel.onDidSelectFilterVehicleStatus(position)
    }

    override fun onMenuItemsSelected(valuesSelected: List<String>) {
        TODO("Not yet implemented")
    }

    override fun onLoadMore() {
        Timber.e("onLoadMore")
        // A false result means no more pages could be requested. The flag is then turned off so
        // the load more module stops calling back on every scroll to the bottom.
        val isSuccess = viewModel.loadMoreVehicles()
        if (!isSuccess) {
            // stop listener otherwise onLoadMore will be called continuos
            homeAdapter.loadMoreModule.isEnableLoadMore = false
        }
    }

    private fun checkAlertWarningSdCard() {
        if (isShowAlertWarningSdCard) {
            return
        }
        isShowAlertWarningSdCard = true
        // The SD card warning fetch starts 10 seconds after the view is first set up. Its result
        // arrives through vehicleWarningSdCard and is shown by
        // showPopupToDisplayListCardWarningSdCard.
        Observable.fromCallable { true }
            .delay(10, TimeUnit.SECONDS)
            .uiNetworkScheduler()
            .subscribe({
                viewModel.getListVehicleWarningSdCard()
            }, {
                Timber.e(it)
            }).track(compositeDisposable)
    }

    /**
     * When isForceUpdate is false the dialog has an Ignore button and closes normally. When it is
     * true the dialog cannot be dismissed.
     */
    private fun showPopupToUpdateApp(isForceUpdate: Boolean) {
        val context = context ?: return
        MaterialDialog(context)
            .title(R.string.UpdateApp)
            .message(R.string.UpdateAppDes)
            .cancelOnTouchOutside(false)
            .show {

            // A forced update has no Ignore button, and neither back, touching outside nor Update
            // closes it, so the dialog stays until the app is updated.
            if (!isForceUpdate) {
                negativeButton(R.string.Ignore)
            } else {
                cancelable(false)
                noAutoDismiss()
            }

            positiveButton(R.string.Update) {
                // If the fragment has lost its activity there is no package name, and the tap does
                // nothing.
                val appPackageName = activity?.packageName ?: return@positiveButton
                // The market URI opens the store app when one is installed.
                // ActivityNotFoundException means no app handles it, and the https store page is
                // opened in a browser instead.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            }
        }
    }

    private fun showPopupToDisplayListCardWarningSdCard(datas: List<WarningVehicleSdCard>) {
        val context = context ?: return
        // An empty warning list shows no dialog.
        if (datas.isNullOrEmpty()) {
            return
        }

        MaterialDialog(context)
            .title(R.string.WarningSDCardTitle)
            .message(text = getString(R.string.WarningSDCardSub, datas.size.toString()))
            .cancelOnTouchOutside(false)
            .show {

                negativeButton(R.string.Ignore)

                positiveButton(R.string.View_Detail) {
                    (activity as? MainActivity)?.startWithCurrentContainer(
                        WarningVehicleSdCardFragment.newInstance(
                            ArrayList(datas)
                        )
                    )
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any delayed auto reload toggle still pending, so it cannot call into the view
        // model after the fragment is destroyed.
        autoReloadCD.clear()
    }
}
