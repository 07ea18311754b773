/*
 * Holds one vehicle position report that Gson fills from JSON, and derives values from two
 * reports. getVehicleIcon picks an icon name from the direction toward the next point, and
 * calculateDistance measures the distance in kilometres from a previous point using Android's
 * Location.
 */
package com.eltavio.gsht.model

import android.location.Location

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CarSignal : Serializable {

    /**
     * Gson fills each annotated field from the JSON key named in its annotation.
     */
    @SerializedName("CarID")
    var carID: Int = 0

    @SerializedName("SecondNumber")
    var secondNumber: Int = 0

    @SerializedName("RealTime")
    var realTime: String? = null

    @SerializedName("Lat")
    var lat: Double = 0.0

    @SerializedName("Lng")
    var lng: Double = 0.0

    @SerializedName("Address")
    var address: String? = null

    @SerializedName("Speed")
    var speed: Int = 0

    @SerializedName("Status")
    var status: Int = 0

    @SerializedName("Sensor")
    var sensor: Int = 0

    var distance: Double = 0.toDouble()

    /**
     * The result is the vehicle prefix, then "running_", then the direction, and unlisted IDs keep
     * the "car_" prefix; for example, ID 6 heading one unit up and one unit right gives
     * "taxi_running_right_up".
     */
    fun getVehicleIcon(carFunctionID: Int, nexPoint: CarSignal): String {
        var carImg = "car_"

        when (carFunctionID) {
            2, 4 -> carImg = "bus_"
            5 -> carImg = "car_contract_"
            6 -> carImg = "taxi_"
            8 -> carImg = "moto_"
            9, 10 -> carImg = "ship_"
            11, 12, 15, 17, 18, 19 -> carImg = "excavator_"
            13, 16 -> carImg = "tank_truck_"
            14, 20 -> carImg = "crane_"
        }

        var direction = "up"
        // Latitude is used as y and longitude as x, measured from this point toward nexPoint.
        val y = nexPoint.lat - this.lat
        val x = nexPoint.lng - this.lng

        // This is computed before the zero check, so when x is 0 the double division gives an
        // infinity or NaN without throwing, and that branch ignores the value.
        val tan = y / x
        if (x == 0.0) {
            // Identical points, where y is also 0, give "down".
            direction = if (y > 0) "up" else "down"

        } else if (x > 0) {
            // Thresholds run from steep to flat, so the first match wins; for example, a tan of
            // 1.0 fails 5.027 and 1.497 but passes 0.668, giving "right_up".
            if (tan > 5.027) {
                direction = "up"
            } else if (tan > 1.497) {
                direction = "right_up_up"
            } else if (tan > 0.668) {
                direction = "right_up"
            } else if (tan > 0.199) {
                direction = "right_up_right"
            } else if (tan > -0.199) {
                direction = "right"
            } else if (tan > -0.668) {
                direction = "right_down_right"
            } else if (tan > -1.497) {
                direction = "right_down"
            } else if (tan > -5.027) {
                direction = "right_down_down"
            } else {
                direction = "down"
            }
        } else {
            if (tan > 5.027) {
                direction = "down"
            } else if (tan > 1.497) {
                direction = "left_down_down"
            } else if (tan > 0.668) {
                direction = "left_down"
            } else if (tan > 0.199) {
                direction = "left_down_left"
            } else if (tan > -0.199) {
                direction = "left"
            } else if (tan > -0.668) {
                direction = "left_up_left"
            } else if (tan > -1.497) {
                direction = "left_up"
            } else if (tan > -5.027) {
                // A tan at or below -5.027 matches nothing here and keeps the initial "up".
                direction = "left_up_up"
            }
        }

        return carImg + "running_" + direction
    }

    /**
     * Statuses 1, 2 and 3 return 0 without measuring.
     */
    fun calculateDistance(previous: CarSignal): Double {
        when (status) {
            1, 2, 3 -> return 0.0
        }

        return kilometerDistanceBetweenPoints(previous.lat, previous.lng, lat, lng)
    }

    private fun kilometerDistanceBetweenPoints(lat_a: Double, lng_a: Double, lat_b: Double, lng_b: Double): Double {
        val start = Location("point 1")
        val end = Location("point 2")

        start.latitude = lat_a
        start.longitude = lng_a
        end.latitude = lat_b
        end.longitude = lng_b

        // distanceTo returns metres as a Float, which is widened before dividing so the kilometre
        // result is a Double.
        val meterDistance = start.distanceTo(end).toDouble()//meter
        return meterDistance / 1000//km
    }

}
