/*
 * Shows one vehicle on a Google map and refreshes it on a fixed timer: each tick fetches the
 * vehicle's detail, fills the info panel, moves or creates its marker, may extend a blue route
 * polyline, and then loads other vehicles near the camera target as markers. Today's earlier
 * signals are loaded once at start, after a permission list arrives, and they seed arrayPoints,
 * builder and poOptions, which later ticks extend. Tapping another vehicle's marker fetches that
 * vehicle, clears the map and the shared route state, and redraws through refreshVehicle, while
 * isSwitchingVehicle keeps ticks out. Toolbar views toggle the map type, route drawing and the
 * timer. Markers are matched to vehicles by their title, which holds the car plate.
 */
package com.eltavio.gsht.activitys

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageButton
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.eltavio.gsht.R
import com.eltavio.gsht.activitys.base.BaseActivity
import com.eltavio.gsht.fragment.ThongTinFragment
import com.eltavio.gsht.helper.Helper
import com.eltavio.gsht.model.CarDetail
import com.eltavio.gsht.model.CarInfo
import com.eltavio.gsht.model.CarSignal
import com.eltavio.gsht.model.User
import com.eltavio.gsht.model.UserPermission
import com.eltavio.gsht.network.NetworkManager
import com.eltavio.gsht.utils.track

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlin.experimental.and

/**
 * Activity that also handles clicks for the three toolbar views. currentVehicleInfo comes from the
 * launching intent, while currentVehicle holds the latest fetched detail and stays uninitialised
 * until the first tick succeeds, which is why the info menu action checks isInitialized.
 */
class MapsActivity : BaseActivity(), View.OnClickListener {
    private var tvMapMode: TextView? = null
    private var buttonContainerLayout: LinearLayout? = null
    private var chitietLayout: LinearLayout? = null
    /**
     * Polylines are added to the map only while this is true; the points behind them keep being
     * gathered either way.
     */
    var isDrawRoadMap = false
    /**
     * Set while a marker tap is being resolved; the timer runnable returns early while it is true,
     * so a tick cannot overwrite currentVehicle in the middle of a switch.
     */
    var isSwitchingVehicle = false
    private var itemInfo: MenuItem? = null
    private var itemRoaMap: MenuItem? = null
    /**
     * Nearby vehicles from the last distance query plus the current vehicle; onTappedToMarker
     * looks tapped plates up here.
     */
    private var listCarInfo: ArrayList<CarDetail>? = null
    private var textAddress: TextView? = null
    private var textCarPlate: TextView? = null
    private var textDongco: TextView? = null
    private var textSpeed: TextView? = null
    private var textDoor: TextView? = null
    private var textStop: TextView? = null
    /**
     * Its tasks run on a background thread and only post timerScheduler to the UI thread. A new
     * Timer replaces it when tracking is turned back on.
     */
    private var myTimer: Timer? = null
    private var helper: Helper? = null
    private var user: User? = null
    lateinit var currentVehicleInfo: CarInfo
    lateinit var currentVehicle: CarDetail
    lateinit var mMap: GoogleMap
    /**
     * Today's signals from the start of the day up to load time; getAllCarWithInDistance appends
     * the current position to it on each call once the route has loaded.
     */
    var listCarSignal = ArrayList<CarSignal>()
    /**
     * Route points shared by loadCarSignal, refreshVehicle and getAllCarWithInDistance; the last
     * rebuilds it from listCarSignal, and switchVehicle empties it.
     */
    val arrayPoints = ArrayList<LatLng>()
    val builder = LatLngBounds.Builder()
    /**
     * Non-null only once today's signals have loaded. This gates the route rebuild in
     * getAllCarWithInDistance, and switchVehicle sets it back to null so the old route is not
     * carried over.
     */
    var poOptions: PolylineOptions? = null
    /**
     * Drawn by refreshVehicle; originPolyline comes from loadCarSignal and remotePolyline from
     * getAllCarWithInDistance. All three are removed when drawing or tracking is turned off.
     */
    private var currentTrackPolyline: Polyline? = null
    var originPolyline: Polyline? = null
    private var remotePolyline: Polyline? = null
    /**
     * Replaced by the list that getListUserPermission returns; the success callback iterates this
     * field, so it reads whatever that list holds when onSuccess runs.
     */
    var userPermissionArrayList = ArrayList<UserPermission>()
    lateinit var network: NetworkManager
    /**
     * Every vehicle marker added to the map, found again by title equal to the plate; after
     * mMap.clear() this list must be emptied as well.
     */
    private var markerVehicles = ArrayList<Marker>()
    private var isTracking = true
    private var isModeMapNormal = true

    /**
     * Holds vehicle-switch requests, while disposeTrack holds tick and nearby-vehicle requests and
     * is cleared when tracking is turned off, dropping results still in flight.
     */
    private val dispose = CompositeDisposable()
    val disposeTrack = CompositeDisposable()
    private val sizeIconVehicle = 100 // Size icon vehicle in map
    /**
     * The camera listener animates back to this zoom whenever the user zooms past it.
     */
    private val maxZoomOfMap = 19.4f
    private val timeTick = 10000L // tick every 10 second
    private lateinit var imbTracking: AppCompatImageButton
    private lateinit var imbDrawLine: AppCompatImageButton
    /**
     * The progress dialog is shown only on ticks before the first success; a failed first fetch
     * leaves this true, so the next tick shows the dialog again.
     */
    var isRunFirstTime = true

    private val timerScheduler = object : Runnable {
        override fun run() {
            if (isSwitchingVehicle) return // Prevent run when user is switching vehicle

            if (isRunFirstTime) showProgressDialog()

            // doFinally hides the dialog after success or error, even on ticks where it was never
            // shown. The fetch runs on the io scheduler and its result arrives on the main thread,
            // so refreshVehicle may touch views and the map.
            val d = network.getACarDetail(currentVehicleInfo.carID).doFinally {
                showProgressDialog(false)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CarDetail> {
                    if (isRunFirstTime) isRunFirstTime = false
                    currentVehicle = it
                    refreshVehicle()
                }, Consumer<Throwable> {
                    // Errors only show a toast; the timer keeps running, so the next tick retries.
                    Toast.makeText(baseContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                })
            d.track(disposeTrack)
        }
    }

    /**
     * Redraws the current vehicle from currentVehicle, then asks for nearby vehicles; called after
     * each successful tick and after a switch, so currentVehicle must be initialised.
     */
    internal fun refreshVehicle() {
        updateInfoCurrentVehicle()
        // The lookup uses the plate in currentVehicleInfo; switchVehicle copies the new plate
        // there before calling, so the new vehicle's marker is found after a switch.
        val vehicleMarker = markerVehicles.firstOrNull {
            it.title == currentVehicleInfo.carPlate
        }

        if (vehicleMarker != null) {
            // Only the position changes here; the icon is refreshed later, when the nearby result
            // passes this vehicle through updateVehicleLocationOnMap.
            vehicleMarker.position = LatLng(currentVehicle.lat, currentVehicle.lng)
        } else {
            mMap.addMarker(
                MarkerOptions()
                    .title(currentVehicleInfo.carPlate)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            resizeBitmap(
                                currentVehicle.getVehicleIcon(this, currentVehicleInfo.maxSpeed),
                                sizeIconVehicle,
                                sizeIconVehicle
                            )
                        )
                    )
                    .position(LatLng(currentVehicle.lat, currentVehicle.lng)).anchor(0.5f, 0.5f)
            ).let {
                it.showInfoWindow()
                markerVehicles.add(it)
            }
        }

        // Keeps the user's zoom once it is above 5, for example 12 stays 12; at 5 or below, such
        // as a map still at world view, the camera jumps to 18.
        val zoomLevel = if (mMap.cameraPosition.zoom > 5f) mMap.cameraPosition.zoom else 18f

        // For an expired service the marker is still placed, but the route is not extended and the
        // camera does not follow.
        if (!currentVehicleInfo.isExpiredService) {
            // Runs only if loadCarSignal drew the day's route. The reference is kept after
            // removal, so this branch runs on every later tick, each time appending the new
            // position and drawing the whole point list as currentTrackPolyline.
            originPolyline?.let {
                it.remove()
                currentTrackPolyline?.remove()

                arrayPoints.add(LatLng(currentVehicle.lat, currentVehicle.lng))

                PolylineOptions().apply {
                    color(Color.BLUE)
                    width(5f)
                    addAll(arrayPoints)
                }.also {
                    // With drawing off, the point is still appended, so turning drawing on later
                    // shows the full route.
                    if (isDrawRoadMap) {
                        currentTrackPolyline = mMap.addPolyline(it)
                    }
                }
            }
            mMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(currentVehicle.lat, currentVehicle.lng),
                    zoomLevel
                )
            )
        }

        // Replaced on every refresh. Returning true stops the map's default tap handling, so
        // onTappedToMarker shows the info window itself; markers without a title, such as the
        // start marker from loadCarSignal, return false and keep the default handling.
        mMap.setOnMarkerClickListener(object : OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                if (null == marker.title) return false

                onTappedToMarker(marker.title!!, marker)
                return true
            }
        })

        // The query centres on the camera target, which was just moved to the vehicle unless its
        // service has expired.
        getAllCarWithInDistance()
    }

    /**
     * Timer tasks run off the main thread; posting the runnable keeps map and view work on the UI
     * thread.
     */
    private fun onTickTimer() {
        runOnUiThread(timerScheduler)
    }

    /**
     * Wires views, reads the vehicle from the intent, loads the cached user, configures the map,
     * starts the timer and requests today's route.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)

        tvMapMode = findViewById(R.id.tvMapMode) as TextView
        buttonContainerLayout = findViewById(R.id.buttonContainerLayout) as LinearLayout
        chitietLayout = findViewById(R.id.infoLayout) as LinearLayout?
        tvMapMode!!.setOnClickListener(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        imbTracking = findViewById(R.id.imb_track) as AppCompatImageButton
        imbDrawLine = findViewById(R.id.imb_journey) as AppCompatImageButton
        imbTracking.setOnClickListener(this)
        imbDrawLine.setOnClickListener(this)

        // A missing extra makes this cast throw, so the activity needs a CarInfo under "carinfo".
        currentVehicleInfo = intent.getSerializableExtra("carinfo") as CarInfo

        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?

        network = NetworkManager(this)
        helper = Helper(this)
        // loadCarSignal and the nearby query both dereference user with !!, so this must return a
        // user.
        user = helper!!.getUserFromCache("vcsgsht.cache")

        mMap = mapFragment!!.map
        mMap.apply {
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isZoomControlsEnabled = true
            setOnCameraChangeListener(object : OnCameraChangeListener {
                override fun onCameraChange(camPos: CameraPosition) {
                    // For example, pinching to zoom 20 animates back to 19.4.
                    if (camPos.zoom > maxZoomOfMap) {
                        mMap.animateCamera(CameraUpdateFactory.zoomTo(maxZoomOfMap))
                    }
                }
            })
        }

        // First run with no delay, then every timeTick milliseconds, so the first fetch starts at
        // once.
        myTimer = Timer()
        myTimer!!.schedule(object : TimerTask() {
            override fun run() {
                onTickTimer()
            }
        }, 0, timeTick)

        // Runs alongside the first tick; which of the two finishes first is not fixed.
        loadCarSignal()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.map, menu)
        // Kept so hideViewInfoDetailCar can hide these items while the info fragment is shown.
        itemInfo = menu.findItem(R.id.action_info)
        itemRoaMap = menu.findItem(R.id.action_road_map)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Ignored until the first tick has delivered a detail.
            R.id.action_info -> if (::currentVehicle.isInitialized) navigateToCarInfoFragment(currentVehicle)
            R.id.action_road_map -> RoadMapActivity.startActivity(this, currentVehicleInfo)
        }
        return true
    }

    /**
     * navigateToCarInfoFragment adds ThongTinFragment into the map container, so finding it there
     * means back should pop it and restore the panel and menu items; otherwise back works as
     * usual.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.map)
        if (fragment != null && fragment is ThongTinFragment) {
            supportFragmentManager.beginTransaction().remove(fragment)
            supportFragmentManager.popBackStack()
            hideViewInfoDetailCar(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Clearing both disposables stops pending callbacks from touching destroyed views, and
     * cancelling the timer stops further ticks.
     */
    override fun onDestroy() {
        super.onDestroy()
        dispose.clear()
        disposeTrack.clear()
        myTimer!!.cancel()
    }

    /**
     * Fetches the user's permissions; if any has the key "viewcurrentrouteinday", it requests
     * today's signals for the plate from "T00:00:01" to the current time, built from the
     * yyyy/MM/dd and HH:mm:ss patterns.
     */
    private fun loadCarSignal() {
        var date = Date()
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        val sdf2 = SimpleDateFormat("HH:mm:ss")

        val listUserPermission = network.getListUserPermission(user!!.userID,
            object : NetworkManager.INetworkListener {
                override fun onSuccess() {
                    for (i in userPermissionArrayList) {
                        if (i.key == "viewcurrentrouteinday") {
                            // The onSuccess below reads listCarSignal, which holds the list
                            // returned by this call.
                            listCarSignal = network.listCarSignal(
                                currentVehicleInfo.carPlate,
                                sdf.format(date) + "T00:00:01",
                                sdf.format(date) + "T" + sdf2.format(date)
                                , false,
                                object : NetworkManager.INetworkListener {
                                    override fun onSuccess() {
                                        if (listCarSignal.size > 0) {
                                            val options =
                                                MarkerOptions()
                                                    .icon(
                                                        BitmapDescriptorFactory.fromResource(
                                                            R.drawable.targetb
                                                        )
                                                    )
                                                    .position(
                                                        LatLng(
                                                            listCarSignal.get(listCarSignal.size - 1).lat,
                                                            listCarSignal.get(listCarSignal.size - 1).lng
                                                        )
                                                    )
                                            // Start marker at the first signal; it has no title,
                                            // so the marker click listener leaves it to default
                                            // handling.
                                            val default = MarkerOptions()
                                                .position(
                                                    LatLng(
                                                        listCarSignal.get(0).lat,
                                                        listCarSignal.get(0).lng
                                                    )
                                                )

                                            // Once poOptions is non-null, getAllCarWithInDistance
                                            // starts rebuilding the route on every call.
                                            poOptions = PolylineOptions()
                                            poOptions!!.color(Color.BLUE)
                                            poOptions!!.width(5f)

                                            // Each signal becomes a route point and is also added
                                            // to the bounds builder.
                                            for (j in listCarSignal.indices) {
                                                arrayPoints.add(
                                                    LatLng(
                                                        listCarSignal.get(j).lat,
                                                        listCarSignal.get(j).lng
                                                    )
                                                )
                                                builder.include(
                                                    LatLng(
                                                        listCarSignal.get(j).lat,
                                                        listCarSignal.get(j).lng
                                                    )
                                                )
                                            }

                                            poOptions!!.addAll(arrayPoints)

                                            // Drawn only if route drawing is on at this moment;
                                            // otherwise originPolyline stays null and
                                            // refreshVehicle never extends this route.
                                            if (isDrawRoadMap) originPolyline =
                                                mMap.addPolyline(poOptions)

                                            mMap.addMarker(default)
                                        }
                                    }

                                    override fun onFailure() {
                                    }
                                })
                        }
                    }
                }

                override fun onFailure() {
                    Log.e("Main get permission", "Get permission failed")
                }
            })

        // The same list object the permission callback iterates.
        userPermissionArrayList = listUserPermission
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvMapMode -> {
                isModeMapNormal = !isModeMapNormal
                if (isModeMapNormal) {
                    mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                    // The label names the mode the next tap switches to.
                    tvMapMode?.text = getString(R.string.mode_map_satellite)
                } else {
                    mMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
                    tvMapMode?.text = ""
                    tvMapMode?.text = getString(R.string.mode_map_normal)
                }
            }
            R.id.imb_journey -> {
                isDrawRoadMap = !isDrawRoadMap
                var mess = getString(R.string.enable_tracking_draw_line_mode)
                if (isDrawRoadMap) {
                    imbDrawLine.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
                } else {
                    // Removes all three route polylines but keeps the gathered points, so turning
                    // drawing on again redraws the route on a later tick.
                    originPolyline?.remove()
                    currentTrackPolyline?.remove()
                    remotePolyline?.remove()
                    imbDrawLine.setColorFilter(ContextCompat.getColor(this, R.color.grey70))
                    mess = getString(R.string.disable_tracking_draw_line_mode)
                }
                Toast.makeText(this, mess, Toast.LENGTH_LONG).show()
            }
            R.id.imb_track -> {
                isTracking = !isTracking
                var mess = getString(R.string.enable_tracking_mode)
                if (isTracking) {
                    imbTracking.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))

                    // A cancelled java.util.Timer cannot schedule again, so a new one is created;
                    // the zero delay fetches at once.
                    myTimer?.cancel()
                    myTimer = Timer()
                    myTimer!!.schedule(object : TimerTask() {
                        override fun run() {
                            onTickTimer()
                        }
                    }, 0, timeTick)
                } else {
                    mess = getString(R.string.disable_tracking_mode)
                    imbTracking.setColorFilter(ContextCompat.getColor(this, R.color.grey70))

                    // Clearing disposeTrack drops pending tick and nearby results; markers stay
                    // where they were last placed.
                    myTimer?.cancel()
                    disposeTrack.clear()
                    originPolyline?.remove()
                    currentTrackPolyline?.remove()
                    remotePolyline?.remove()
                }
                Toast.makeText(this, mess, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Looks up a drawable by name in the app package and scales it to the given size without
     * filtering.
     */
    private fun resizeBitmap(imageName: String, width: Int, height: Int): Bitmap {
        val bitmap = BitmapFactory.decodeResource(
            resources,
            resources.getIdentifier(imageName, "drawable", packageName)
        )
        return Bitmap.createScaledBitmap(bitmap, width, height, false)
    }

    /**
     * An existing marker with the car's plate is moved and given a fresh icon; otherwise a marker
     * is added, for the current vehicle or any other, only while the current vehicle's service is
     * not expired.
     */
    private fun updateVehicleLocationOnMap(carInfo: CarDetail) {
        val vehicleMarker = markerVehicles.firstOrNull {
            it.title == carInfo.carPlate
        }

        if (vehicleMarker != null) {
            vehicleMarker.position = LatLng(carInfo.lat, carInfo.lng)
            vehicleMarker.setIcon(getIconVehicle(carInfo))
        } else {
            when (carInfo.carID) {
                currentVehicleInfo.carID -> {
                    if (!currentVehicleInfo.isExpiredService) {
                        mMap.addMarker(
                            MarkerOptions().position(LatLng(carInfo.lat, carInfo.lng))
                                .title(carInfo.carPlate)
                                .icon(getIconVehicle(carInfo))
                                .anchor(0.5f, 0.5f)
                        )
                            .let {
                                markerVehicles.add(it)
                            }
                    }
                }
                else -> {
                    if (!currentVehicleInfo.isExpiredService) {
                        mMap.addMarker(
                            MarkerOptions().position(LatLng(carInfo.lat, carInfo.lng))
                                .title(carInfo.carPlate)
                                .icon(getIconVehicle(carInfo))
                                .anchor(0.5f, 0.5f)
                        )
                            .let {
                                markerVehicles.add(it)
                            }
                    }
                }
            }
        }
    }

    /**
     * Other vehicles get a 300x300 canvas with the plate in bold black 40px text at baseline y=40
     * and their icon scaled to 120x120 at (48, 50), then scaled to 150x150, so the icon ends up
     * 60x60 at (24, 25). The current vehicle gets its plain icon at 100x100.
     */
    private fun getIconVehicle(carInfo: CarDetail): BitmapDescriptor {
        return if (carInfo.carID != currentVehicleInfo.carID) {
            val bm = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bm)
            val paint = Paint()
            paint.textSize = 40f
            paint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            paint.color = Color.BLACK
            canvas.drawBitmap(
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        resources.getIdentifier(
                            carInfo.getVehicleIcon(
                                this,
                                currentVehicleInfo.maxSpeed
                            ), "drawable", packageName
                        )
                    ),
                    120,
                    120,
                    false
                ), 48f, 50f, paint
            )
            // A null plate draws an empty label.
            canvas.drawText(carInfo.carPlate ?: "", 0f, 40f, paint)
            BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bm, 150, 150, false))
        } else {
            BitmapDescriptorFactory.fromBitmap(
                resizeBitmap(
                    carInfo.getVehicleIcon(this, currentVehicleInfo.maxSpeed),
                    sizeIconVehicle,
                    sizeIconVehicle
                )
            )
        }
    }

    /**
     * First rebuilds the route if the day's route has loaded, then queries vehicles within 100.0
     * of the camera target and places their markers.
     */
    private fun getAllCarWithInDistance() {
        if (poOptions != null) {
            remotePolyline?.remove()
            poOptions = PolylineOptions()
            poOptions!!.color(Color.BLUE)
            poOptions!!.width(5f)

            // The current position is appended as a CarSignal, so listCarSignal grows by one per
            // call and arrayPoints is rebuilt whole from it; if several permissions share the key,
            // the position is appended once per entry.
            var currentCar = CarSignal()
            currentCar.lat = currentVehicle.lat
            currentCar.lng = currentVehicle.lng

            for (i in userPermissionArrayList) {
                if (i.key == "viewcurrentrouteinday") {
                    listCarSignal.add(currentCar)
                    arrayPoints.clear()

                    for (j in listCarSignal.indices) {
                        arrayPoints.add(LatLng(listCarSignal.get(j).lat, listCarSignal.get(j).lng))
                        builder.include(
                            LatLng(
                                listCarSignal.get(j).lat,
                                listCarSignal.get(j).lng
                            )
                        )
                    }

                    poOptions!!.addAll(arrayPoints)

                    if (isDrawRoadMap) remotePolyline = mMap.addPolyline(poOptions)
                }
            }
        }

        helper = Helper(this)
        user = helper!!.getUserFromCache("vcsgsht.cache")

        val d = network.getListCarInfoWithInDistance(
            user!!.userID, user!!.groupID, user!!.userType,
            mMap.cameraPosition.target.latitude, mMap.cameraPosition.target.longitude, 100.0
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<ArrayList<CarDetail>> {
            // The current vehicle is added to the result, so its icon is refreshed too; the
            // replaced list is what marker taps search.
            listCarInfo = it
            listCarInfo!!.add(currentVehicle)
            listCarInfo!!.forEach { carInfo ->
                updateVehicleLocationOnMap(carInfo)
            }
        }, Consumer {
            // Errors are only printed; the next tick retries.
            it.printStackTrace()
        })

        d.track(disposeTrack)
    }

    /**
     * Views are looked up again on every call, then filled from currentVehicle.
     */
    private fun updateInfoCurrentVehicle() {
        textAddress = findViewById(R.id.txt_address) as TextView?
        textCarPlate = findViewById(R.id.txt_carPlate) as TextView?
        textDongco = findViewById(R.id.txt_dongco) as TextView?
        textSpeed = findViewById(R.id.txt_speed) as TextView?
        textDoor = findViewById(R.id.txt_cuaxe) as TextView?
        textStop = findViewById(R.id.txt_dungdo) as TextView?

        textAddress!!.setText(currentVehicle.address)
        textCarPlate!!.setText(currentVehicle.carPlate)
        textSpeed!!.setText(currentVehicle.speed.toString())

        if (currentVehicle.isOpenDoor) {
            textDoor!!.text = "Mở"
        } else {
            textDoor!!.text = "Đóng"
        }
        // stopTime is scaled by 1000 before formatting, so 90 becomes 90000.
        textStop!!.text = helper!!.returnEasyViewTime(currentVehicle.stopTime * 1000L)
        // When isOpenEngine is false, the engine label shows "Tắt".
        if (currentVehicle.isOpenEngine) {
            var sensor = currentVehicle.sensor
            // Lowest sensor bit tells whether the engine is on
            var check = sensor and 0x01

            // For example, sensor 0x05 masked with 0x01 gives 1 and shows "Bật", while 0x04 gives
            // 0 and shows "Tắt".
            if (check == 1.toByte()) textDongco!!.text = "Bật" else textDongco!!.text = "Tắt"
        } else {
            textDongco!!.text = "Tắt"
        }
    }

    /**
     * The flag is raised first so ticks pause. Tapping the current vehicle only shows its info
     * window; another plate is looked up in listCarInfo and switched to, and an unknown plate just
     * clears the flag.
     */
    private fun onTappedToMarker(idPlate: String, marker: Marker) {
        Log.e("MapsActivity", "onTappedToMarker Plate-- $idPlate")
        isSwitchingVehicle = true
        if (currentVehicle.carPlate == idPlate) {
            marker.showInfoWindow()
            isSwitchingVehicle = false
            return
        }

        listCarInfo?.find { it.carPlate == idPlate }?.let {
            switchVehicle(it)
        } ?: run {
            isSwitchingVehicle = false
        }
    }

    /**
     * Start [ThongTinFragment] to display [carDetail] info from [CarDetail]
     */
    private fun navigateToCarInfoFragment(carDetail: CarDetail) {
        // The panel and menu items are hidden before the fragment covers the map; the back-stack
        // entry lets onBackPressed pop it.
        hideViewInfoDetailCar()
        supportFragmentManager.beginTransaction().add(
            R.id.map,
            ThongTinFragment.getInstance(currentVehicleInfo, carDetail)
        ).addToBackStack("ThongTinFragment").commit()
    }

    /**
     * The default true hides the panels and menu items, and false restores them; the menu items
     * stay null until the options menu has been created.
     */
    private fun hideViewInfoDetailCar(isHide: Boolean = true) {
        buttonContainerLayout!!.visibility = if (isHide) View.GONE else View.VISIBLE
        chitietLayout!!.visibility = if (isHide) View.GONE else View.VISIBLE
        itemInfo?.isVisible = !isHide
        itemRoaMap?.isVisible = !isHide
    }

    /**
     * Tracked in dispose rather than disposeTrack, so turning tracking off does not cancel a
     * switch in progress.
     */
    private fun switchVehicle(vehicle: CarDetail) {
        showProgressDialog()
        val d = network.getACarDetail(vehicle.carID)
            .doFinally { showProgressDialog(false) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<CarDetail> {
                // Copying into the same CarInfo object points timer ticks, the marker lookup in
                // refreshVehicle and the menu actions at the new vehicle.
                currentVehicleInfo.carID = it.carID
                currentVehicleInfo.carPlate = it.carPlate
                currentVehicleInfo.isOpenEngine = it.isOpenEngine
                currentVehicleInfo.isExpiredService = it.isExpiredService
                currentVehicleInfo.maxSpeed = it.maxSpeed
                currentVehicleInfo.speed = it.speed
                currentVehicleInfo.address = it.address
                currentVehicle = it

                // mMap.clear() removes every marker and polyline, so the marker list is emptied to
                // match. The previous vehicle's route state is reset so its track is not extended.
                markerVehicles.clear()
                mMap.clear()
                poOptions = null
                originPolyline = null
                arrayPoints.clear()

                refreshVehicle()

                // Cleared only after the redraw, so a tick cannot interleave with it.
                isSwitchingVehicle = false
            }, Consumer {
                // On failure the map and the current vehicle stay as they were.
                showMessageError(it)
                isSwitchingVehicle = false
            })
        d.track(dispose)
    }
}
