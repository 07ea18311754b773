/*
 * Shows one vehicle on a Google map and keeps its marker in step with the position the view model
 * reports. The vehicle id comes from the fragment arguments or from updateVehicle. Once onMapReady
 * stores the map, the id is used to load the vehicle's detail. Each updateVehicleDetailLive event
 * then creates or moves the marker, and clearViewInMapLive wipes the map. Becoming visible or
 * invisible switches the view model's tracking on or off after a 200 ms delay. The device's last
 * location is fetched through the fused provider once permission is granted, and it is kept in a
 * companion field.
 */
package com.quatezo.tracking.ui.component.media.cam.track.map

import android.Manifest
import android.location.Location
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleDetail
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.map.showBottomSheetStyleMap
import com.quatezo.tracking.ui.component.map.widget.Linear
import com.quatezo.tracking.ui.component.map.widget.moveAnimation
import com.quatezo.tracking.utils.extension.track
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Every step that draws on the map waits for onMapReady; until then the safe calls on googleMap
 * make those steps do nothing.
 */
class MapSimpleVehicleFragment : BaseSupportFragment(), OnMapReadyCallback {

    @Inject
    lateinit var viewModel: MapSimpleVehicleViewModel

    private var googleMap: GoogleMap? = null
    /**
     * Set only from the permission request's result; it gates both the my-location layer and
     * getDeviceLocation.
     */
    private var locationPermissionGranted: Boolean = false

    /**
     * Marker hiện tại của xe đang chọn hiển thị trên bản đồ
     */
    private var currentMarkerVehicle: Marker? = null

    /**
     * Lộ trình chạy trog ngày
     */
    private var polylineTripToday: Polyline? = null

    /**
     * Danh sách các cặp xe với marker của nó trên bản đồ
     */
    private var pairPlateWithMarker = arrayListOf<Pair<Int, Marker>>()

    /**
     * Composite auto reload view của fragment
     */
    private val autoReloadCD = CompositeDisposable()

    /**
     * Lazy, so it is built on the first permission request from initView, while the fragment is
     * attached.
     */
    private val rxPermissions by lazy {
        RxPermissions(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.map_simple_vehicle_fragment
    }

    override fun baseViewModel(): BaseViewModel {
        return this.viewModel
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(MapSimpleVehicleViewModel::class.java)
        // A vehicle given to newInstance is drawn once the map is ready, as one chosen early is.
        arguments?.getParcelable<VehicleStatus>(KEY_PASS_DATA)?.let { viewModel.currentVehicleId = it.carID }
    }

    override fun initView() {
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

        // Does nothing until the map is ready, because the call is made on the nullable googleMap.
        view!!.findViewById<AppCompatImageButton>(R.id.imbMapSetting).setOnClickListener {
            googleMap?.showBottomSheetStyleMap(context!!)
        }

        view!!.findViewById<AppCompatImageButton>(R.id.imbMapDirect).setOnClickListener {
            moveCameraToCurrentVehicle()
        }

        // Without permission the button asks again, passing isMoveCamera so the camera moves once
        // the grant arrives.
        view!!.findViewById<AppCompatImageButton>(R.id.imbCurrentLocation).setOnClickListener {
            if (locationPermissionGranted) {
                getDeviceLocation(isMoveCamera = true)
            } else {
                requestPermissionLocation(isMoveCamera = true)
            }
        }

        // updateLocationOfDeviceUI returns early if the map is not ready yet, which is why
        // onMapReady calls it again.
        requestPermissionLocation()
    }

    override fun observeViewModel() {
        viewModel.errorLive.subscribe({
        }, Timber::e).track(compositeDisposable)

        // The event's payload is ignored; the marker is drawn from viewModel.currentVehicle.
        viewModel.updateVehicleDetailLive.subscribe({
            updateVehicleDetail(viewModel.currentVehicle)
        }, Timber::e).track(compositeDisposable)

        viewModel.clearViewInMapLive.subscribe({
            removeViewCurrentVehicle()
        }, Timber::e).track(compositeDisposable)
    }

    /**
     * Cập nhật chuyến xe đang được chọn
     */
    fun updateVehicle(vehicle: VehicleStatus) {
        // The id is set before the old view is cleared and the old tracking stopped, so the detail
        // that arrives afterwards is drawn for the new vehicle on an empty map.
        viewModel.currentVehicleId = vehicle.carID
        removeViewCurrentVehicle()
        viewModel.disableTrackingVehicle()
        viewModel.getVehicleDetail(vehicle.carID, false)
    }

    /**
     * Keeps the current zoom, or uses 16 when there is no camera position; vehicles with an
     * expired service are not centred.
     */
    private fun moveCameraToCurrentVehicle() {
        viewModel.currentVehicle?.let {
            if (!it.isExpiredService) {
                viewModel.currentVehicle?.toLocation()?.let { vehicleLocation ->
                    googleMap?.apply {
                        moveCamera(CameraUpdateFactory.newLatLngZoom(vehicleLocation, cameraPosition?.zoom ?: 16F))
                    }
                }
            }
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    /**
     * Acts only when a detail is passed; called with no argument, as from
     * removeViewCurrentVehicle, it does nothing.
     */
    private fun updateVehicleDetail(vehicleDetail: VehicleDetail? = null) {
        vehicleDetail?.apply {
            updatePositionCurrentVehicleVehicle()
        }
    }

    /**
     * The first position creates the marker and jumps the camera to zoom 16. Later positions
     * change the icon, animate the marker and follow with the camera. Each drawn update ends by
     * calling viewModel.shouldTrackingVehicle().
     */
    private fun updatePositionCurrentVehicleVehicle() {
        viewModel.currentVehicle?.let {
            // An expired vehicle returns here, before any drawing and before shouldTrackingVehicle
            // is called.
            if (it.isExpiredService) return
            val vehicleLastLocation = it.toLocation()
            if (currentMarkerVehicle == null) {
                val vehicleMarkerOptions = MarkerOptions().position(vehicleLastLocation).apply {
                    icon(
                        BitmapDescriptorFactory.fromBitmap(
                                it.toImageMarker(
                                        context!!,
                                        true
                                )
                        )
                    )
                    // lift the marker slightly above its default anchor point
                    anchor(anchorU, anchorV - 0.2f)
                }

                // addMarker on a null map leaves the field null, so the next update takes this
                // creation branch again.
                currentMarkerVehicle = googleMap?.addMarker(vehicleMarkerOptions)
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(vehicleLastLocation, 16F))
            } else {
                currentMarkerVehicle?.apply {
                    setIcon(BitmapDescriptorFactory.fromBitmap(it.toImageMarker(context!!, true)))
                    moveAnimation(
                            vehicleLastLocation,
                            Linear()
                    )
                }

                // The camera follows only if the new point is still on screen; a user who has
                // panned away keeps their view. Comparing with == true turns a missing map or
                // projection into false, and that guards the !! below.
                val isLastLocationInVisibleRegion = googleMap?.projection?.visibleRegion?.latLngBounds?.contains(vehicleLastLocation) == true
                if (isLastLocationInVisibleRegion) {
                    googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(vehicleLastLocation, googleMap!!.cameraPosition.zoom))
                }
            }

            viewModel.shouldTrackingVehicle()
        }
    }

    private fun removeViewCurrentVehicle() {
        // clear() removes every marker and polyline from the map, so the references are reset to
        // let the next update build a new marker.
        googleMap?.clear()
        currentMarkerVehicle = null
        pairPlateWithMarker.clear()
        polylineTripToday?.remove()
        polylineTripToday = null
        updateVehicleDetail()
    }

    /**
     * The grant result is stored before the UI update and the location lookup, because both read
     * locationPermissionGranted.
     */
    private fun requestPermissionLocation(isMoveCamera: Boolean = false) {
        rxPermissions.request(
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe({
            locationPermissionGranted = it
            updateLocationOfDeviceUI()
            getDeviceLocation(isMoveCamera = isMoveCamera)
        }, {
            Timber.e(it)
        }).track(compositeDisposable)
    }

    private fun updateLocationOfDeviceUI() {
        if (googleMap == null) {
            return
        }
        // Changing isMyLocationEnabled needs the location permission, so a SecurityException is
        // logged instead of crashing.
        try {
            if (locationPermissionGranted) {
                googleMap?.apply {
                    isMyLocationEnabled = true
                    uiSettings?.isMyLocationButtonEnabled = true
                }
            } else {
                googleMap?.apply {
                    isMyLocationEnabled = false
                    uiSettings?.isMyLocationButtonEnabled = false
                }
            }
        } catch (e: SecurityException) {
            Timber.e(e)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Clearing any pending timer first means only the last visibility change within 200 ms
        // takes effect. For example, invisible then visible 100 ms later leaves only the enabling
        // call.
        autoReloadCD.clear()
        Observable.just(true).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            viewModel.shouldTrackingVehicle(true)
        }).track(autoReloadCD)

        // Refreshes the stored location without moving the camera.
        getDeviceLocation()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        autoReloadCD.clear()
        Observable.just(true).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            viewModel.disableTrackingVehicle()
        }).track(autoReloadCD)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap?.apply {
            uiSettings?.isRotateGesturesEnabled = false
            // Each camera move records the new centre in the view model.
            setOnCameraMoveListener {
                viewModel.currentLocationTarget = this@MapSimpleVehicleFragment.googleMap?.cameraPosition?.target
            }
        }

        // A vehicle chosen before the map existed is loaded here; its detail event then draws the
        // marker.
        viewModel.currentVehicleId?.let { carID ->
            viewModel.getVehicleDetail(carID, true)
        }

        updateLocationOfDeviceUI()
    }

    /**
     * Cancels any pending visibility timer so it cannot call the view model after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        autoReloadCD.clear()
    }

    /**
     * Uses activity!!, so the first access must happen while the fragment is attached.
     */
    private val fusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(activity!!) }

    companion object {
        private const val KEY_PASS_DATA = "DetailVehicleFragment_data"
        /**
         * Shared by all instances; each successful lookup overwrites it, with null if no location
         * is known.
         */
        var lastKnowCurrentLocation: Location? = null

        /**
         * Khởi tạo MapSimpleVehicleFragment
         * @param vehicle xe được show lên map
         */
        fun newInstance(vehicle: VehicleStatus): MapSimpleVehicleFragment {
            val args = Bundle().apply {
                putParcelable(KEY_PASS_DATA, vehicle)
            }
            // The vehicle is passed as a Parcelable argument, and initializeViewModel reads its
            // carID from there.
            return MapSimpleVehicleFragment().apply { arguments = args }
        }
    }

    /**
     * Does nothing without permission. The listener is registered with the activity so it is tied
     * to that activity's lifecycle. The camera moves only when asked and when both the map and a
     * location exist, keeping the current zoom or else 16.
     */
    private fun getDeviceLocation(isMoveCamera: Boolean = false) {
        try {
            if (locationPermissionGranted) {
                val locationResult = fusedLocationProviderClient.lastLocation
                activity?.apply {
                    locationResult.addOnCompleteListener(this) { task ->
                        if (task.isSuccessful) {
                            lastKnowCurrentLocation = task.result
                            if (isMoveCamera && googleMap != null && lastKnowCurrentLocation != null) {
                                googleMap?.apply {
                                    moveCamera(
                                            CameraUpdateFactory.newLatLngZoom(
                                                    LatLng(
                                                            lastKnowCurrentLocation?.latitude ?: 0.0,
                                                            lastKnowCurrentLocation?.longitude ?: 0.0
                                                    ),
                                                    googleMap?.cameraPosition?.zoom ?: 16F
                                            )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            // Thrown if the permission is revoked after locationPermissionGranted was set; it is
            // logged, not rethrown.
            Timber.e(e)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
