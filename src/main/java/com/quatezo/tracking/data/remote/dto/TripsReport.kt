/*
 * Describes one point of a trip report with its time, coordinates, note and address. Gson reads it
 * from JSON, and it is passed between Android components as a Parcelable. In the parcel, only the
 * two coordinates carry presence flags, and toLocation turns them into a map LatLng.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class TripsReport(
    @SerializedName("RealTime")
    var realTime: String? = null,
    @SerializedName("Lng")
    var Lng: Double? = null,
    @SerializedName("Lat")
    var Lat: Double? = null,
    @SerializedName("Note")
    var Note: String? = null,
    @SerializedName("Address")
    var Address: String? = null
): Parcelable {
    /**
     * Reads realTime, the flagged Lng, the flagged Lat, Note and Address, in the same order
     * writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        parcel.readString()
    )

    // Nullable numbers are written after a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(realTime)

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

        parcel.writeString(Note)
        parcel.writeString(Address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripsReport> {
        override fun createFromParcel(parcel: Parcel): TripsReport {
            return TripsReport(parcel)
        }

        override fun newArray(size: Int): Array<TripsReport?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * LatLng takes latitude first, and a missing coordinate becomes 0.0. For example, Lat=21.0
     * with Lng=null gives LatLng(21.0, 0.0), and two nulls give the point at 0,0.
     */
    fun toLocation() = LatLng(Lat ?: 0.0, Lng ?: 0.0)
}
