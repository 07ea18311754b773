/*
 * Carries one refuelling record parsed by Gson and makes it Parcelable so it can move between
 * Android components. writeToParcel and the Parcel constructor must keep the same field order.
 * Each nullable Double is sent as an int flag, 0 for null or 1 followed by the value, while
 * Strings go straight through writeString.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RefuelingReport (@SerializedName("Address") val address: String? = null,
                       @SerializedName("CarPlate") val carPlate: String? = null,
                       @SerializedName("DriverName") val driverName: String? = null,
                       @SerializedName("Fuel") val fuel: Double? = null,
                       @SerializedName("FuelTime") val fuelTime: String? = null,
                       @SerializedName("Lat") val lat: Double? = null,
                       @SerializedName("Lng") val lng: Double? = null,
                       @SerializedName("Sum") val sum: String? = null) : Parcelable {
    /**
     * Reads the fields back in the exact order writeToParcel wrote them; a flag of 0 leaves the
     * Double null and reads no value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(carPlate)
        parcel.writeString(driverName)
        // The flag comes first so the reader knows whether a double follows, e.g. fuel 12.5 writes
        // 1 then 12.5 and a null fuel writes only 0.
        if (fuel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(fuel)
        }
        parcel.writeString(fuelTime)
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        if (lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        }
        parcel.writeString(sum)
    }

    /**
     * Returning 0 tells Android the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<RefuelingReport> {
        override fun createFromParcel(parcel: Parcel): RefuelingReport? {
            return RefuelingReport(parcel)
        }

        override fun newArray(size: Int): Array<RefuelingReport?> {
            return arrayOfNulls(size)
        }
    }
}
