/*
 * Shows one vehicle's route on a Google map as flag markers for stop points, coloured polylines
 * for route segments and a marker for the vehicle's current position. The VehicleStatus passed to
 * newInstance is read back in prepareData before the toolbar or the view model use it. The map and
 * the route data arrive asynchronously in either order, so onMapReady and routerLiveUpdate both
 * call drawTrips, which draws only once both are present. Later vehicle updates reuse and animate
 * the existing vehicle marker. The loading and error streams drive the progress bar and toasts,
 * and every subscription is tracked in compositeDisposable.
 */
package com.quatezo.tracking.ui.component.router

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.response.StopPoint
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.hideKeyboard
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.map.widget.Linear
import com.quatezo.tracking.ui.component.map.widget.moveAnimation
import com.quatezo.tracking.utils.extension.appWhiteStyle
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.router_fragment.*
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber

class RouterFragment : BaseSupportFragment(), OnMapReadyCallback {

    lateinit var viewModel: RouterViewModel

    /**
     * Collects every polyline point in drawLine so the camera can be fitted to the whole route.
     */
    private val latLngBuilder = LatLngBounds.Builder()
    /**
     * Prevents drawTrips from adding the stop markers and polylines a second time when both of its
     * callers fire.
     */
    private var hasDrawn = false
    private var googleMap: GoogleMap? = null
    /**
     * Stays null until the first position is drawn, then is moved in place rather than recreated.
     */
    private var currentMarkerVehicle: Marker? = null

    companion object {
        private const val KEY_VEHICLE_PASS = "RouterFragment_vehicle_status"
        fun newInstance(vehicleStatus: VehicleStatus): RouterFragment {
            var fragment = RouterFragment()
            val args = Bundle()
            args.putParcelable(KEY_VEHICLE_PASS, vehicleStatus)
            fragment.arguments = args
            return fragment
        }
    }

    override fun baseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun initView() {
        // This must run first because the toolbar title and getVehicleData depend on
        // viewModel.vehicleStatus.
        prepareData()
        // init google map
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        viewToolbarTitle.imgDropDown.toGone()
        viewToolbarTitle.tvTitle.text = "${getString(R.string.Route)} ${viewModel.vehicleStatus.carPlate}"
        configureBackToPrevious(imbToolBarLeft)

        viewModel.getVehicleData()

    }

    override fun observeViewModel() {
        viewModel
                .routerLiveUpdate
                .uiNetworkScheduler()
                .subscribe({ drawTrips() }, { Timber.e(it) })
                .track(compositeDisposable)

        // If this fires before the map is ready, addMarker on a null map yields null, so
        // currentMarkerVehicle stays null and a later update creates the marker.
        viewModel
                .updateVehicleDetailLive
                .uiNetworkScheduler()
                .subscribe({ updatePositionCurrentVehicleVehicle() }, { Timber.e(it) })
                .track(compositeDisposable)


        viewModel
                .loadingLive
                .subscribe({
                    if (it) {
                        progressBar.show()
                    } else {
                        progressBar.dismiss()
                    }
                }, { Timber.e(it) })
                .track(compositeDisposable)

        viewModel
                .errorLive
                .subscribe(
                        {
                            Toasty.error(context!!, getString(it.toMessageLocalized()), Toast.LENGTH_LONG).show()
                        },
                        {
                            Timber.e(it)
                        })
                .track(compositeDisposable)
    }

    /**
     * Called both from onMapReady and when route data arrives. It waits for data and the map and
     * draws at most once.
     */
    private fun drawTrips() {
        // Returns early until both the route data and the map exist, so whichever of the two
        // arrives last triggers the drawing.
        if (!viewModel.hasData() || googleMap == null) {
            return
        }
        if (hasDrawn) {
            return
        }
        // The flag is set before drawing so that re-entry during drawing cannot duplicate the
        // overlays.
        hasDrawn = true
        drawStopPoints()
        drawLine()
        updatePositionCurrentVehicleVehicle()
    }

    private fun drawStopPoints() {
        // Stops without coordinates are filtered out because toImageStopPointMarker force-unwraps
        // lat and lng.
        viewModel
                .stopPoints
                .filter { it.lat != null && it.lng != null }
                .map { it.toImageStopPointMarker() }
                .map { googleMap?.addMarker(it) }
                .forEach {
                    // Google Maps keeps only one info window open at a time, so the last stop
                    // marker drawn keeps its window visible.
                    it?.showInfoWindow()
                }
    }

    private fun drawLine() {
        val points = viewModel
                .points
                .map {

                    // Each segment's colour name is mapped by getColor, and the width is 12
                    // pixels.
                    val line = PolylineOptions().color(it.color.getColor()).width(12f).addAll(it.points)
                    it.points.forEach {
                        latLngBuilder.include(it)
                    }
                    return@map line
                }
        points.forEach { googleMap?.addPolyline(it) }
        // The route bounds are padded by 76 pixels on every side.
        val cu = CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 76)
        // moveCamera with a padded bounds update throws if the map view has not been laid out yet,
        // so the exception is logged rather than allowed to crash the fragment.
        try {
            googleMap?.moveCamera(cu)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun updatePositionCurrentVehicleVehicle() {
        val currentVehicle = viewModel.currentVehicle
        // Vehicles with expired service get no marker update, so an existing marker stays at its
        // last position.
        if (currentVehicle.isExpiredService) {
            return
        }
        val currentLatLng = currentVehicle.toLocation()


        if (currentMarkerVehicle == null) {
            val markerOptions = MarkerOptions()
                    .position(currentLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(currentVehicle.toImageMarker(context!!, true)))
            // The default anchor of (0.5, 1.0) becomes (0.5, 0.8), which places the position point
            // 80% of the way down the icon instead of at its bottom edge.
            markerOptions.anchor(markerOptions.anchorU, markerOptions.anchorV - 0.2f)
            currentMarkerVehicle = googleMap?.addMarker(markerOptions)
        } else {
            // The icon is rebuilt on every update because it is generated from the vehicle's
            // current data.
            currentMarkerVehicle?.setIcon(BitmapDescriptorFactory.fromBitmap(currentVehicle.toImageMarker(context!!, true)))
            currentMarkerVehicle?.moveAnimation(currentLatLng, Linear())
        }
    }

    private fun prepareData() {
        arguments?.run {
            // Throws if the arguments bundle lacks the vehicle status, so the fragment must be
            // created through newInstance.
            viewModel.vehicleStatus = getParcelable<VehicleStatus>(KEY_VEHICLE_PASS)!!
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(RouterViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.router_fragment

    /**
     * Styles the map and disables the toolbar, zoom controls and rotation, then retries drawTrips
     * in case the route data arrived first.
     */
    override fun onMapReady(map: GoogleMap?) {
        googleMap = map
        googleMap?.appWhiteStyle(context!!)
        googleMap?.uiSettings?.apply {
            isMapToolbarEnabled = false
            isZoomControlsEnabled = false
            isRotateGesturesEnabled = false
        }
        drawTrips()
    }

    private fun StopPoint.toImageStopPointMarker(): MarkerOptions {
        return MarkerOptions()
                .position(LatLng(lat!!, lng!!))
                .title(stopPointName)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_flag_black))

    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        activity?.hideKeyboard()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    /**
     * Maps route colour names to ARGB ints, so "orange" gives #FFA500, and any unlisted name, such
     * as "yellow", falls back to Color.RED.
     */
    private fun String.getColor(): Int {
        return when (this) {
            "blue" -> {
                Color.BLUE
            }
            "red" -> {
                Color.RED
            }
            "green" -> {
                Color.GREEN
            }
            "orange" -> {
                Color.parseColor("#FFA500")
            }
            "purple" -> {
                Color.parseColor("#800080")
            }
            "chartreuse" -> {
                Color.parseColor("#7FFF00")
            }
            "darkred" -> {
                Color.parseColor("#8C0C08")
            }
            else -> {
                Color.RED
            }
        }
    }
}
