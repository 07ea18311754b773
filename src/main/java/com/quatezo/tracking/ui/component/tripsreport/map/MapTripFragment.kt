/*
 * Replays a recorded vehicle trip on a Google map, with a movable vehicle marker. newInstance
 * keeps the point list in a companion field and passes the vehicle and start index through
 * fragment arguments. initView copies both into the view model before it requests the map. Once
 * the map is ready, drawTrips draws the route and places the vehicle marker. From then on,
 * position changes arrive from the view model's pSNextPoint stream and are applied by
 * updateCurrentPositionMarker, while seek-bar drags are sent to the view model and tapped stop
 * markers show a geocoded snackbar.
 */
package com.quatezo.tracking.ui.component.tripsreport.map

import android.graphics.Color
import android.location.Geocoder
import android.os.Bundle
import android.os.Parcelable
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.androidadvance.topsnackbar.TSnackbar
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
import com.quatezo.tracking.data.remote.dto.PointTrip
import com.quatezo.tracking.data.remote.dto.VehicleList
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.map.showBottomSheetStyleMap
import com.quatezo.tracking.ui.component.tripsreport.map.custom.ToggleImageViewDelegate
import com.quatezo.tracking.utils.extension.appWhiteStyle
import com.quatezo.tracking.utils.extension.getAddress
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.track

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.map_trip_fragment.*

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

import timber.log.Timber

/**
 * Serves as the map-ready callback, the delegate of btnToggle and the marker click listener; each
 * role is wired to this instance in initView, initViewControl and onMapReady.
 */
class MapTripFragment : BaseSupportFragment(), OnMapReadyCallback, ToggleImageViewDelegate,
    GoogleMap.OnMarkerClickListener {

    override fun getLayoutId(): Int = R.layout.map_trip_fragment

    lateinit var viewModel: MapTripViewModel

    override fun baseViewModel(): BaseViewModel? = viewModel

    /**
     * Null until onMapReady, so every earlier map call made through the safe-call operator does
     * nothing.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Created on the first updateCurrentPositionMarker call, then only moved and given a new icon.
     */
    private var vehicleMarker: Marker? = null

    /**
     * Collects every route point in drawLine so that the camera can frame the whole trip.
     */
    private val latLngBuilder = LatLngBounds.Builder()

    /**
     * Hours:minutes:seconds followed by the day and the full month name, in the default locale.
     */
    private val dateFormater by lazy {
        SimpleDateFormat("HH:mm:ss dd-MMMM", Locale.getDefault())
    }

    private val geocoder by lazy {
        Geocoder(requireContext(), Locale.getDefault())
    }


    override fun initView() {
        // Must come first: the vehicle, points and positions read below and in configureSeekBar
        // are only set here from the arguments.
        prepareData()
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        viewToolbarTitle.imgDropDown.toGone()
        val vehicle = viewModel.vehicle
        viewToolbarTitle.tvTitle.text = vehicle.carPlate
        // for military group
        if (vcsTracking().user?.isMilitaryGroup == true) {
            imbMapSetting.toGone()
        }

        imbMapSetting.setOnClickListener {
            googleMap?.showBottomSheetStyleMap(context!!)
        }

        initViewControl()

        configureBackToPrevious(imbToolBarLeft)

        configureSeekBar()
    }

    private fun initViewControl() {
        btnToggle.delegate = this

        btnSpeed.text = viewModel.currentReviewSpeed.toText()

        btnSpeed.setOnClickListener {
            // Each tap moves the replay speed to the value after it and shows that value's text.
            viewModel.currentReviewSpeed = viewModel.currentReviewSpeed.next()
            btnSpeed.text = viewModel.currentReviewSpeed.toText()
        }
    }

    private fun configureSeekBar() {
        with(seekBar) {
            // Seek-bar progress is a point index, so 50 points give the range 0 to 49.
            max = viewModel.points.size - 1
            progress = viewModel.currentPosition
            setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // Only drags are forwarded; the progress set in
                        // updateCurrentPositionMarker has fromUser false, so it does not loop back
                        // into the view model.
                        if (fromUser) {
                            viewModel.onMoveToNewPosition(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    }

                }
            )
        }
    }

    private fun drawTrips() {
        drawMarkPoint()
        drawLine()
        drawStartEndPoint()
    }

    private fun drawMarkPoint() {
        // False when the caller passed a negative start index (see prepareData).
        if (viewModel.shouldMarkerStartPoint) {
            googleMap?.addMarker(
                MarkerOptions()
                    .position(viewModel.points[viewModel.startPosition].toLocation())
                    .icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_red)
                    )
            )
        }

    }

    private fun drawLine() {
        val polyFills = ArrayList<PolylineOptions>()
        // Seeds the current run with the first point's speed type; first() throws if the list is
        // empty.
        var speedType = viewModel.points.first().getSpeedType()
        val polyLation = ArrayList<LatLng>()
        viewModel.points.forEachIndexed { index, pointTrip ->
            val point = pointTrip.toLocation()
            polyLation.add(point)
            // close the current segment when the speed type changes or at the last point
            if (speedType != pointTrip.getSpeedType() || index == viewModel.points.size - 1) {
                polyFills.add(
                    PolylineOptions()
                        .color(speedType.getColor(context!!))
                        .width(12f)
                        .addAll(polyLation)
                )
                polyLation.clear()
                polyLation.add(point)
                speedType = pointTrip.getSpeedType()
            }
            // Stop markers carry their PointTrip as the tag, which is how onMarkerClick recognises
            // them.
            if (pointTrip.speed == 0) {
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(point)
                        .icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.ic_stop_sign_red)
                        )
                )?.tag = pointTrip
            }
            latLngBuilder.include(point)
        }
        polyFills.forEach {
            googleMap?.addPolyline(it)
        }
        // Fits all collected points with 76 px of padding; a bounds update can throw while the map
        // view has no size yet, so a failure is only logged.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 76)
        try {
            googleMap?.moveCamera(cameraUpdate)
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Places the vehicle marker at the initial position once the route is drawn.
        updateCurrentPositionMarker(viewModel.currentPosition)

    }

    private fun updateCurrentPositionMarker(position: Int) {
        // The following point decides the heading icon; at the last index the point is compared
        // with itself.
        val nextId = position + 1
        val nextPoint = if (viewModel.points.indices.contains(nextId)) {
            viewModel.points[nextId]
        } else {
            viewModel.points[position]
        }
        val markPointId = viewModel.points[position]
                .vehicleDirection(context!!, viewModel.vehicle.carFunctionID, nextPoint)
        val latLng = viewModel.points[position].toLocation()
        // The let block yields Unit, which is non-null, so the immediately invoked lambda after ?:
        // runs only when no marker exists yet.
        vehicleMarker?.let {
            it.position = latLng
            it.setIcon(markPointId)
        } ?: {
            vehicleMarker = googleMap?.addMarker(
                MarkerOptions()
                    .icon(markPointId)
                    .position(latLng)
                    .anchor(.5f, .5f)
            )
        }()

        // The camera follows only when the vehicle leaves the visible area, and it keeps the
        // user's zoom.
        googleMap?.run {
            val visibleRegion = projection
                ?.visibleRegion
            val latLngBounds = visibleRegion?.latLngBounds
            if (latLngBounds != null && latLngBounds.contains(latLng).not())
                animateCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng, cameraPosition.zoom)
                )
        }
        // A null speed is shown as 0 Km/h.
        tvTime.text = "${viewModel.points[position].timeCustomDisplay(dateFormater)}" +
                " | ${viewModel.points[position].speed ?: 0}Km/h"
        // Keeps the seek bar in step with playback.
        seekBar.progress = position
    }

    private fun drawStartEndPoint() {
        val markerStartOptions = MarkerOptions()
            .position(viewModel.points.first().toLocation())
            .icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_start)
            )
        val markerEndOptions = MarkerOptions()
            .position(viewModel.points.last().toLocation())
            .icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_stop)
            )
        googleMap?.addMarker(markerStartOptions)
        googleMap?.addMarker(markerEndOptions)

    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(MapTripViewModel::class.java)
    }

    private fun prepareData() {
        arguments?.apply {
            val vehicleStatus =
                getParcelable<Parcelable>(KEY_VEHICLE_PASS)
            // Throws if the argument is missing or not a VehicleList.
            viewModel.vehicle = vehicleStatus as VehicleList
            var position = getInt(KEY_VEHICLE_POSITION_START, 0)
            // A negative start index means no start marker, and playback begins at index 0.
            if (position < 0) {
                viewModel.shouldMarkerStartPoint = false
                position = 0
            }

            viewModel.currentPosition = position
            viewModel.startPosition = position
            // The points come from the companion field; reading it before newInstance has assigned
            // it in this process throws.
            viewModel.points = cachingPoint
        }
    }

    override fun observeViewModel() {
        // Results are moved to the main thread because they update views; both subscriptions end
        // with compositeDisposable.
        viewModel.pSNextPoint.observeOn(AndroidSchedulers.mainThread()).subscribe({
            updateCurrentPositionMarker(it)
        }, Timber::e).track(compositeDisposable)

        viewModel.pSStopProcess.observeOn(AndroidSchedulers.mainThread()).subscribe({
            // When the view model stops playback, the toggle is switched back to off.
            btnToggle.update(false)
        }, Timber::e)
            .track(compositeDisposable)

    }


    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    companion object {

        private const val KEY_VEHICLE_PASS = "MapTripFragment_vehicle_status"
        private const val KEY_VEHICLE_POSITION_START = "MapTripFragment_position_start"
        /**
         * A single static slot shared by all instances, so the latest newInstance call replaces
         * the list for every fragment.
         */
        private lateinit var cachingPoint: List<PointTrip>

        fun newInstance(
            point: List<PointTrip>,
            startPosition: Int, vehicleStatus: VehicleList
        ): MapTripFragment {
            cachingPoint = point

            return MapTripFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        KEY_VEHICLE_PASS,
                        vehicleStatus
                    )

                    putInt(KEY_VEHICLE_POSITION_START, startPosition)
                }
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // for military group
        if (vcsTracking().user?.isMilitaryGroup == true) {
            // Military-group users get the white map style.
            this.googleMap?.appWhiteStyle(context!!)
        }

        // Turns off rotate gestures, so rotating the map by touch is disabled.
        googleMap.uiSettings.isRotateGesturesEnabled = false
        drawTrips()
        // Marker taps are handled only after the route and markers exist.
        googleMap.setOnMarkerClickListener(this)
    }

    override fun onToggleChanged(isOn: Boolean) {
        viewModel.togglePreview(isOn)
    }

    /**
     * Returning true consumes taps on stop markers; false lets the map apply its default marker
     * behaviour to other markers.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (marker?.tag is PointTrip) {
            val tag = (marker.tag as PointTrip)
            showInfoStopPoint(tag)
            return true
        }
        return false
    }

    private fun calculateAddress(point: PointTrip): Observable<String> {
        // Geocoding runs on the computation scheduler, and its result is delivered on the main
        // thread for the snackbar.
        return geocoder.getAddress(point.toLocation())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The most recently shown stop-point snackbar, kept so that it can be dismissed when the
     * fragment is hidden.
     */
    private var tSnackbar: TSnackbar? = null

    private fun showInfoStopPoint(
        trip: PointTrip, buttonText: String = getString(R.string.Close),
        callBack: (() -> Unit?)? = null
    ) {
        calculateAddress(trip).subscribe(
            {
                // The first element of the pair goes into the message text, and the second is used
                // as the left icon.
                val status = trip.statusDisplay()
                var message = status.run {
                    getString(
                        R.string.TripStopPointDescription,
                        first, trip.timeDisplay()
                    )
                }

                // The address clause is appended only when geocoding returned non-blank text.
                if (!it.isBlank()) {
                    message += getString(R.string.TripStopPointDescriptionAt, it)
                }

                val element =
                    TSnackbar.make(
                        requireActivity().findViewById(android.R.id.content),
                        message, TSnackbar.LENGTH_LONG
                    )
                val snackbarView = element.view
                snackbarView.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.blue_grey_50)
                )
                val textView = snackbarView.findViewById(R.id.snackbar_text) as TextView
                textView.setTextColor(Color.BLACK)

                element.setIconLeft(status.second, 28f)
                element.setIconPadding(8)

                // Overrides the LENGTH_LONG given to make, so the snackbar stays until its action
                // is tapped or it is dismissed.
                element.duration = TSnackbar.LENGTH_INDEFINITE
                element.setActionTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.linkColor
                    )
                )
                element.setAction(buttonText) {
                    // The action runs the optional callback, which is null by default.
                    callBack?.invoke()
                }
                element.setActionTextColor(Color.BLUE)
                element.show()
                // Only the latest snackbar is remembered; earlier ones are not tracked.
                tSnackbar = element
            }
        ).track(compositeDisposable)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Hides any open stop-point snackbar when the fragment stops being visible.
        tSnackbar?.dismiss()
    }
}
