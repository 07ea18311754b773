/*
 * Holds one air on/off report decoded from JSON by Gson: car and driver identity, start and end
 * positions, speeds, times, distance and duration, every field nullable and null by default. As a
 * Parcelable, writeToParcel flattens the fields in constructor order and CREATOR.createFromParcel
 * reads them back in that same order. Nullable numbers get an int presence flag first, while
 * strings go through writeString and readString, which carry null themselves.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AirOnOffReport(
    @SerializedName("CarPlate")
    val carPlate: String? = null,
    @SerializedName("DriverLicenseNo")
    val driverLicenseNo: String? = null,
    @SerializedName("DriverName")
    val driverName: String? = null,
    @SerializedName("EndAddress")
    val endAddress: String? = null,
    @SerializedName("EndLat")
    val endLat: Double? = null,
    @SerializedName("EndLng")
    val endLng: Double? = null,
    @SerializedName("EndSpeed")
    val endSpeed: Int? = null,
    @SerializedName("EndTime")
    val endTime: String? = null,
    @SerializedName("Km")
    val km: Double? = null,
    @SerializedName("StartAddress")
    val startAddress: String? = null,
    @SerializedName("StartLat")
    val startLat: Double? = null,
    @SerializedName("StartLng")
    val startLng: Double? = null,
    @SerializedName("StartSpeed")
    val startSpeed: Int? = null,
    @SerializedName("StartTime")
    val startTime: String? = null,
    @SerializedName("Time")
    val time: Int? = null
) : Parcelable {
    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all fifteen fields in constructor order. createFromParcel reads by position, so a
     * field added, removed or moved here must change in the same place there, or every later value
     * comes from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carPlate)
        parcel.writeString(driverLicenseNo)
        parcel.writeString(driverName)
        parcel.writeString(endAddress)
        // Parcel has no nullable double, so a flag of 1 comes before the value and a lone 0 marks
        // null. For example, endLat = 10.5 writes 1 then 10.5, while endLat = null writes only 0.
        if (endLat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(endLat)
        } else {
            parcel.writeInt(0)
        }
        if (endLng != null) {
            parcel.writeInt(1)
            parcel.writeDouble(endLng)
        } else {
            parcel.writeInt(0)
        }
        // Speeds and time use the same flag scheme with writeInt, matched by readInt on the read
        // side.
        if (endSpeed != null) {
            parcel.writeInt(1)
            parcel.writeInt(endSpeed)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(endTime)
        if (km != null) {
            parcel.writeInt(1)
            parcel.writeDouble(km)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(startAddress)
        if (startLat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(startLat)
        } else {
            parcel.writeInt(0)
        }
        if (startLng != null) {
            parcel.writeInt(1)
            parcel.writeDouble(startLng)
        } else {
            parcel.writeInt(0)
        }
        if (startSpeed != null) {
            parcel.writeInt(1)
            parcel.writeInt(startSpeed)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(startTime)
        if (time != null) {
            parcel.writeInt(1)
            parcel.writeInt(time)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AirOnOffReport> {
        /**
         * Arguments are positional and follow the write order. Each flag read decides whether the
         * next read is a value; a flag of 0 gives null without consuming a double or int.
         */
        override fun createFromParcel(parcel: Parcel): AirOnOffReport {
            return AirOnOffReport(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Gives a typed array of nulls for the platform to fill when it unparcels arrays of
         * reports.
         */
        override fun newArray(size: Int): Array<AirOnOffReport?> {
            return arrayOfNulls(size)
        }
    }
}
