/*
 * Holds one stop record for a car. Gson fills it from JSON using the SerializedName keys, and it
 * travels between Android components as a Parcelable. The Parcel constructor rebuilds the object
 * in exactly the field order that writeToParcel uses, and CREATOR hands that constructor to the
 * framework, so any field that is added or moved must be changed in both places. getStatus derives
 * a display label from the Sensor code.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StopReport(
    @SerializedName("CarID")
    var carID: Int = -1,
    @SerializedName("CarPlate")
    var CarPlate: String? = null,
    @SerializedName("Lng")
    var Lng: Double? = null,
    @SerializedName("Lat")
    var Lat: Double? = null,
    @SerializedName("StopTime")
    var StopTime: String? = null,
    @SerializedName("SecondNumber")
    var SecondNumber: Int? = null,
    @SerializedName("Address")
    var Address: String? = null,
    @SerializedName("DriverName")
    var DriverName: String? = null,
    @SerializedName("DriverLicenseNo")
    var DriverLicenseNo: String? = null,
    @SerializedName("Sensor")
    var Sensor: Int? = null // 32 => do, otherwise dung
): Parcelable {

    /**
     * Only a Sensor value of exactly 32 gives "Đỗ"; null and every other value, for example 0 or
     * 33, give "Dừng".
     */
    fun getStatus(): String {
        val vl = Sensor
        return if (vl == null || vl != 32) "Dừng" else "Đỗ"
    }

    /**
     * Each nullable number reads a flag int first and reads its value only when the flag is
     * nonzero, so a read that skipped a flag would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0)  parcel.readDouble() else null,
        if (parcel.readInt() != 0)  parcel.readDouble() else null,
        parcel.readString(),
        if (parcel.readInt() != 0)  parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0)  parcel.readInt() else null
    )

    // Nullable numbers are written after a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // carID is not nullable and is written without a flag, so an id that was never set goes
        // out as -1.
        parcel.writeInt(carID)
        parcel.writeString(CarPlate)

        val vlLng = Lng
        if (vlLng != null) {
            parcel.writeInt(1)
            parcel.writeDouble(vlLng)
        } else {
            parcel.writeInt(0)
        }

        val vlLat = Lat
        if (vlLat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(vlLat)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(StopTime)

        val vlSecondNumber = SecondNumber
        if (vlSecondNumber != null) {
            parcel.writeInt(1)
            parcel.writeInt(vlSecondNumber)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(Address)
        parcel.writeString(DriverName)
        parcel.writeString(DriverLicenseNo)

        val vlSensor = Sensor
        if (vlSensor != null) {
            parcel.writeInt(1)
            parcel.writeInt(vlSensor)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<StopReport> {
        override fun createFromParcel(parcel: Parcel): StopReport {
            return StopReport(parcel)
        }

        override fun newArray(size: Int): Array<StopReport?> {
            return arrayOfNulls(size)
        }
    }

}
