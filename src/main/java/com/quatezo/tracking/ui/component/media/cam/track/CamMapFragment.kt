/*
 * Shows a camera player beside a small map for one vehicle, using the VehiclesVMS and an optional
 * event id passed in through fragment arguments. initView copies those arguments into
 * CamMapViewModel. initCamView then asks the view model to prepare its camera data, puts the
 * matching tracked vehicle on the child map and starts the stream at currentPosition. The player's
 * next, previous and change-vehicle buttons move that position or swap currentCamera in the view
 * model, then replay. Visibility callbacks pair startCountTime with stopCountTime, and the view
 * model's streams drive a progress dialog and a vehicle chooser.
 */
package com.quatezo.tracking.ui.component.media.cam.track

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.jzvd.Jzvd
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleList
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.media.cam.track.map.MapSimpleVehicleFragment
import com.quatezo.tracking.ui.component.media.preview.custom.JZMediaExo
import com.quatezo.tracking.ui.component.media.stream.custom.JzvdStdMyPlayerSingle
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.toGone
import es.dmoral.toasty.Toasty
import timber.log.Timber

class CamMapFragment : BaseSupportFragment() {

    companion object {
        private const val KEY_DATA = "data_key"
        private const val EVENT_ID_KEY = "event_id_key"
        /**
         * Stores the vehicle as a parcelable and the event id as a string that may be null;
         * getExtraData reads both back under the same keys.
         */
        fun newInstance(vms: VehiclesVMS, eventId: String?): CamMapFragment {
            val args = Bundle()
            args.putParcelable(KEY_DATA, vms)
            args.putString(EVENT_ID_KEY, eventId)
            val fragment = CamMapFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val layoutId: Int = R.layout.fragment_cam_map

    lateinit var viewModel: CamMapViewModel

    override fun baseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        // Must run first, since initCamView reads the currentCamera set here.
        getExtraData()
        initCamView()

        // event
        requireView().findViewById<JzvdStdMyPlayerSingle>(R.id.videoPlayerView)
            .findViewById<View>(R.id.btnNext).setOnClickListener {
                // The view model changes currentPosition, and configureNewCam then plays the URL
                // at the new index.
                viewModel.onNextCam()
                configureNewCam()
            }
        requireView().findViewById<JzvdStdMyPlayerSingle>(R.id.videoPlayerView)
            .findViewById<View>(R.id.btnPrevious).setOnClickListener {
                viewModel.onPreviousCam()
                configureNewCam()
            }

        requireView().findViewById<JzvdStdMyPlayerSingle>(R.id.videoPlayerView)
            .findViewById<View>(R.id.btnChangeVehicle).setOnClickListener {
                // The result arrives through vehicleOnlineLive in observeViewModel, not as a
                // return value here.
                viewModel.getVehicleCamOnline()
            }
    }


    private fun initCamView() {
        viewModel.intiDataCam()
        if (viewModel.currentCamera != null) {
            val mapFm: MapSimpleVehicleFragment? =
                childFragmentManager.findFragmentById(R.id.simpleMapFragment) as? MapSimpleVehicleFragment
            mapFm?.let {
                // Links the camera to a tracked vehicle by equal carPlate; with no match the map
                // is left unchanged.
                val vehicle: VehicleList? = vcsTracking()
                    .vehicles.firstOrNull { item ->
                        viewModel.currentCamera!!.carPlate == item.carPlate
                    }
                vehicle?.let {
                    mapFm.updateVehicle(vehicle.convertVehicleStatus())
                }
            }
        }
        // Guarded because configureNewCam indexes urlsVideos by currentPosition, which would throw
        // on an empty list.
        if (viewModel.urlsVideos.isNotEmpty()) {
            configureNewCam()
        }

    }

    private fun configureNewCam() {
        val videoPlayerView: JzvdStdMyPlayerSingle? = requireView().findViewById(R.id.videoPlayerView)
        if (videoPlayerView == null) {
            return
        }
        // Screen value 1 is kept when the player already reports it, otherwise 0 is passed, so
        // switching cameras keeps the player's current screen mode.
        videoPlayerView.setUp(
            viewModel.urlsVideos[viewModel.currentPosition],
            "",
            if (videoPlayerView.screen == 1) 1 else 0,
            JZMediaExo::class.java
        )
        videoPlayerView.progressBar.visibility = View.INVISIBLE
        videoPlayerView.currentTimeTextView.toGone()
        videoPlayerView.totalTimeTextView.toGone()
        // The label is one-based, so position 0 shows "CAM 1".
        videoPlayerView.findViewById<TextView>(R.id.tvChannel).text = "CAM ${viewModel.currentPosition + 1}"
        // After starting, mute follows isAudioEnable for this position: true or a null camera
        // leaves sound on, and only false mutes.
        videoPlayerView.startVideo()
        // setup audio
        videoPlayerView.isMute = !(viewModel.currentCamera?.isAudioEnable(viewModel.currentPosition) != false)
    }


    private fun getExtraData() {

        viewModel.currentCamera = arguments?.getParcelable(KEY_DATA)
        viewModel.currentEventId = arguments?.getString(EVENT_ID_KEY)
    }

    override fun initializeViewModel() {
        this.viewModel = this.viewModelFactory.create(CamMapViewModel::class.java)
    }

    override fun observeViewModel() {
        this.viewModel.loadingBlockLive.subscribe({
            if (it) {
                this.progressBar.show()
            } else {
                this.progressBar.dismiss()
            }
        }, Timber::e).track(this.compositeDisposable)

        this.viewModel.vehicleOnlineLive.subscribe({
            // An empty list means no vehicle is online, reported by a long error toast instead of
            // an empty dialog.
            if (it.isNotEmpty()) {
                onSelectCamVehicle(it)
            } else {
                Toasty.error(
                    requireContext(),
                    getString(R.string.VehicleNotOnlineOrNotFound),
                    Toast.LENGTH_LONG
                ).show()
            }
        }, Timber::e).track(this.compositeDisposable)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        (this.activity as MainActivity).setVisibilityBottomBar(false)
        // Paired with stopCountTime in onSupportInvisible and around a vehicle swap, so counting
        // runs only while the fragment is visible.
        this.viewModel.startCountTime()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        this.viewModel.stopCountTime()
    }

    override fun onDestroy() {
        (this.activity as MainActivity).setVisibilityBottomBar(true)
        super.onDestroy()
        // Stops and releases every Jzvd player after the bottom bar has been restored.
        Jzvd.releaseAllVideos()
    }

    @SuppressLint("CheckResult")
    private fun onSelectCamVehicle(vehicles: List<VehiclesVMS>) {
        MaterialDialog(requireContext()).show {
            this.listItemsSingleChoice(
                items =
                vehicles
                    .map {
                        // Null plates appear as blank rows, so row indexes still match the
                        // vehicles list.
                        it.carPlate ?: ""
                    }
                ,
                initialSelection = vehicles.indexOfFirst {
                    it.carPlate == viewModel.currentCamera?.carPlate
                }
            ) { _, index, _ ->
                this@CamMapFragment.onChangeVehicleCam(vehicles[index])
            }
            this.negativeButton(R.string.Close)
            this.positiveButton(R.string.Choose)
        }
    }

    private fun onChangeVehicleCam(value: VehiclesVMS) {
        // Choosing the vehicle already shown does nothing, so the stream and timer keep running.
        if (value.carPlate == viewModel.currentCamera?.carPlate) {
            return
        }
        // The timer is stopped before the camera changes and restarted after initCamView, so one
        // count never spans two cameras.
        viewModel.stopCountTime()
        viewModel.currentCamera = value
        initCamView()
        viewModel.startCountTime()
    }

    override fun onBackPressedSupport(): Boolean {
        // A press that Jzvd handles itself is consumed; otherwise the base fragment decides.
        return if (Jzvd.backPress()) {
            return true
        } else super.onBackPressedSupport()
    }
}
