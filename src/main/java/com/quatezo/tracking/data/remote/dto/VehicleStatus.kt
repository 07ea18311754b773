/*
 * Holds one vehicle's live status as Gson maps it from JSON keys such as "CarID" and "Speed", and
 * sorts that status into the states that VCSVehicle's protocol asks for. Those state checks read
 * only speed, maxSpeed, the engine flag and the signal and GPS flags. A missing number counts as
 * zero, and a missing flag counts as not matching. The object also passes between Android
 * components as a Parcelable. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them, because every nullable field goes out as a 1/0 presence int before
 * its value.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.quatezo.tracking.commons.VCSVehicle
import com.quatezo.tracking.ui.component.home.detail.HomeModel
import kotlin.math.abs

/**
 * The fields are mutable and have defaults, so a missing key leaves carID at -1 and the other
 * fields at null or false. vehicleMetadata has no JSON key here, but it still travels inside the
 * parcel as a nested object.
 */
data class VehicleStatus(
    @SerializedName("CarID") var carID: Int = -1,
    @SerializedName("CarPlate") var carPlate: String? = null,
    @SerializedName("CarNumber") var carNumber: String? = null,

    @SerializedName("HaveCamera") var isHaveCamera: Boolean? = null,
    @SerializedName("ExpiredService") var isExpiredService: Boolean = false,
    @SerializedName("MaxSpeed") var maxSpeed: Int? = null,
    @SerializedName("SensorFuel") var sensorFuel: Boolean? = null,
    @SerializedName("MinFuel") var minFuel: Double? = null,
    @SerializedName("MaxFuel") var maxFuel: Double? = null,
    @SerializedName("FuelLevel") var fuelLevel: Double? = null,
    @SerializedName("Speed") var speed: Int? = null,
    @SerializedName("OpenEngine") var isOpenEngine: Boolean? = null,
    @SerializedName("NoSignal") var isNoSignal: Boolean? = null,
    @SerializedName("NoGPS") var isNoGPS: Boolean? = null,
    @SerializedName("SecondNumber") var secondNumber: Int? = null,
    @SerializedName("Address") var address: String? = null,
    @SerializedName("KM") var KM: Double? = null,
    @SerializedName("DrivingTime") var drivingTime: Int? = null,
    @SerializedName("OverCount") var overCount: Int? = null,
    // Air conditioner
    @SerializedName("SensorAirCond") var sensorAirCond: Int? = null,
    @SerializedName("Sensor") var sensor: Int? = null,
    @SerializedName("SensorTemp") var sensorTemp: Boolean? = null,
    @SerializedName("CarFunctionID") var carFunctionID: Int? = null,
    @SerializedName("Temp") var temp: Int? = null,
    @SerializedName("Lat") var lat: Double? = null,
    @SerializedName("Lng") var lng: Double? = null,

    var vehicleMetadata: HomeModel.HomeVehicleData? = null
) : Parcelable, VCSVehicle.StateVehicleProtocol {

    // This is true only when the flag is exactly true and speed is exactly 0. A moving vehicle, or
    // one with a null speed, is never reported as having no signal. isNoGPS follows the same rule.
    override fun isNoSignal(): Boolean = this.isNoSignal == true && this.speed == 0
    override fun isNoGPS(): Boolean = this.isNoGPS == true && this.speed == 0
    // Stop and parking differ only in the engine flag. Both need the signal and GPS flags to be
    // exactly false. For example, speed 0 with both flags false and isOpenEngine null gives
    // neither stop nor parking.
    override fun isStop(): Boolean = this.speed == 0 &&
            this.isNoSignal == false &&
            this.isNoGPS == false &&
            this.isOpenEngine == true
    override fun isParking(): Boolean =
        this.speed == 0 &&
                this.isNoSignal == false &&
                this.isNoGPS == false &&
                this.isOpenEngine == false
    // Nulls become 0 here. With speed 50 and maxSpeed null, 50 > 0 makes the vehicle over speed.
    // With both values null, 0 > 0 is false.
    override fun isOverSpeed(): Boolean = (this.speed ?: 0) > (this.maxSpeed ?: 0)
    // Running means speed lies in 1..maxSpeed, so a speed equal to maxSpeed counts as running and
    // not as over speed. When maxSpeed is null, any positive speed counts as over speed instead of
    // running.
    override fun isRunning(): Boolean = (this.speed ?: 0) > 0 && (this.speed ?: 0) <= (this.maxSpeed ?: 0)
    // Any positive sensor value counts as a fitted air conditioner. Both zero and null count as
    // none.
    fun isHasAirConditioner(): Boolean  = (this.sensorAirCond ?: 0) > 0

    // The raw sensor value is offset by 100
    fun tempValue(): Int {
        // The sign is dropped before the offset is taken off. A raw -125 gives 125 - 100 = 25, and
        // a raw 90 gives -10. A null temp returns 0, the same result as a raw 100 or -100.
        val value = this.temp
        if (value == null) {
            return 0
        } else {
            return abs(value) - 100
        }
    }

    // Each missing coordinate becomes 0.0. A status with no position therefore maps to the point
    // where the equator meets the prime meridian, not to an error.
    fun toLocation(): LatLng {
        return LatLng(this.lat ?: 0.0, this.lng ?: 0.0)
    }

    // Kotlin evaluates the arguments left to right, so the reads happen in the primary
    // constructor's field order. Each conditional first reads the presence int and reads the value
    // only when that int is non-zero. If one read is added or dropped, every later field gets
    // shifted data.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0 ) parcel.readDouble() else null,
        if (parcel.readInt() != 0 ) parcel.readDouble() else null,
        if (parcel.readInt() != 0 ) parcel.readDouble() else null,
        if (parcel.readInt() != 0 ) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if(parcel.readInt() != 0) parcel.readDouble() else null,
        if(parcel.readInt() != 0) parcel.readInt() else null,
        if(parcel.readInt() != 0) parcel.readInt() else null,
        if(parcel.readInt() != 0) parcel.readInt() else null,
        if(parcel.readInt() != 0) parcel.readInt() else null,
        if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if(parcel.readInt() != 0) parcel.readInt() else null,
        if(parcel.readInt() != 0) parcel.readInt() else null,
        if(parcel.readInt() != 0) parcel.readDouble() else null,
        if(parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) HomeModel.HomeVehicleData.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    // Writes each field in constructor order. carID and isExpiredService cannot be null, so they
    // go out with no presence int. The strings use writeString, which stores null as such, so they
    // need no flag either.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(carID)
        parcel.writeString(carPlate)
        parcel.writeString(carNumber)
        // This is the pattern for a nullable Boolean: 1 then 1 for true, 1 then 0 for false, and a
        // single 0 for null. The reader needs two ints to rebuild true or false, but only one to
        // rebuild null.
        if (isHaveCamera != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isHaveCamera!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isExpiredService) 1 else 0)
        if (maxSpeed != null) {
            parcel.writeInt(1)
            parcel.writeInt(maxSpeed!!)
        } else {
            parcel.writeInt(0)
        }
        if (sensorFuel != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (sensorFuel!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (minFuel != null ) {
            parcel.writeInt(1)
            parcel.writeDouble(minFuel!!)
        } else {
            parcel.writeInt(0)
        }
        if (maxFuel != null ) {
            parcel.writeInt(1)
            parcel.writeDouble(maxFuel!!)
        } else {
            parcel.writeInt(0)
        }
        if (fuelLevel != null ) {
            parcel.writeInt(1)
            parcel.writeDouble(fuelLevel!!)
        } else {
            parcel.writeInt(0)
        }
        if (speed != null) {
            parcel.writeInt(1)
            parcel.writeInt(speed!!)
        } else {
            parcel.writeInt(0)
        }
        if (isOpenEngine != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isOpenEngine!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isNoSignal != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isNoSignal!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isNoGPS != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isNoGPS!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (secondNumber != null) {
            parcel.writeInt(1)
            parcel.writeInt(secondNumber!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(address)
        if (KM != null) {
            parcel.writeInt(1)
            parcel.writeDouble(KM!!)
        } else {
            parcel.writeInt(0)
        }
        if (drivingTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(drivingTime!!)
        } else {
            parcel.writeInt(0)
        }
        if (overCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(overCount!!)
        } else {
            parcel.writeInt(0)
        }
        if (sensorAirCond != null) {
            parcel.writeInt(1)
            parcel.writeInt(sensorAirCond!!)
        } else {
            parcel.writeInt(0)
        }
        if (sensor != null) {
            parcel.writeInt(1)
            parcel.writeInt(sensor!!)
        } else {
            parcel.writeInt(0)
        }
        if (sensorTemp != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (sensorTemp!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (carFunctionID != null) {
            parcel.writeInt(1)
            parcel.writeInt(carFunctionID!!)
        } else {
            parcel.writeInt(0)
        }
        if (temp != null) {
            parcel.writeInt(1)
            parcel.writeInt(temp!!)
        } else {
            parcel.writeInt(0)
        }
        if (lat != null ) {
            parcel.writeInt(1)
            parcel.writeDouble(lat!!)
        } else {
            parcel.writeInt(0)
        }
        if (lng != null ) {
            parcel.writeInt(1)
            parcel.writeDouble(lng!!)
        } else {
            parcel.writeInt(0)
        }
        // The nested metadata writes its own fields right after the presence int. The constructor
        // rebuilds it through HomeVehicleData.CREATOR from the same position in the parcel.
        if (vehicleMetadata != null ) {
            parcel.writeInt(1)
            vehicleMetadata?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    // Returns 0 because none of the parceled fields is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Android's Parcelable machinery looks up this companion object by the name CREATOR. newArray
    // returns a sized array of nulls for the caller to fill.
    companion object CREATOR : Parcelable.Creator<VehicleStatus> {
        override fun createFromParcel(parcel: Parcel): VehicleStatus {
            return VehicleStatus(parcel)
        }

        override fun newArray(size: Int): Array<VehicleStatus?> {
            return arrayOfNulls(size)
        }
    }

}
