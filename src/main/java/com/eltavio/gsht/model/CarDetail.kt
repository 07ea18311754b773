/*
 * Holds one vehicle's tracking record as filled by Gson from the JSON keys named in each
 * SerializedName, and turns that record into an icon name. getVehicleIcon builds the name from
 * three parts in order: a vehicle-kind prefix chosen by carFunctionID, a status part from the
 * first Helper check that passes, and a direction part from the signs and ratio of d_Lat and
 * d_Lng. The only state it reads is this object's own fields, plus the speed limit passed in by
 * the caller.
 */
package com.eltavio.gsht.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.eltavio.gsht.helper.Helper
import java.io.Serializable

class CarDetail : Serializable {

    @SerializedName("DeviceID")
    var deviceID: Int = 0
    @SerializedName("DriverName")
    var driverName: String? = null
    @SerializedName("DriverLicenseNo")
    var driverLicenseNo: String? = null
    @SerializedName("GroupName")
    var groupName: String? = null
    @SerializedName("CarID")
    var carID: Int = 0
    @SerializedName("CarPlate")
    var carPlate: String? = null
    @SerializedName("CarTypeName")
    var carTypeName: String? = null
    @SerializedName("Vin")
    var vin: String? = null
    @SerializedName("Simtel")
    var simtel: String? = null
    @SerializedName("Phone")
    var phone: String? = null
    @SerializedName("CarLicenseNoDate")
    var carLicenseNoDate: String? = null

    @SerializedName("Lat")
    var lat: Double = 0.0
    @SerializedName("Lng")
    var lng: Double = 0.0
    /**
     * getVehicleIcon reads d_Lat together with d_Lng as a direction: only their signs and the
     * ratio d_Lat / d_Lng pick the arrow.
     */
    @SerializedName("D_Lat")
    var d_Lat: Double = 0.0
    @SerializedName("D_Lng")
    var d_Lng: Double = 0.0
    @SerializedName("Speed")
    var speed: Int = 0
    @SerializedName("OverCount")
    var overCount: Int = 0
    @SerializedName("MaxSpeed")
    var maxSpeed: Int = 0
    @SerializedName("Address")
    var address: String? = null
    @SerializedName("KM")
    var km: Double = 0.0
    @SerializedName("LastTime")
    var lastTime: String? = null
    @SerializedName("RunningTime")
    var runningTime: Int = 0
    @SerializedName("DrivingTime")
    var drivingTime: Int = 0
    @SerializedName("StopCount")
    var stopCount: Int = 0
    @SerializedName("StopTime")
    var stopTime: Int = 0
    @SerializedName("NoGPS")
    var isNoGPS: Boolean = false
    @SerializedName("OldSignal")
    var isOldSignal: Boolean = false
    @SerializedName("NoSignal")
    var isNoSignal: Boolean = false
    @SerializedName("DayRunning")
    var dayRunning: Int = 0
    @SerializedName("CurrentRunning")
    var currentRunning: Int = 0
    @SerializedName("Sensor")
    var sensor: Byte = 0
    @SerializedName("SensorAirCond")
    var sensorAirCond: Byte = 0
    @SerializedName("Temp")
    var temp: Byte = 0
    @SerializedName("OpenDoor")
    var isOpenDoor: Boolean = false
    @SerializedName("OpenEngine")
    var isOpenEngine: Boolean = false
    @SerializedName("SensorTemp")
    var isSensorTemp: Boolean = false
    @SerializedName("FuelLevel")
    var fuelLevel: Double = 0.0
    @SerializedName("SDCard")
    var isSDCard: Boolean = false
    @SerializedName("MechanicSpeed")
    var mechanicSpeed: Int = 0
    @SerializedName("MechanicKm")
    var mechanicKm: Int = 0
    @SerializedName("VT30")
    var isVT30: Boolean = false
    @SerializedName("CarFunctionID")
    var carFunctionID: Int = 0
    @SerializedName("ExpireDate")
    var expireDate: String? = null
    @SerializedName("ExpiredService")
    var isExpiredService: Boolean = false
    @SerializedName("SOS")
    var isSOS: Boolean = false
    @SerializedName("OpenDoorCount")
    var openDoorCount: Int = 0

    @SerializedName("SecondNumber")
    var secondNumber: Int = 0


    /**
     * Returns prefix + status + direction, for example "bus_running_right". maxSpeedVeh is passed
     * through to the overspeed check only.
     */
    fun getVehicleIcon(context: Context, maxSpeedVeh: Int): String {
        var prefix: String = "car_"
        // Any id not listed, such as 0 or 3, keeps the default "car_". Ids 1 and 7 map to the same
        // prefix as that default.
        when (carFunctionID) {
            1 -> prefix = "car_"
            2, 4 -> prefix = "bus_"
            5 -> prefix = "car_contract_"
            6 -> prefix = "taxi_"
            7 -> prefix = "car_"
            8 -> prefix = "moto_"
            9, 10 -> prefix = "ship_"
            11, 12, 15, 17, 18, 19 -> prefix = "excavator_"
            13, 16 -> prefix = "tank_truck_"
            14, 20 -> prefix = "crane_"
        }

        val engineRunningStatus: String
        // A new Helper is made on each call. The checks run in a fixed order and the first true
        // one wins. So a record for which both isNoSignal and isOverSpeed return true still gets
        // "nosign_". Reordering these branches changes which icon shows.
        val helper = Helper(context)
        if (helper.isNoSignal(this))
            engineRunningStatus = "nosign_"
        else if (helper.isNoGPS(this))
            engineRunningStatus = "nogps_"
        else if (helper.isStop(this))
            engineRunningStatus = "stop_"
        else if (helper.isParking(this))
            engineRunningStatus = "packing_"
        else if (helper.isOverSpeed(this, maxSpeedVeh))
            engineRunningStatus = "overspeed_"
        else
            engineRunningStatus = "running_"

        val directionStr: String
        // bear is computed before d_Lng is tested. When d_Lng is 0 the division gives an infinite
        // or NaN value, but that branch never reads bear.
        val bear = d_Lat / d_Lng

        // With no horizontal part only the sign of d_Lat counts. A zero d_Lat also falls to
        // "down", so 0,0 gives "down".
        if (d_Lng == 0.0) {
            directionStr = if (d_Lat > 0) {
                "up"
            } else {
                "down"
            }
        } else if (d_Lng > 0) {
            // With d_Lng positive, the thresholds run from steep up to steep down. Example: d_Lat
            // = 1, d_Lng = 1 gives bear = 1.0, which is above 0.668 but not above 1.497, so the
            // result is "right_up". A small bear, between -0.199 and 0.199, gives "right".
            if (bear > 5.027) {
                directionStr = "up"
            } else if (bear > 1.497) {
                directionStr = "right_up_up"
            } else if (bear > 0.668) {
                directionStr = "right_up"
            } else if (bear > 0.199) {
                directionStr = "right_up_right"
            } else if (bear > -0.199) {
                directionStr = "right"
            } else if (bear > -0.668) {
                directionStr = "right_down_right"
            } else if (bear > -1.497) {
                directionStr = "right_down"
            } else if (bear > -5.027) {
                directionStr = "right_down_down"
            } else {
                directionStr = "down"
            }
        } else {//d_Lng < 0
            // With d_Lng negative the same thresholds mirror to the left. A positive bear here
            // means d_Lat is also negative. For example, -1 / -1 = 1.0 gives "left_down", and a
            // large negative bear means d_Lat is positive, giving "up".
            if (bear > 5.027) {
                directionStr = "down"
            } else if (bear > 1.497) {
                directionStr = "left_down_down"
            } else if (bear > 0.668) {
                directionStr = "left_down"
            } else if (bear > 0.199) {
                directionStr = "left_down_left"
            } else if (bear > -0.199) {
                directionStr = "left"
            } else if (bear > -0.668) {
                directionStr = "left_up_left"
            } else if (bear > -1.497) {
                directionStr = "left_up"
            } else if (bear > -5.027) {
                directionStr = "left_up_up"
            } else {
                directionStr = "up"
            }
        }

        return prefix + engineRunningStatus + directionStr
    }

}
