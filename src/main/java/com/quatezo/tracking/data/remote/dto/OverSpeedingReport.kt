/*
 * Holds one speed-report record for a car, mapped from JSON keys by Gson and passable between
 * Android components through a Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order into the constructor's positional
 * arguments. The two must be changed together: adding, removing or reordering a field in only one
 * of them shifts every later read. Each nullable number costs an extra int on the wire, which the
 * reader checks before reading the value.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class can be built with no arguments. carID is the only
 * non-null field and defaults to -1 rather than null.
 */
data class OverSpeedingReport(
    @SerializedName("CarID")
    var carID: Int = -1,

    @SerializedName("CarPlate")
    var CarPlate: String? = null,

    @SerializedName("StartLat")
    var StartLat: Double? = null,

    @SerializedName("StartLng")
    var StartLng: Double? = null,

    @SerializedName("StartTime")
    var StartTime: String? = null,

    @SerializedName("StartSpeed")
    var StartSpeed: Int? = null,

    @SerializedName("StartAddress")
    var StartAddress: String? = null,

    @SerializedName("EndSpeed")
    var EndSpeed: Int? = null,

    @SerializedName("EndAddress")
    var EndAddress: String? = null,

    @SerializedName("EndLat")
    var EndLat: Double? = null,

    @SerializedName("EndLng")
    var EndLng: Double? = null,

    @SerializedName("EndTime")
    var EndTime: String? = null,

    @SerializedName("MaxSpeed")
    var MaxSpeed: Int? = null,

    @SerializedName("CMaxSpeed")
    var CMaxSpeed: Int? = null
):Parcelable{
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int  = 0

    // Nullable numbers are written as a presence flag (1/0) followed by the value when present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // carID cannot be null, so it goes out bare with no flag. Strings go straight through
        // writeString, which records null by itself.
        dest.writeInt(carID)
        dest.writeString(CarPlate)
        // For example, StartLat = 24.5 writes int 1 then double 24.5, while null writes only int
        // 0. The reader therefore must read the flag before deciding whether a double follows.
        if (StartLat != null) {
            dest.writeInt(1)
            // `!!` is needed because StartLat is a mutable var, so Kotlin cannot smart-cast it
            // after the null check.
            dest.writeDouble(StartLat!!)
        } else {
            dest.writeInt(0)
        }
        if (StartLng != null) {
            dest.writeInt(1)
            dest.writeDouble(StartLng!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(StartTime)

        if (StartSpeed != null) {
            dest.writeInt(1)
            dest.writeInt(StartSpeed!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(StartAddress)
        if (EndSpeed != null) {
            dest.writeInt(1)
            dest.writeInt(EndSpeed!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(EndAddress)
        if (EndLat != null) {
            dest.writeInt(1)
            dest.writeDouble(EndLat!!)
        } else {
            dest.writeInt(0)
        }
        if (EndLng != null) {
            dest.writeInt(1)
            dest.writeDouble(EndLng!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(EndTime)
        // MaxSpeed and CMaxSpeed are the last two entries. createFromParcel reads them as the last
        // two flag/int pairs.
        if (MaxSpeed != null) {
            dest.writeInt(1)
            dest.writeInt(MaxSpeed!!)
        } else {
            dest.writeInt(0)
        }
        if (CMaxSpeed != null) {
            dest.writeInt(1)
            dest.writeInt(CMaxSpeed!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<OverSpeedingReport> {
            // Each argument consumes the next value in write order. A flag of 0 yields null
            // without reading a value, which keeps the following reads aligned.
            override fun createFromParcel(`in`: Parcel): OverSpeedingReport {
                return OverSpeedingReport(
                    `in`.readInt(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readDouble() else null,
                    if (`in`.readInt() != 0) `in`.readDouble() else null,
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() else null,
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() else null,
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readDouble() else null,
                    if (`in`.readInt() != 0) `in`.readDouble() else null,
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() else null,
                    if (`in`.readInt() != 0) `in`.readInt() else null
                )
            }

            // Builds an array of the requested size with every slot null, for the Parcelable
            // framework to fill.
            override fun newArray(size: Int): Array<OverSpeedingReport?> = arrayOfNulls(size)

        }
    }
}
