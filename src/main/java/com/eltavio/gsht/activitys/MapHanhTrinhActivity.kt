/*
 * Shows one vehicle's recorded route on a Google map and can replay it point by point. A caller
 * uses the companion's startActivity, which parks the point list in a static cache and passes the
 * focus index, mode flag and plate as extras. onCreate reads them through getExtraData, draws
 * start and end markers, red markers at zero-speed points and a blue polyline, and fits the camera
 * to all points once the map has loaded. Playback runs a java.util.Timer whose period comes from
 * the action-bar spinner. Each tick hops to the UI thread, removes the marker held in marker and
 * draws the vehicle icon at index i.
 */
package com.eltavio.gsht.activitys

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Geocoder
import android.os.Bundle
import androidx.core.view.MenuItemCompat
import androidx.appcompat.app.AppCompatActivity
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.eltavio.gsht.R
import com.eltavio.gsht.fragment.ViTriFragment
import com.eltavio.gsht.helper.Helper
import com.eltavio.gsht.model.CarSignal

import java.io.IOException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class MapHanhTrinhActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Every point in list order, handed to the polyline once the loop in onCreate has finished.
     */
    private val arrayPoints = ArrayList<LatLng>()
    private var map: GoogleMap? = null
    private var listCarSignal: ArrayList<CarSignal>? = null
    /**
     * When this is 1, the play and stop buttons, the start and end markers and the polyline are
     * left out. Any non-zero value together with pos >= 0 shows the info panel.
     */
    private var isFromXemLai = 0
    private var currentMarker: Marker? = null
    /**
     * Index to focus on, taken from the extras, or -1 when none was passed. It also becomes the
     * first playback index.
     */
    private var pos: Int = 0
    /**
     * Playback cursor. It is read and advanced only on the UI thread, by the play handler and by
     * timeTicker, and it keeps its value across a pause, so play resumes from the same point.
     */
    var i: Int = 0
    /**
     * Replaced by a fresh Timer on every play, because a cancelled Timer cannot take new tasks.
     */
    var myTimer = Timer()
    /**
     * The marker that the next playback tick removes before it draws the next vehicle icon.
     */
    private var marker: Marker? = null
    private val listSpeed = ArrayList<Long>()
    /**
     * Collects every point in the onCreate loop. onMapLoaded builds the camera bounds from it.
     */
    private val builder = LatLngBounds.Builder()
    private var mButtonMapNormal: TextView? = null
    private var mButtonMapSatellite: TextView? = null
    private var helper: Helper? = null
    private var currentLicensePlate: String? = null
    private lateinit var infoLayout: View
    private lateinit var tvLicensePlate: TextView
    private lateinit var tvLocation: TextView
    private lateinit var tvAddress: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_hanh_trinh)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        helper = Helper(applicationContext)

        // Must run before the buttons are hidden and before setupViewInfo, since both read
        // isFromXemLai and pos.
        getExtraData()
        btnXem = findViewById(R.id.btnXem)
        btnDung = findViewById(R.id.btnDung)
        if (isFromXemLai == 1) {
            btnDung!!.visibility = View.GONE
            btnXem!!.visibility = View.GONE
        }
        mButtonMapNormal = findViewById(R.id.tvMapNormalJourney)
        mButtonMapSatellite = findViewById(R.id.tvMapSatelliteJourney)
        infoLayout = findViewById(R.id.infoLayout)
        tvLicensePlate = findViewById(R.id.tvLicensePlate)
        tvLocation = findViewById(R.id.tvLocation)
        tvAddress = findViewById(R.id.tvAddress)
        setupViewInfo()

        mButtonMapNormal!!.setOnClickListener(this)
        mButtonMapSatellite!!.setOnClickListener(this)
        // Fills listSpeed before onCreateOptionsMenu builds the spinner adapter over it.
        addlistspeed()
        val mapFragment =
            fragmentManager.findFragmentById(R.id.mapHanhTrinh) as MapFragment
        map = mapFragment.map

        map!!.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {

            override fun onMapLoaded() {
                if (isFromXemLai != 1) {
                    btnXem!!.visibility = View.VISIBLE
                }
                // Margin in pixels kept between the route's bounds and the map edges.
                val padding = 200

                val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
                map!!.animateCamera(cu)
            }
        })
        val mUiSettings = map!!.uiSettings
        mUiSettings.isMapToolbarEnabled = false
        val markerStop = MarkerOptions()
        markerStop.icon(BitmapDescriptorFactory.fromResource(R.drawable.targetb))
        // Reads index size - 1, so the list must hold at least one point; an empty list throws
        // here.
        markerStop.position(
            LatLng(
                listCarSignal!![listCarSignal!!.size - 1].lat,
                listCarSignal!![listCarSignal!!.size - 1].lng
            )
        )
        if (isFromXemLai != 1) {
            currentMarker = map!!.addMarker(markerStop)
        }
        val markerStart = MarkerOptions()
        markerStart.icon(BitmapDescriptorFactory.fromResource(R.drawable.targeta))
        markerStart.position(
            LatLng(
                listCarSignal!![0].lat,
                listCarSignal!![0].lng
            )
        )
        if (isFromXemLai != 1) {
            // currentMarker is reassigned here, so only the start marker's info window is shown.
            currentMarker = map!!.addMarker(markerStart)
            currentMarker!!.showInfoWindow()
        }
        val polylineOptions = PolylineOptions()
        polylineOptions.color(Color.BLUE)
        polylineOptions.width(5f)
        for (j in listCarSignal!!.indices) {
            val currentLocation = LatLng(listCarSignal!![j].lat, listCarSignal!![j].lng)
            arrayPoints.add(currentLocation)
            try {
                // Zero-speed points get a red stop marker in either mode. In mode 1, marker is
                // left holding the last such marker, because the lines below are skipped.
                if (listCarSignal!![j].speed == 0) {
                    val m = MarkerOptions()
                    m.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stop_red))
                    m.position(currentLocation)
                    marker = map!!.addMarker(m)
                }
            } catch (ex: Exception) {
                Log.e("Map error", "Get latlng failed")
                ex.printStackTrace()
            } finally {
                // Placed in finally, so the point still counts toward the camera bounds even if
                // adding its stop marker throws.
                builder.include(currentLocation)
            }
        }
        polylineOptions.addAll(arrayPoints)
        if (isFromXemLai != 1) {
            map!!.addPolyline(polylineOptions)
            // Adds a second start marker. The first playback tick removes it, unless the pos
            // branch below has already replaced marker with the vehicle icon.
            marker = map!!.addMarker(markerStart)
        }
        // With pos = -1 nothing is drawn at a point, and playback starts from index 0.
        if (pos != -1) {
            i = pos
            updateMyCarOnMap(i)
        } else {
            i = 0
        }
        btnXem!!.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                btnDung!!.visibility = View.VISIBLE
                btnXem!!.visibility = View.GONE
                // At or past the last index, playback restarts from 0. For example, with 5 points
                // and i = 4, i becomes 0.
                if (i >= listCarSignal!!.size - 1) {
                    i = 0
                }
                myTimer = Timer()
                // A delay of 0 makes the first tick immediate. The period is the spinner value in
                // milliseconds, so choosing 300 gives a tick every 300 ms.
                myTimer.schedule(object : TimerTask() {
                    override fun run() {
                        this@MapHanhTrinhActivity.onTick()
                    }
                }, 0, spinner!!.selectedItem as Long)
            }
        })
        btnDung!!.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                btnDung!!.visibility = View.GONE
                btnXem!!.visibility = View.VISIBLE
                // Stops further ticks. i is left unchanged, so pressing play resumes where
                // playback stopped.
                myTimer.cancel()
                myTimer.purge()
            }
        })
    }

    private fun setupViewInfo() {
        // The panel appears only in a non-zero mode with a valid focus index.
        if (isFromXemLai != 0 && pos >= 0) {
            infoLayout.visibility = View.VISIBLE
            tvLicensePlate.text = currentLicensePlate
            val carSignal = listCarSignal!![pos]

            // coordinate
            tvLocation.text = "Toạ độ: ${carSignal.lat} - ${carSignal.lng}"

            // address
            val geocoder = Geocoder(this, Locale.getDefault())
            // Geocoder lookup blocks, so it runs on a worker thread and only the result is posted
            // back with runOnUiThread. An IOException is only logged, and an empty result list
            // leaves the address text untouched.
            Thread {
                try {
                    val listAddress = geocoder.getFromLocation(carSignal.lat, carSignal.lng, 1)
                    if (listAddress.size > 0) {
                        val addressLine = listAddress[0].getAddressLine(0)
                        runOnUiThread { tvAddress.text = addressLine }
                    }
                } catch (ex: IOException) {
                    Log.e("Map error", "Get address failed")
                }
            }.start()
        }
    }

    private fun getExtraData() {
        // The list comes from the static cache that startActivity fills just before launching, not
        // from the intent.
        listCarSignal = allPointCache
        if (listCarSignal == null) return
        // Falls back to -1 and 0 when the extras are missing.
        pos = intent.getIntExtra(KEY_POSITION_WILL_FOCUS, -1)
        isFromXemLai = intent.getIntExtra(KEY_IS_REVIEW, 0)
        currentLicensePlate = intent.getStringExtra(KEY_LICENSE_PLATE_VEHICLE)
    }

    private fun updateMyCarOnMap(i: Int) {
        val lat = listCarSignal!![i].lat
        val lng = listCarSignal!![i].lng
        // Reads the next point for the icon. The last point has none and uses itself.
        val gsp2 = listCarSignal!![minOf(i + 1, listCarSignal!!.size - 1)]

        // Uses the function id of the car in ViTriFragment.carList with the same plate. When the
        // list is null or no car matches, it falls back to 1.
        var functionId:Int? = null
        ViTriFragment.carList?.find { it?.carPlate == currentLicensePlate }?.let {
            functionId = it.carFunctionID
        }

        // The drawable named by getVehicleIcon is scaled to 92 by 92 pixels.
        val bik = BitmapDescriptorFactory.fromBitmap(
            resizeBitmap(
                listCarSignal!![i].getVehicleIcon(functionId ?: 1, gsp2), 92, 92
            )
        )

        var currentLocation: LatLng? = LatLng(lat, lng)

        // The visible region is captured before the marker is added. The camera re-centres only
        // when the point lies off screen, which keeps the user's zoom.
        val visibleBounds = map!!.projection.getVisibleRegion().latLngBounds

        // The previous marker is not removed here; timeTicker removes it before calling this.
        marker = map!!.addMarker(
            MarkerOptions().position(currentLocation!!).icon(bik).anchor(
                0.5f, 0.5f
            )
        )
        marker!!.showInfoWindow()
        if (!visibleBounds.contains(currentLocation)) {
            map!!.moveCamera(CameraUpdateFactory.newLatLng(currentLocation))
        }
    }

    private var btnDung: Button? = null
    private var btnXem: Button? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.maphanhtrinh, menu)
        val item = menu.findItem(R.id.spinner)
        val spinnerView = MenuItemCompat.getActionView(item)
        spinner = spinnerView as Spinner
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            listSpeed
        )
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
        spinner!!.adapter = adapter
        // Any selection change stops playback. The new interval takes effect at the next press of
        // play, when btnXem schedules a fresh Timer.
        spinner!!.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                myTimer.cancel()
                myTimer.purge()
                btnXem!!.visibility = View.VISIBLE
                btnDung!!.visibility = View.GONE
                if (isFromXemLai == 1) {
                    btnDung!!.visibility = View.GONE
                    btnXem!!.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return true
    }

    /**
     * Trace with 3 points. At i = 0 it draws index 0 and i becomes 1. At i = 1 it draws index 1
     * and i becomes 2. At i = 2, which is not below 2, it removes the icon, stops the timer and
     * sets i to 0, and the increment leaves i at 1. The last index is therefore never drawn as a
     * vehicle during playback.
     */
    private val timeTicker = object : Runnable {


        override fun run() {

            if (i < (listCarSignal!!.size - 1)) {
                marker!!.remove()
                updateMyCarOnMap(i)
            } else {
                marker!!.remove()
                myTimer.cancel()
                btnDung!!.visibility = View.GONE
                btnXem!!.visibility = View.VISIBLE
                if (isFromXemLai == 1) {
                    btnDung!!.visibility = View.GONE
                    btnXem!!.visibility = View.GONE
                }
                i = 0
            }
            // Runs after both branches, including right after the reset to 0.
            i++
        }
    }

    internal fun onTick() {
        // Timer tasks run on a background thread, so the map and view work is posted to the main
        // thread.
        this.runOnUiThread(timeTicker)
    }

    private var spinner: Spinner? = null

    override fun onDestroy() {

        // Stops the timer so that no ticks are posted after the activity is destroyed.
        myTimer.cancel()
        super.onDestroy()
    }

    /**
     * Tick intervals in milliseconds offered by the spinner. Position 0, 100 ms, is the initial
     * selection.
     */
    fun addlistspeed() {
        listSpeed.add(100L)
        listSpeed.add(200L)
        listSpeed.add(300L)
        listSpeed.add(400L)
        listSpeed.add(500L)
        listSpeed.add(600L)
        listSpeed.add(800L)
        listSpeed.add(1000L)
    }

    private fun resizeBitmap(
        drawableName: String,
        width: Int,
        height: Int
    ): Bitmap {
        // The drawable is looked up by name at runtime through getIdentifier and then scaled
        // without filtering.
        val imageBitmap = BitmapFactory.decodeResource(
            resources,
            resources.getIdentifier(drawableName, "drawable", packageName)
        )

        return Bitmap.createScaledBitmap(imageBitmap, width, height, false)
    }

    /**
     * Switches the map type. The chosen button gets an accent background with white text, and the
     * other gets a white background with primary text.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvMapNormalJourney -> {
                map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                mButtonMapNormal!!.setBackgroundColor(
                    resources.getColor(R.color.transparent_colorAccent)
                )
                mButtonMapNormal!!.setTextColor(resources.getColor(R.color.white))
                mButtonMapSatellite!!.setBackgroundColor(
                    resources.getColor(R.color.transparent_white)
                )
                mButtonMapSatellite!!.setTextColor(
                    resources.getColor(R.color.colorPrimary)
                )
            }
            R.id.tvMapSatelliteJourney -> {
                map!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
                mButtonMapSatellite!!.setBackgroundColor(
                    resources.getColor(R.color.transparent_colorAccent)
                )
                mButtonMapSatellite!!.setTextColor(
                    resources.getColor(R.color.white)
                )
                mButtonMapNormal!!.setBackgroundColor(
                    resources.getColor(R.color.transparent_white)
                )
                mButtonMapNormal!!.setTextColor(
                    resources.getColor(R.color.colorPrimary)
                )
            }
        }
    }

    companion object {

        /**
         * @param isWillReview: true: review, false: normal
         */
        fun startActivity(
            context: Context,
            listCarSignal: ArrayList<CarSignal>,
            licensePlate: String,
            position: Int = -1,
            isWillReview: Boolean = false
        ) {
            // The list goes into a static field, not the intent. Each new call overwrites it, and
            // every instance reads whatever the last call stored.
            allPointCache = listCarSignal
            val intent = Intent(context, MapHanhTrinhActivity::class.java)
            intent.putExtra(KEY_POSITION_WILL_FOCUS, position)
            intent.putExtra(KEY_IS_REVIEW, if (!isWillReview) 1 else 0)
            intent.putExtra(KEY_LICENSE_PLATE_VEHICLE, licensePlate)
            context.startActivity(intent)
        }

        private var allPointCache: ArrayList<CarSignal> = ArrayList()

        private const val KEY_POSITION_WILL_FOCUS = "KEY_POSITION_WILL_FOCUS"
        private const val KEY_LICENSE_PLATE_VEHICLE = "KEY_LICENSE_PLATE_VEHICLE"
        private const val KEY_IS_REVIEW = "Will_Review"
    }
}
