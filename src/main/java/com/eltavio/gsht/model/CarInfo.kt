/*
 * Holds a lighter per-vehicle record filled by Gson from the JSON keys named in each
 * SerializedName. It adds camera and fuel-sensor fields that CarDetail lacks. Unlike CarDetail,
 * d_Lat and d_Lng are nullable, so a missing key leaves them null rather than 0.0.
 */
package com.eltavio.gsht.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CarInfo : Serializable {

    @SerializedName("CarID")
    var carID: Int = 0
    @SerializedName("CarPlate")
    var carPlate: String? = null
    @SerializedName("CarNumber")
    var carNumber: String? = null
    /**
     * Nullable, so any code that divides or compares these needs a null check first. CarDetail
     * instead gets 0.0.
     */
    @SerializedName("D_Lat")
    var d_Lat: Double? = null
    @SerializedName("D_Lng")
    var d_Lng: Double? = null
    @SerializedName("Speed")
    var speed: Int = 0
    @SerializedName("DrivingTime")
    var drivingTime: Int = 0
    @SerializedName("SecondNumber")
    var secondNumber: Int = 0
    @SerializedName("OverCount")
    var overCount: Int = 0
    @SerializedName("MaxSpeed")
    var maxSpeed: Int = 0
    @SerializedName("KM")
    var km: Double = 0.0
    @SerializedName("Temp")
    var temp: Byte = 0
    @SerializedName("Sensor")
    var sensor: Byte = 0
    @SerializedName("SensorAirCond")
    var sensorAirCond: Byte = 0
    @SerializedName("Address")
    var address: String? = null
    @SerializedName("HaveCamera")
    var isHaveCamera: Boolean = false
    @SerializedName("FuelLevel")
    var fuelLevel: Double = 0.0

    @SerializedName("OpenEngine")
    var isOpenEngine: Boolean = false
    @SerializedName("SensorTemp")
    var isSensorTemp: Boolean = false
    @SerializedName("SensorFuel")
    var isSensorFuel: Boolean = false
    @SerializedName("MinFuel")
    var minFuel: Double = 0.0
    @SerializedName("MaxFuel")
    var maxFuel: Double = 0.0

    @SerializedName("NoGPS")
    var isNoGPS: Boolean = false
    @SerializedName("NoSignal")
    var isNoSignal: Boolean = false
    @SerializedName("CarFunctionID")
    var carFunctionID: Int = 0
    @SerializedName("ExpiredService")
    var isExpiredService: Boolean = false
    @SerializedName("SOS")
    var isSOS: Boolean = false

    /**
     * Prints only the id, plate, number and camera flag. A null plate is written as the text null,
     * for example CarInfo{CarID=5, CarPlate='null', CarNumber='null', HaveCamera=false}.
     */
    override fun toString(): String {
        return "CarInfo{" +
                "CarID=" + carID +
                ", CarPlate='" + carPlate + '\''.toString() +
                ", CarNumber='" + carNumber + '\''.toString() +
                ", HaveCamera=" + isHaveCamera +
                '}'.toString()
    }
}
