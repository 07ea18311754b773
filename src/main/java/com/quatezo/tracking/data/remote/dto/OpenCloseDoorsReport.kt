/*
 * Holds one report record: driver name, plate, licence number and transport type, start and end
 * coordinates, time, address and speed, plus a time value. Gson fills it from JSON keys. It can
 * also travel between Android components through a Parcel. writeToParcel writes the fields in
 * constructor order, and createFromParcel reads them back positionally in that same order, so any
 * field added, removed or moved must change both methods together.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so an absent JSON key leaves that property null.
 */
data class OpenCloseDoorsReport(
    @SerializedName("DriverName")
    var driverName: String? = null,

    @SerializedName("CarPlate")
    var carPlate: String? = null,

    @SerializedName("DriverLicenseNo")
    var driverLicenseNo: String? = null,

    @SerializedName("TypeOfTransportName")
    var typeOfTransportName: String? = null,

    @SerializedName("StartLat")
    var startLat: Double? = null,

    @SerializedName("StartLng")
    var startLng: Double? = null,

    @SerializedName("StartTime")
    var startTime: String? = null,

    @SerializedName("StartAddress")
    var startAddress: String? = null,

    @SerializedName("StartSpeed")
    var startSpeed: Int? = null,

    @SerializedName("EndLat")
    var endLat: Double? = null,

    @SerializedName("EndLng")
    var endLng: Double? = null,

    @SerializedName("EndTime")
    var endTime: String? = null,

    @SerializedName("EndAddress")
    var endAddress: String? = null,

    @SerializedName("EndSpeed")
    var endSpeed: Int? = null,

    @SerializedName("Time")
    var time: Int? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(driverName)
        parcel.writeString(carPlate)
        parcel.writeString(driverLicenseNo)
        parcel.writeString(typeOfTransportName)
        // Each nullable number gets a presence flag first, for example 12.5 becomes the ints 1
        // then 12.5, while null becomes 0 alone, so the reader must check the flag before reading
        // a value.
        startLat?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        startLng?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(startTime)
        parcel.writeString(startAddress)
        // Speeds and time are written as ints, so the reader must use readInt here, not
        // readDouble, or the stream goes out of step.
        startSpeed?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        endLat?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        endLng?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(endTime)
        parcel.writeString(endAddress)
        endSpeed?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // Time is written last, so it must also be read last.
        time?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field named CREATOR, so this name must stay.
     */
    companion object CREATOR : Parcelable.Creator<OpenCloseDoorsReport> {
        override fun createFromParcel(parcel: Parcel): OpenCloseDoorsReport {
            // Nullable numbers are preceded by a presence flag (0 = null)
            return OpenCloseDoorsReport(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        /**
         * Returns an empty array of the given size for the Parcel machinery to fill.
         */
        override fun newArray(size: Int): Array<OpenCloseDoorsReport?> {
            return arrayOfNulls(size)
        }
    }
}
