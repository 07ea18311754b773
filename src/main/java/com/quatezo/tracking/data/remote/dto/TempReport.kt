/*
 * Carries one temperature reading for a vehicle, with its position, time, address and speed. Gson
 * decodes it from JSON keys, and it is parcelled for transfer between Android components.
 * writeToParcel and the Parcel constructor must keep the same field order: carPlate, lng, lat,
 * realTime, address, temp, speed. As a plain class rather than a data class, it has no generated
 * equals, hashCode or copy.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class TempReport(
    @SerializedName("CarPlate")
    val carPlate: String? = null,
    @SerializedName("Lng")
    var lng: Double? = null,
    @SerializedName("Lat")
    var lat: Double? = null,
    @SerializedName("RealTime")
    var realTime: String? = null,
    @SerializedName("Address")
    var address: String? = null,
    @SerializedName("Temp")
    var temp: Int? = null,
    @SerializedName("Speed")
    var speed: Int? = null
): Parcelable {

    /**
     * The argument order here mirrors writeToParcel, and the primary constructor takes lng before
     * lat, so the first flagged double read is the longitude.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    // Nullable numbers are written after a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // carPlate is a val, so it cannot be changed once the object is built or unparcelled;
        // writeString accepts null for it.
        parcel.writeString(carPlate)

        val valueLng = lng
        if (valueLng != null) {
            parcel.writeInt(1)
            parcel.writeDouble(valueLng)
        } else {
            parcel.writeInt(0)
        }

        val valueLat = lat
        if (valueLat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(valueLat)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(realTime)
        parcel.writeString(address)

        val vlTemp = temp
        if (vlTemp != null) {
            parcel.writeInt(1)
            parcel.writeInt(vlTemp)
        } else {
            parcel.writeInt(0)
        }

        val vlSpeed = speed
        if (vlSpeed != null) {
            parcel.writeInt(1)
            parcel.writeInt(vlSpeed)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an all-null array
     * of the requested size for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<TempReport> {
        override fun createFromParcel(parcel: Parcel): TempReport {
            return TempReport(parcel)
        }

        override fun newArray(size: Int): Array<TempReport?> {
            return arrayOfNulls(size)
        }
    }

}
