/*
 * Shows one selected vehicle on a Google map, with a detail panel below it, markers for the
 * vehicles near it, today's trip line and the device's location. initView starts loading the map
 * and reads the vehicle id from the arguments. onMapReady then asks the view model for that
 * vehicle's detail. From there the view model's streams, subscribed in observeViewModel, drive
 * every change to the map and the panel. The map, the selected-vehicle marker, the carID-to-marker
 * list and the trip polyline are shared state that removeViewCurrentVehicle resets together. The
 * tracking toggle and the fragment's visibility start and stop the view model's repeated refresh.
 */
package com.quatezo.tracking.ui.component.map

import android.Manifest
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleDetail
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.detail.VehicleDetailFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.map.widget.Linear
import com.quatezo.tracking.ui.component.map.widget.moveAnimation
import com.quatezo.tracking.ui.component.router.RouterFragment
import com.quatezo.tracking.ui.component.tripsreport.main.TripFragment
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.ToggleButton
import com.quatezo.tracking.utils.widget.ToggleButtonDelegate
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuDropDownViewDelegate
import com.quatezo.tracking.utils.widget.menu.dropdown.PairTitleWithMenuProtocol

import es.dmoral.toasty.Toasty

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.map_vehicle_fragment.*

import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

import timber.log.Timber

/**
 * Acts as its own listener for the map-ready callback, marker clicks, the two toggle buttons and
 * the vehicle drop-down menu.
 */
class MapVehicleFragment : BaseSupportFragment(),
    ToggleButtonDelegate,
    OnMapReadyCallback, GoogleMap.OnMarkerClickListener, MenuDropDownViewDelegate {

    @Inject
    lateinit var viewModel: MapVehicleViewModel

    /**
     * Marker of the selected vehicle; null until its first detail is drawn, and set back to null
     * when the map is cleared.
     */
    private var currentMarkerVehicle: Marker? = null
    /**
     * Set in onMapReady; until then the map is unavailable and guarded calls do nothing.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Written only from the permission result; it gates both the my-location layer and
     * getDeviceLocation.
     */
    private var locationPermissionGranted: Boolean = false

    /**
     * A single polyline is created once and then reused by replacing its points.
     */
    private var polylineTripToday: Polyline? = null

    /**
     * Links each nearby vehicle's carID to its marker, so a refresh moves an existing marker
     * instead of adding a duplicate, and a marker click can be turned back into a carID.
     */
    private var pairPlateWithMarker = arrayListOf<Pair<Int, Marker>>()
    /**
     * Kept apart from compositeDisposable so the delayed visibility tasks can be cancelled without
     * dropping the view-model subscriptions.
     */
    private val autoReloadCD = CompositeDisposable()

    // bottom view
    private var isBottomViewExpand = true

    override fun baseViewModel(): BaseViewModel = viewModel

    private val rxPermissions by lazy { RxPermissions(this) }

    private val fusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(MapVehicleViewModel::class.java)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator = DefaultHorizontalAnimator()

    override fun getLayoutId(): Int = R.layout.map_vehicle_fragment

    /**
     * Map loading is asynchronous, so onMapReady runs later and relies on prepareData having
     * already stored the vehicle id.
     */
    override fun initView() {
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

        prepareData()

        //menu
        initMenuDropDownView()

        //navigation Action
        imbToolbarRightFirst.setOnClickListener {
            // Inside run the receiver is the current vehicle detail; nothing happens while no
            // vehicle is loaded.
            viewModel.currentVehicle?.run {
                start(TripFragment.newInstance(carPlate), 1)
            }
        }
        imbToolbarRightSecond.setOnClickListener {
            viewModel.currentVehicle?.run {
                start(VehicleDetailFragment.newInstance(vehicleDetail = this), 1)
            }
        }

        // map setting
        imbMapSetting.setOnClickListener {

            googleMap?.run {

                showBottomSheetStyleMap(this@MapVehicleFragment.requireContext())
            }
        }
        imbMapDirect.setOnClickListener {
            directMapToCurrentVehicle()
        }
        imbCurrentLocation.setOnClickListener {
            // Without permission, asks for it with camera movement on, so a granted result both
            // enables the layer and centres on the device.
            if (locationPermissionGranted) {
                getDeviceLocation(true)
            } else {
                requestPermissionLocation(true)
            }
        }
        imbViewCamera.setOnClickListener {
            // also returns the non-null value, so the error toast is shown only when
            // currentVehicleVMS is null.
            viewModel.currentVehicleVMS?.also {
                (activity as MainActivity).onNavigateToCamera(it)
            } ?: Toasty.error(
                requireContext(),
                getString(R.string.VehicleNotOnlineOrNotFound),
                Toasty.LENGTH_LONG
            ).show()
        }


        // bind data button
        btnTracking.delegate = this
        btnDrawLine.delegate = this
        // The trip-drawing toggle is shown only when the view model allows trip drawing.
        btnDrawLine.visibility = if (viewModel.isAllowDrawTrip()) View.VISIBLE else View.GONE

        // toolbar
        configureBackToPrevious(imbToolBarLeft)

        // animation bottom view
        rlBottomView.setOnClickListener {
            // resources needs an attached context, so the tap is ignored once the fragment is
            // detached.
            context ?: return@setOnClickListener
            isBottomViewExpand = !isBottomViewExpand
            // Expanded means no offset; collapsed moves the panel down by the collapse dimension,
            // since a positive translationY shifts the view downward.
            val offset = if (isBottomViewExpand) 0f else resources.getDimensionPixelOffset(R.dimen.height_bottom_view_map_vehicle_collapse).toFloat()
            rlBottomView.animate().translationY(offset).withLayer()
        }

        // get permission
        requestPermissionLocation()
    }

    /**
     * Requires arguments built by newInstance, which store the VehicleStatus under KEY_PASS_DATA.
     */
    private fun prepareData() {
        val data =
            arguments?.getParcelable<VehicleStatus>(KEY_PASS_DATA)
        viewModel.currentVehicleId = data!!.carID
    }

    override fun observeViewModel() {
        viewModel.errorLive.subscribe({

        }, Timber::e).track(compositeDisposable)

        // Only disables the controls here; they are enabled again by updateVehicleDetail once a
        // non-null vehicle arrives.
        viewModel.loadingLive.subscribe({
            if (it) {
                enableView(false)
            }
        }, Timber::e).track(compositeDisposable)

        // The emitted value is ignored; the panel reads viewModel.currentVehicle at the moment of
        // the emission.
        viewModel.updateVehicleDetailLive
            .subscribe({
                updateVehicleDetail(viewModel.currentVehicle)
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.clearViewInMapLive.subscribe({
            removeViewCurrentVehicle()
        }, Timber::e)
            .track(compositeDisposable)

        // Fires when the list of nearby vehicles changes and redraws their markers.
        viewModel.updateVehiclesAroundLive.subscribe({
            updateVehicleAround()
        }, Timber::e)
            .track(compositeDisposable)

        viewModel.updateMenuVehicleSelectorLive.subscribe({
            menuDropDown.forceItemSelect(it)
        }, Timber::e)
            .track(compositeDisposable)

        // This is the only stream here moved explicitly to the main thread before it touches the
        // map.
        viewModel.updateDrawLineVehicleLive.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                drawPolylineTripToday(it)
            }, Timber::e)
            .track(compositeDisposable)

        viewModel.loadingBlockLive.subscribe({
            if (it) {
                progressBar.show()
            } else {
                progressBar.dismiss()
            }
        }, Timber::e).track(compositeDisposable)

        // The camera button needs both the emitted authorisation flag and a known camera target
        // for the current vehicle.
        viewModel.psVehicleVMStatus.subscribe({ isAuth ->
            imbViewCamera.visibility =
                if (isAuth && viewModel.currentVehicleVMS != null) View.VISIBLE else View.GONE
        }, {
            Timber.e(it)
        }).track(compositeDisposable)
    }

    private fun initMenuDropDownView() {
        configureBackToPrevious(imbToolBarLeft)
        menuDropDown.run {
            // The toolbar title view must implement PairTitleWithMenuProtocol, or this cast
            // throws.
            pairWithView = viewToolbarTitle as PairTitleWithMenuProtocol
            delegate = this@MapVehicleFragment
            configureDataMenu(viewModel.defaultPositionVehicleSelected, viewModel.vehicleList, false)
        }
        viewToolbarTitle.setOnClickListener { menuDropDown.onMenuToggle() }
    }

    private fun updateVehicleAround() {
        // Each nearby vehicle becomes a Triple; the selected vehicle becomes all nulls, which the
        // subscriber skips. For example, with nearby carIDs 5 (selected) and 7, only 7 is drawn:
        // its marker is moved if one exists, otherwise a new one is added.
        Observable.fromIterable(viewModel.vehicleAround)
            .map {
                val vehicleId = it.carID
                if (viewModel.currentVehicle != null && vehicleId == viewModel.currentVehicle!!.carID) {
                    return@map Triple(null, null, null)
                } else {
                    // The icon bitmap is built on the computation thread. Markers are looked up,
                    // added or moved only after observeOn switches to the main thread.
                    val image = BitmapDescriptorFactory.fromBitmap(it.toImageMarker(requireContext(), false))
                    // The first slot is always null here, because the marker lookup waits for the
                    // main thread below.
                    return@map Triple<Marker?, VehicleDetail?, BitmapDescriptor?>(null, it, image)
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val vehicle = it.second
                    val image = it.third
                    val marker = vehicle?.let { v ->
                        pairPlateWithMarker.firstOrNull { pair -> pair.first == v.carID }?.second
                    }

                    // A marker is found only when the vehicle is non-null, so this branch updates
                    // a known vehicle and the next one adds a first-time vehicle.
                    if (marker != null && vehicle != null && image != null) {
                        updateMarkerOfOtherVehicle(marker, vehicle, image)
                    } else if (vehicle != null && image != null) {
                        createNewMarkerOfOtherVehicle(vehicle, image)
                    }
                },
                Timber::e
            ).track(compositeDisposable)
    }

    /**
     * Adds a marker for a nearby vehicle and records it in pairPlateWithMarker.
     */
    private fun createNewMarkerOfOtherVehicle(vehicle: VehicleDetail, image: BitmapDescriptor) {
        val location = vehicle.toLocation()
        val option = MarkerOptions()
            .position(location)
            .icon(image)
        // Lowers the anchor's vertical fraction by 0.2; from the Maps default of (0.5, 1.0) this
        // gives (0.5, 0.8), so the point at 80% of the icon's height sits on the location.
        option.anchor(option.anchorU, option.anchorV - 0.2F)
        val newMarker = googleMap!!.addMarker(option)
        // Recording the pair is what lets the next refresh find this marker and move it.
        pairPlateWithMarker.add(Pair(vehicle.carID, newMarker))
    }

    private fun updateMarkerOfOtherVehicle(
        marker: Marker,
        vehicle: VehicleDetail,
        image: BitmapDescriptor
    ) {
        // The marker is moved straight to its new position, without the animation used for the
        // selected vehicle.
        marker.position = vehicle.toLocation()
        marker.setIcon(image)
    }

    /**
     * Enables or disables the trip, detail, tracking and draw-line controls together.
     */
    private fun enableView(isEnable: Boolean) {
        imbToolbarRightFirst.isEnabled = isEnable
        imbToolbarRightSecond.isEnabled = isEnable
        btnTracking.isEnabled = isEnable
        btnDrawLine.isEnabled = isEnable
    }

    /**
     * Does nothing for a vehicle whose service has expired; otherwise it opens turn-by-turn
     * navigation to the vehicle in Google Maps, or shows an error toast when no activity can
     * handle the intent.
     */
    private fun directMapToCurrentVehicle() {
        viewModel.currentVehicle?.let {
            if (it.isExpiredService) return
            // With lat 10.5 and lng 106.7 the URI becomes "google.navigation:q=10.5,106.7".
            val gmmIntentUri = Uri.parse("google.navigation:q=${it.lat},${it.lng}")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            if (activity?.packageManager != null && mapIntent.resolveActivity(requireActivity().packageManager) != null) {
                if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(mapIntent)
                }
                return
            }
            val message = R.string.GoogleMapUnSupport
            Toasty.error(requireContext(), message, Toasty.LENGTH_LONG).show()
        }
    }

    /**
     * A null vehicle resets the panel to dash placeholders and leaves the controls as they are; a
     * non-null vehicle enables the controls and fills the panel.
     */
    private fun updateVehicleDetail(vehicle: VehicleDetail? = null) {
        if (vehicle == null) {
            tvPlate.text = "—"
            viewPairTextVerticalFirst.tvSubTitle.text = "—"
            viewPairTextVerticalSecond.tvSubTitle.text = "—"
            viewPairTextVerticalThird.tvSubTitle.text = "—"
            viewPairTextVerticalForth.tvSubTitle.text = "—"
            tvAddress.text = "—"

            return
        }
        enableView(true)
        tvPlate.text = vehicle.carPlate
        // For an expired service the address line shows the expiry text and date instead of the
        // address.
        if (vehicle.isExpiredService) {
            tvAddress.text = "${getString(R.string.ServiceExpried)}. ${getString(R.string.ExpirationDate)} ${vehicle.expireDate()}"
        } else {
            tvAddress.text = vehicle.address
        }

        viewPairTextVerticalFirst.tvTitle.text = getString(R.string.Speed)
        viewPairTextVerticalFirst.tvSubTitle.text = "${vehicle.strSpeed()}Km/h"

        // When this prefix check is true, only the speed pair stays; the engine, door and stop
        // pairs are hidden.
        if (App.shared.vcsTracking.isPrefixWinca(requireContext())) {
            viewPairTextVerticalSecond.toGone()
            viewPairTextVerticalThird.toGone()
            viewPairTextVerticalForth.toGone()
        } else {
            viewPairTextVerticalSecond.tvTitle.text = getString(R.string.Engine)
            viewPairTextVerticalSecond.tvSubTitle.text = vehicle.stateOfEngine()

            val user = App.shared.vcsTracking.user
            // With no user, the door state is treated as hidden.
            val isHideDoor = user?.isHideOpenDoor ?: true
            if (!isHideDoor) {
                viewPairTextVerticalThird.toVisible()
                viewPairTextVerticalThird.tvTitle.text = getString(R.string.DoorOfVehicle)
                viewPairTextVerticalThird.tvSubTitle.text = vehicle.stateOfDoorDisplay()
            } else {
                viewPairTextVerticalThird.toGone()
            }

            viewPairTextVerticalForth.tvTitle.text = getString(R.string.StopAndParking)
            viewPairTextVerticalForth.tvSubTitle.text = vehicle.toStopTimeDisplay()
        }

        // The marker and camera are updated after the panel text, on each detail update.
        updatePositionCurrentVehicleVehicle()
    }

    /**
     * Expired vehicles get no marker update. On later calls the marker is moved with animation,
     * and on the first call it is created.
     */
    private fun updatePositionCurrentVehicleVehicle() {
        val vehicle = viewModel.currentVehicle ?: return
        if (vehicle.isExpiredService) return
        val location = vehicle.toLocation()

        // An existing marker gets a fresh icon, animates to the new position, and the camera
        // follows at the current zoom level.
        currentMarkerVehicle?.let {
            it.setIcon(BitmapDescriptorFactory.fromBitmap(vehicle.toImageMarker(requireContext(), true)))
            it.moveAnimation(location, Linear())
            val viewBound =
                googleMap?.run { projection }?.run { visibleRegion }?.latLngBounds
            if (viewBound != null) {
                googleMap?.run {
                    animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            location,
                            cameraPosition.zoom
                        )
                    )
                }
            }
        } ?: run {
            // First drawing: adds the marker with the same lowered anchor as nearby vehicles and
            // jumps the camera to zoom 16.
            val option = MarkerOptions()
                .position(location)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        vehicle.toImageMarker(
                            requireContext(),
                            true
                        )
                    )
                )
            option.anchor(option.anchorU, option.anchorV - 0.2F)
            currentMarkerVehicle = googleMap?.addMarker(option)
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f))
        }

        // handle auto cycle
        if (btnTracking.isActive) {
            // While tracking is on, each position update asks the view model to keep tracking,
            // which keeps the refresh cycle going.
            viewModel.shouldTrackingVehicle()
        }
    }

    /**
     * Clears every overlay and forgets all marker and polyline references, so later updates create
     * them again instead of touching removed objects.
     */
    private fun removeViewCurrentVehicle() {
        googleMap?.clear()
        currentMarkerVehicle = null
        pairPlateWithMarker.clear()
        polylineTripToday?.remove()
        polylineTripToday = null
        updateVehicleDetail()
    }

    private fun drawPolylineTripToday(tracking: List<LatLng>) {
        polylineTripToday?.let {
            it.points = tracking
        } ?: run {
            val polylineOptions = PolylineOptions()
                .color(ContextCompat.getColor(requireContext(), R.color.linkColor))
                .width(12f)
                .addAll(tracking)
            polylineTripToday = googleMap?.addPolyline(polylineOptions)
        }
    }

    /**
     * The result also triggers getDeviceLocation, which acts only when permission was granted.
     */
    private fun requestPermissionLocation(isMoveCamera: Boolean = false) {
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(
                {
                    locationPermissionGranted = it
                    updateLocationOfDeviceUI()
                    getDeviceLocation(isMoveCamera)
                },
                Timber::e
            )
            .track(compositeDisposable)
    }

    companion object {
        private const val KEY_PASS_DATA = "DetailVehicleFragment_data"

        /**
         * Held in the companion object, so it is shared by all instances; it is updated by each
         * successful location lookup.
         */
        var lastKnowCurrentLocation: Location? = null

        /**
         * Users in the military group get a RouterFragment instead; otherwise a map fragment
         * carrying the vehicle in its arguments.
         */
        fun newInstance(vehicle: VehicleStatus): SupportFragment? {
            val vcsTracking = App.shared.vcsTracking
            val user = vcsTracking.user
            if (user?.isMilitaryGroup == true) {
                return RouterFragment.newInstance(vehicle)
            }

            val bundle = Bundle()
            bundle.putParcelable(KEY_PASS_DATA, vehicle)


            val fragment = MapVehicleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Setting the my-location layer can throw SecurityException without permission, so that
     * exception is caught and logged.
     */
    private fun updateLocationOfDeviceUI() {
        val map = googleMap ?: return
        try {
            if (locationPermissionGranted) {
                map.isMyLocationEnabled = true
                map.apply {
                    uiSettings.isMyLocationButtonEnabled = true
                }
            } else {
                map.isMyLocationEnabled = false
                map.uiSettings.isMyLocationButtonEnabled = false
            }
        } catch (e: SecurityException) {
            Timber.e(e)
        }
    }
    //region supportFragment
    override fun onSupportVisible() {
        super.onSupportVisible()
        // Cancels any pending disable from onSupportInvisible first, then resumes tracking after
        // 200 ms.
        if (btnTracking.isActive) {
            autoReloadCD.clear()
            Observable.just(true).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                viewModel.shouldTrackingVehicle(true)
            }.track(autoReloadCD)
        }
        // refresh location
        getDeviceLocation()
    }

    /**
     * Clearing first cancels a pending resume, so only the latest visibility change takes effect
     * 200 ms later.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        autoReloadCD.clear()
        Observable.just(true).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            viewModel.disableTrackingVehicle()
        }.track(autoReloadCD)
    }

    /**
     * The tracking toggle starts or stops the view-model tracking; the draw-line toggle turns
     * today's trip line on or off.
     */
    override fun onToggleChanged(toggle: ToggleButton, isActive: Boolean) {
        when (toggle) {
            btnTracking -> {
                if (isActive) {
                    viewModel.shouldTrackingVehicle(true)
                } else {
                    viewModel.disableTrackingVehicle()
                }
            }
            btnDrawLine -> {
                viewModel.userTappedToDrawTripInDay(isActive)
            }
        }
    }

    override fun onMenuItemSelected(position: Int) {
        viewModel.onDidMenuSelectedVehicle(position)
    }

    //endregion

    override fun onMapReady(p0: GoogleMap?) {
        googleMap = p0
        googleMap?.uiSettings?.isRotateGesturesEnabled = false
        googleMap?.setOnMarkerClickListener(this)

        // Stores the camera's centre in the view model on every camera move.
        googleMap?.setOnCameraMoveListener {
            viewModel.currentLocationTarget = googleMap?.cameraPosition?.target
        }
        // Depends on prepareData having stored the id; the second argument is passed to
        // getVehicleDetail as true.
        val id = viewModel.currentVehicleId!!
        viewModel.getVehicleDetail(id, true)

        updateLocationOfDeviceUI()
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Only nearby vehicles are in the list, so a click on the selected vehicle's marker
        // changes nothing. Returning true consumes every click, so the map's default behaviour for
        // that click is not applied.
        pairPlateWithMarker.firstOrNull { it.second == marker }
            ?.run { viewModel.onDidSelectedVehicle(this.first) }
        return true
    }

    override fun onMenuItemsSelected(valuesSelected: List<String>) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any pending delayed tracking task when the fragment is destroyed.
        autoReloadCD.clear()
    }

    /**
     * lastLocation can complete with a null result; the camera moves only when asked and a
     * location exists, keeping the current zoom, or 16 if no camera position is available.
     */
    private fun getDeviceLocation(isMoveCamera: Boolean = false) {
        try {
            if (locationPermissionGranted) {
                val locationResult = fusedLocationProviderClient.lastLocation
                activity?.let {
                    // Registering the listener with the activity scopes it to the activity's
                    // lifecycle.
                    locationResult.addOnCompleteListener(it) { task ->
                        if (task.isSuccessful) {
                            lastKnowCurrentLocation = task.result
                            if (isMoveCamera && googleMap != null && lastKnowCurrentLocation != null) {
                                googleMap?.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        LatLng(
                                            lastKnowCurrentLocation?.latitude ?: 0.0,
                                            lastKnowCurrentLocation?.longitude ?: 0.0
                                        ), googleMap?.cameraPosition?.zoom ?: 16f
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            Timber.e(e)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
