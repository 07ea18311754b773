/*
 * Carries the fields of a toll station report row that Gson reads from JSON keys such as CarPlate,
 * PointName, OverTime, Lat, Lng, OnSpeed and OutSpeed. It has no formatting helpers; its only
 * behaviour is Parcelable support, where writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same fixed order.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GetCarOverTollStationReport(
    @SerializedName("CarPlate")
    val carPlate: String? = null,
    @SerializedName("DriverName")
    val driverName: String? = null,
    @SerializedName("Address")
    val address: String? = null,
    @SerializedName("PointName")
    val pointName: String? = null,
    @SerializedName("OverTime")
    val overTime: String? = null,
    @SerializedName("Lat")
    val lat: Double? = null,
    @SerializedName("Lng")
    val lng: Double? = null,
    @SerializedName("OnSpeed")
    val onSpeed: Double? = null,
    @SerializedName("OutSpeed")
    val outSpeed: Double? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetCarOverTollStationReport> {
            // Reads five strings first, then four doubles, each behind an int flag; a lat flag of
            // 0 gives a null lat and no double is consumed, so the next int read is the flag for
            // lng.
            override fun createFromParcel(parcel: Parcel): GetCarOverTollStationReport {
                return GetCarOverTollStationReport(
                    carPlate = parcel.readString(),
                    driverName = parcel.readString(),
                    address = parcel.readString(),
                    pointName = parcel.readString(),
                    overTime = parcel.readString(),
                    lat = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    lng = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    onSpeed = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    outSpeed = if (parcel.readInt() != 0) parcel.readDouble() else null)
            }

            // Creates the typed array that Parcelable.Creator needs for lists of these objects,
            // with every slot starting as null.
            override fun newArray(size: Int) = arrayOfNulls<GetCarOverTollStationReport?>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The layout is five strings followed by four flagged doubles; for example, lat 21.0 with a
     * null lng writes 1, 21.0, 0 for those two fields, which createFromParcel decodes back to the
     * same values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carPlate)
        parcel.writeString(driverName)
        parcel.writeString(address)
        parcel.writeString(pointName)
        parcel.writeString(overTime)
        if (lat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        } else {
            parcel.writeInt(0)
        }
        if (lng != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        } else {
            parcel.writeInt(0)
        }
        if (onSpeed != null) {
            parcel.writeInt(1)
            parcel.writeDouble(onSpeed)
        } else {
            parcel.writeInt(0)
        }
        if (outSpeed != null) {
            parcel.writeInt(1)
            parcel.writeDouble(outSpeed)
        } else {
            parcel.writeInt(0)
        }
    }
}
