/*
 * Shows the user's vehicle cameras in a three-column grid, filtered by plate text from a search
 * box, and opens live video for an online camera. The view model owns the camera list; the adapter
 * starts on it, and each reload signal or query change rebuilds a filtered list through
 * updateAdapter. Loading and error signals replace the grid with an empty view only while no
 * cameras are held; otherwise errors appear as a toast. Status polling runs only while the
 * fragment is visible. Opening live video checks the matching VMS entry for permission and expiry,
 * then logs in if needed before pushing the live screen.
 */
package com.quatezo.tracking.ui.component.media.cams

import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.media.cams.adapter.CamVehicleStatusAdapter
import com.quatezo.tracking.ui.component.media.stream.CamLiveFragment
import com.quatezo.tracking.utils.extension.showCameraServiceExpired
import com.quatezo.tracking.utils.extension.showNotAllToPlayOnlineCamera
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import com.quatezo.tracking.utils.widget.ErrorEmptyView
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.cam_vehicle_status_fragment.*
import me.yokeyword.fragmentation.ISupportFragment
import timber.log.Timber

class CamVehicleStatusFragment : BaseSupportFragment(), ErrorEmptyView.CallBackProtocol {
    companion object {
        fun newInstance() = CamVehicleStatusFragment()
    }

    /**
     * Set in initializeViewModel, which must run before initView because initView reads
     * listCameras from it.
     */
    private lateinit var viewModel: CamVehicleStatusViewModel

    lateinit var mAdapter: CamVehicleStatusAdapter

    override fun getLayoutId() = R.layout.cam_vehicle_status_fragment

    override fun baseViewModel(): BaseViewModel = viewModel

    override fun initView() {
        camVehicleRV.layoutManager = GridLayoutManager(context!!, 3)

        mAdapter = CamVehicleStatusAdapter(viewModel.listCameras)
        // Offline cameras only show a warning; online ones go through navigateToCamLive with the
        // item's data.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (!mAdapter.getItem(position).isOnline) {
                Toasty.warning(
                    context!!,
                    getString(R.string.WarningCamIsNotOnline),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                navigateToCamLive(mAdapter.getItem(position).data)
            }
        }
        camVehicleRV.adapter = mAdapter

        initSearchView()
        // The grid is redrawn when psReloadVehicle emits, as subscribed in observeViewModel.
        viewModel.getUserVehicles()
    }

    private fun initSearchView() {
        // Expanding and then clearing focus keeps the field open without it holding focus.
        searchView.onActionViewExpanded()
        searchView.clearFocus()

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            // Each keystroke refilters, so submit has nothing left to do.
            override fun onQueryTextChange(newText: String): Boolean {
                updateAdapter()
                return true
            }
        })
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(CamVehicleStatusViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.loadingLive
            .subscribe({ isLoading: Boolean ->
                if (isLoading && viewModel.listCameras.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.layout_loading_view)
                }

            }, Timber::e)
            .track(compositeDisposable)

        viewModel.errorLive
            .subscribe({ error: Throwable ->
                val errorMessage = if (error is CamVehicleStatusModel.AccountVMSInvalid) {
                    getString(R.string.AlertAccountVMSInvalid)
                } else {
                    getString(error.toMessageLocalized())
                }

                // With nothing listed, the error fills the empty view and a tap retries through
                // onTapedToReloadView; otherwise a toast leaves the current list in place.
                if (viewModel.listCameras.isEmpty()) {
                    errorView.tvTitle.text = errorMessage
                    errorView.setCallBack(this)
                    mAdapter.setEmptyView(errorView)
                } else {
                    Toasty.error(context!!, errorMessage, Toast.LENGTH_LONG).show()
                }
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.psReloadVehicle
            .subscribe({ loadApi: Boolean ->
                updateAdapter()
            }, Timber::e)
            .track(compositeDisposable)
    }

    private fun updateAdapter() {
        // Matching is a case-insensitive substring test on carPlate after trimming, and a null
        // plate never matches. For example, " ab " becomes "ab" and matches "51AB-123".
        val filterKeyword = searchView.query.trim()
        val filterList = if (filterKeyword.isEmpty()) {
            viewModel.listCameras
        } else {
            viewModel.listCameras.filter { item ->
                item.data.carPlate?.contains(filterKeyword, true) == true
            }
        }
        mAdapter.setList(filterList)

        // An empty result, whether from no cameras or no match, shows the empty view, whose tap
        // also reloads vehicles.
        if (filterList.isEmpty()) {
            emptyView.tvTitle.text = getString(R.string.CameraEmpty)
            emptyView.setCallBack(this)
            mAdapter.setEmptyView(emptyView)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Polling starts on each show and is cancelled in onSupportInvisible.
        viewModel.shouldIntervalScheduleUpdateStatus(true)

        // VMS data is refetched only when the shared tracking state already holds entries.
        if (vcsTracking(this).vehiclesVMS.isNotEmpty()) {
            viewModel.fetchVehicleVMS()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()

        viewModel.shouldCancelScheduleUpdateStatus()
    }

    override fun onTapedToReloadView(view: ErrorEmptyView) {
        viewModel.getUserVehicles()
    }

    private fun navigateToCamLive(item: VehiclesVMS) {
        // Permission and expiry come from the shared VMS list matched by carID, not from the
        // tapped item; no match is handled as not allowed.
        val vms = vcsTracking(this).vehiclesVMS.firstOrNull {
            it.carID == item.carID
        }

        if (vms != null && vms.isAllowPlayCam) {
            if (vms.isExpired) {
                context?.let { safeContext ->
                    safeContext.showCameraServiceExpired(vms.expiredTime ?: "")
                }
            } else {
                // The live screen opens only after login succeeds, started from the parent
                // fragment; failures are only logged.
                viewModel.loginWithVMSIfNeeded(item)
                    .uiNetworkScheduler()
                    .subscribe({
                        (parentFragment as? BaseSupportFragment)?.start(
                            CamLiveFragment.newInstance(item),
                            ISupportFragment.SINGLETASK
                        )
                    }, Timber::e)
                    .track(compositeDisposable)
            }
        } else {
            context?.let { safeContext ->
                safeContext.showNotAllToPlayOnlineCamera()
            }
        }
    }
}
