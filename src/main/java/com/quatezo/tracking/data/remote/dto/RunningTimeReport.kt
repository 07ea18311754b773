/*
 * Carries one car's running-time report, with fields that Gson maps from the capitalised JSON
 * keys, and lets it pass between Android components as a Parcelable. writeToParcel writes the
 * fields in declaration order, and CREATOR.createFromParcel reads them back in that same order.
 * The two sequences must therefore change together, or later values will be read from the wrong
 * bytes. Strings go through writeString and readString, which carry null on their own, while
 * nullable numbers need an extra flag.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, -1 for carID and null for the rest, so a report can
 * be built with any subset of values.
 */
data class RunningTimeReport(
    @SerializedName("CarID")
    var carID: Int = -1,

    @SerializedName("CarPlate")
    var CarPlate: String? = null,

    @SerializedName("ReportDate")
    var ReportDate: String? = null,

    @SerializedName("DriverName")
    var DriverName: String? = null,

    @SerializedName("DriverLicenseNo")
    var DriverLicenseNo: String? = null,

    @SerializedName("TypeOfTransportName")
    var typeOfTransportName: String? = null,

    @SerializedName("StartLat")
    var StartLat: Double? = null,

    @SerializedName("StartLng")
    var StartLng: Double? = null,

    @SerializedName("StartTime")
    var StartTime: String? = null,

    @SerializedName("StartAddress")
    var StartAddress: String? = null,

    @SerializedName("EndLat")
    var EndLat: Double? = null,

    @SerializedName("EndLng")
    var EndLng: Double? = null,

    @SerializedName("EndTime")
    var EndTime: String? = null,

    @SerializedName("EndAddress")
    var EndAddress: String? = null,

    @SerializedName("Time")
    var Time: Int? = null,

    @SerializedName("Km")
    var Km: Double? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RunningTimeReport> = object : Parcelable.Creator<RunningTimeReport> {
            // Nullable numbers are preceded by a presence flag (1 = present, 0 = null)
            override fun createFromParcel(parcel: Parcel): RunningTimeReport = RunningTimeReport(
                carID = parcel.readInt(),
                CarPlate = parcel.readString(),
                ReportDate = parcel.readString(),
                DriverName = parcel.readString(),
                DriverLicenseNo = parcel.readString(),
                typeOfTransportName = parcel.readString(),
                StartLat = if (parcel.readInt() != 0) parcel.readDouble() else null,
                StartLng = if (parcel.readInt() != 0) parcel.readDouble() else null,
                StartTime = parcel.readString(),
                StartAddress = parcel.readString(),
                EndLat = if (parcel.readInt() != 0) parcel.readDouble() else null,
                EndLng = if (parcel.readInt() != 0) parcel.readDouble() else null,
                EndTime = parcel.readString(),
                EndAddress = parcel.readString(),
                Time = if (parcel.readInt() != 0) parcel.readInt() else null,
                Km = if (parcel.readInt() != 0) parcel.readDouble() else null
            )

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<RunningTimeReport?> = arrayOfNulls(size)
        }
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // carID is a non-null Int, so it is written bare, with no presence flag.
        dest.writeInt(carID)
        dest.writeString(CarPlate)
        dest.writeString(ReportDate)
        dest.writeString(DriverName)
        dest.writeString(DriverLicenseNo)
        dest.writeString(typeOfTransportName)
        // With StartLat = 10.5, this writes 1 and then 10.5. With null it writes only 0, so the
        // reader takes one int and skips the double.
        StartLat?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        StartLng?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        dest.writeString(StartTime)
        dest.writeString(StartAddress)
        EndLat?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        EndLng?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        dest.writeString(EndTime)
        dest.writeString(EndAddress)
        // Time follows the same flag scheme, but its value is an int, so the reader calls readInt
        // twice when the flag is 1.
        Time?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        Km?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
    }
}
