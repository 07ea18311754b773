/*
 * Holds one tracked point of a vehicle, filled by Gson from the server's JSON keys, and turns it
 * into values the UI and map draw. The helpers only read the fields. distanceTo and
 * vehicleDirection compare this point with another PointTrip. statusDisplay picks text, icon and
 * colour from status, speed and sensor bits, and getSpeedType puts the speed into a band. Most
 * missing values fall back to 0, -1 or empty text instead of failing.
 */
package com.quatezo.tracking.data.remote.dto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.TypedValue
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.VCSVehicle
import com.quatezo.tracking.commons.toVehicleDirection
import com.quatezo.tracking.commons.vcsVehicleType
import com.quatezo.tracking.utils.extension.toDistanceKm
import com.quatezo.tracking.utils.extension.toTimeDisplay
import java.text.SimpleDateFormat

/**
 * Every parameter has a default, so a no-argument constructor exists and keys missing from the
 * JSON keep -1 or null.
 */
data class PointTrip(@SerializedName("CarID") var carID: Int = -1,
                     @SerializedName("Speed") var speed: Int? = null,
                     @SerializedName("Status") var status: Int? = null,
                     @SerializedName("SecondNumber") var secondNumber: Int? = null,
                     @SerializedName("Address") var address: String? = null,
                     @SerializedName("RealTime") var realTime: String? = null,
                     @SerializedName("Sensor") var sensor: Int? = null,
                     @SerializedName("Lat") var lat: Double? = null,
                     @SerializedName("Lng") var lng: Double? = null,
                     @SerializedName("distance") var distance: Double? = null)  {
    enum class TypeSpeed {
        Normal, Warning, Emergency
    }

    /**
     * Returns 0.0 when either point lacks a coordinate or this point's status is 1, 2 or 3;
     * otherwise returns the toDistanceKm result from this point to vehicle as a Double.
     */
    fun distanceTo(vehicle: PointTrip): Double {
        if (this.lat == null ||
            this.lng == null ||
            vehicle.lat == null ||
            vehicle.lng == null) {
            return 0.0
        } else if (this.status == 1 || this.status == 2 || this.status == 3) {
            return 0.0
        }
        // The !! cannot fail here because null coordinates were rejected above.
        val myLocation = LatLng(this.lat!!, this.lng!!)

        val start = LatLng(vehicle.lat!!, vehicle.lng!!)
        return myLocation.toDistanceKm(start).toDouble()
    }

    /**
     * A missing coordinate becomes 0.0, so a point with no position maps to 0,0.
     */
    fun toLocation(): LatLng = LatLng(lat ?: 0.0, lng ?: 0.0)

    fun timeDisplay(): String {
        return realTime?.toTimeDisplay("HH:mm:ss") ?: ""
    }
    /**
     * Same as timeDisplay but uses the caller's formatter; a null realTime also gives an empty
     * string.
     */
    fun timeCustomDisplay(formater: SimpleDateFormat): String {
        return realTime?.toTimeDisplay(formater) ?: ""
    }

    /**
     * Returns the label text, a drawable resource id and a colour resource id. Only status 0 with
     * a positive speed shows the car icon with the speed, e.g. speed 45 gives "45Km/h".
     */
    fun statusDisplay(): Triple<String, Int, Int> {
        return if (status == 0) {
            if ((speed ?: 0) > 0) {
                Triple("${speed ?: 0}Km/h", R.drawable.ic_directions_car_black_24dp, R.color.linkColor)
            } else {
                // On this path status is 0, so neither the status 1 nor the status 2 test matches
                // and the GPRS triple is chosen; the SOS check below cannot match either.
                var typeStatus = if (status == 1) {
                    if ((sensor ?: 0) and 1 == 1){
                        val homeStrop = App.context.getString(R.string.HomeStop, secondNumber?.toTimeDisplay())
                        Triple(homeStrop, R.drawable.ic_bus_stop_grey, android.R.color.holo_red_dark)
                    } else {
                        val homeParking = App.context.getString(R.string.HomeParking, secondNumber?.toTimeDisplay())
                        Triple(homeParking, R.drawable.ic_parking_grey, R.color.colorParking)
                    }
                } else if (status == 2) {
                    val gps = "${App.context.getString(R.string.GPS)} ${speed ?: 0}Km/h"
                    Triple(gps, R.drawable.ic_map_marker_off_grey, R.color.colorIconTint)
                } else {
                    val gprs = App.context.getString(R.string.GPRS)
                    Triple(gprs, R.drawable.ic_network_strength_alert_grey, R.color.colorIconTint)
                }

                if (status == 1 && (sensor ?: 0) and 0x10 == 0x10){
                    val sos = App.context.getString(R.string.SOS)
                    typeStatus = Triple(sos, R.drawable.ic_alert_warning_error, android.R.color.holo_red_dark)
                }
                typeStatus
            }
        } else {
            // Status 1 uses sensor bit 0x01 to choose between the HomeStop and HomeParking
            // strings, each filled with secondNumber through toTimeDisplay. Status 2 shows GPS
            // with the speed, and any other value, null included, shows GPRS.
            var typeStatus = if (status == 1) {
                if ((sensor ?: 0) and 1 == 1){
                    val homeStrop = App.context.getString(R.string.HomeStop, secondNumber?.toTimeDisplay())
                    Triple(homeStrop, R.drawable.ic_bus_stop_grey, android.R.color.holo_red_dark)
                } else {
                    val homeParking = App.context.getString(R.string.HomeParking, secondNumber?.toTimeDisplay())
                    Triple(homeParking, R.drawable.ic_parking_grey, R.color.colorParking)
                }
            } else if (status == 2) {
                val gps = "${App.context.getString(R.string.GPS)} ${speed ?: 0}Km/h"
                Triple(gps, R.drawable.ic_map_marker_off_grey, R.color.colorIconTint)
            } else {
                val gprs = App.context.getString(R.string.GPRS)
                Triple(gprs, R.drawable.ic_network_strength_alert_grey, R.color.colorIconTint)
            }

            // Sensor bit 0x10 on a status 1 point replaces whichever label was chosen, e.g. sensor
            // 0x11 yields SOS rather than HomeStop.
            if (status == 1 && (sensor ?: 0) and 0x10 == 0x10){
                val sos = App.context.getString(R.string.SOS)
                typeStatus = Triple(sos, R.drawable.ic_alert_warning_error, android.R.color.holo_red_dark)
            }
            typeStatus
        }
    }

    fun distanceDisplay(): String {
        return if(distance == null) {
            "0Km"
        } else {
            // Formats with the default locale, so 3.456 becomes "3.46Km" or "3,46Km" depending on
            // the device.
            String.format("%.2f",distance) + "Km"
        }
    }

    //-------------- Map utilities --------------//
    fun vehicleDirection(context: Context, vehicleType: Int?, nextPoint: PointTrip): BitmapDescriptor{
        // The drawable name joins the vehicle type string (Car when vehicleType is null), the
        // OverSpeed state value and a direction taken from the lat and lng steps toward nextPoint;
        // missing coordinates count as 0.0.
        val nativeName = (vehicleType ?: VCSVehicle.VehicleType.Car.rawValue).vcsVehicleType() +
                            VCSVehicle.StateOfVehicle.OverSpeed.rawValue +
                            ((nextPoint.lat ?: 0.0) - (lat ?: 0.0)).toVehicleDirection((nextPoint.lng ?: 0.0) - (lng ?: 0.0))

        // The resource is looked up by name at run time; if no bitmap comes back, a blank 86x86
        // bitmap keeps the marker drawable.
        var markerIcon = BitmapFactory.decodeResource(context.resources, context.resources.getIdentifier(nativeName, "drawable", context.packageName))
        markerIcon = markerIcon ?: Bitmap.createBitmap(86, 86, Bitmap.Config.ARGB_8888)
        val sizeInDp = 38
        // 38dp converted for screen density, e.g. 114 px at density 3.0; the icon is stretched to
        // that square without filtering.
        val dpAsPixels: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp.toFloat(), context.resources.displayMetrics).toInt()
        val resizeBitmap = Bitmap.createScaledBitmap(markerIcon, dpAsPixels, dpAsPixels, false)
        return BitmapDescriptorFactory.fromBitmap(resizeBitmap)
    }

    /**
     * A null speed counts as Normal; below 90 is Normal, 90 to 99 Warning, and 100 or more
     * Emergency, e.g. 95 gives Warning.
     */
    fun getSpeedType(): TypeSpeed {
        val speedCar = speed ?: return TypeSpeed.Normal
        return if (speedCar < 90) {
            TypeSpeed.Normal
        } else if (speedCar < 100) {
            TypeSpeed.Warning
        } else {
            TypeSpeed.Emergency
        }
    }
}
