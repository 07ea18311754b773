/*
 * Holds one vehicle report record that Gson parses from JSON, and lets Android pass it between
 * components as a Parcelable. Gson fills the nullable properties by the JSON keys in the
 * SerializedName annotations and leaves null for any key that is absent. writeToParcel flattens
 * the properties into a Parcel in declaration order, and the nested Creator, exposed through the
 * static CREATOR field, rebuilds an instance by reading the same sequence back. Adding, removing
 * or reordering a property means changing the constructor, writeToParcel and createFromParcel
 * together, or reads will drift out of step.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so an instance can be built with no arguments or with any
 * subset of fields by name. The declaration order here is the order in which createFromParcel
 * passes its positional arguments.
 */
data class GeneralReport(
    @SerializedName("ReportDate")
    var reportDate: String? = null,

    @SerializedName("CarPlate")
    var carPlate: String? = null,

    @SerializedName("Distance1")
    var distance1: Double? = null,

    @SerializedName("Distance2")
    var distance2: Double? = null,

    @SerializedName("OverSpeedCount")
    var overSpeedCount: Int? = null,

    @SerializedName("AvgSpeed")
    var avgSpeed: Double? = null,

    @SerializedName("MaxSpeed")
    var maxSpeed: Double? = null,

    @SerializedName("OpenDoorCount")
    var openDoorCount: Int? = null,

    @SerializedName("StopCount")
    var stopCount: Int? = null,

    @SerializedName("ParkCount")
    var parkCount: Int? = null,

    @SerializedName("StopTime")
    var stopTime: Int? = null,

    @SerializedName("ParkTime")
    var parkTime: Int? = null,

    @SerializedName("RunningTime")
    var runningTime: Int? = null,

    @SerializedName("FuelNorm")
    var fuelNorm: Double? = null,

    @SerializedName("ActualFuel")
    var actualFuel: Double? = null,

    @SerializedName("NoGPRSTime")
    var noGPRSTime: Int? = null,

    @SerializedName("NoGPSTime")
    var noGPSTime: Int? = null,

    @SerializedName("StartTime")
    var startTime: String? = null,

    @SerializedName("EndTime")
    var endTime: String? = null,

    @SerializedName("RunningErrorCount")
    var runningErrorCount: Int? = null,

    @SerializedName("TheoryFuel")
    var TheoryFuel: Double? = null,

    @SerializedName("Sum")
    var sum: String? = null,

    @SerializedName("SendCount")
    var sendCount: Int? = null
) : Parcelable {
    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // The parcel stores no field names, so reading depends entirely on the exact sequence of
    // writes below.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Strings are written directly because writeString records a null itself and readString
        // returns it, so they need no presence flag.
        parcel.writeString(reportDate)
        parcel.writeString(carPlate)
        // Each nullable number is preceded by a flag int. For distance1 = 12.5 the parcel gets 1
        // and then 12.5. For null it gets only 0 and no double, so the reader must check the flag
        // before reading a value.
        if (distance1 != null) {
            parcel.writeInt(1)
            parcel.writeDouble(distance1!!)
        } else parcel.writeInt(0)

        if (distance2 != null) {
            parcel.writeInt(1)
            parcel.writeDouble(distance2!!)
        } else parcel.writeInt(0)

        if (overSpeedCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(overSpeedCount!!)
        } else parcel.writeInt(0)

        if (avgSpeed != null) {
            parcel.writeInt(1)
            parcel.writeDouble(avgSpeed!!)
        } else parcel.writeInt(0)

        if (maxSpeed != null) {
            parcel.writeInt(1)
            parcel.writeDouble(maxSpeed!!)
        } else parcel.writeInt(0)

        if (openDoorCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(openDoorCount!!)
        } else parcel.writeInt(0)

        if (stopCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(stopCount!!)
        } else parcel.writeInt(0)

        if (parkCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(parkCount!!)
        } else parcel.writeInt(0)

        if (stopTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(stopTime!!)
        } else parcel.writeInt(0)

        if (parkTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(parkTime!!)
        } else parcel.writeInt(0)

        if (runningTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(runningTime!!)
        } else parcel.writeInt(0)

        if (fuelNorm != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuelNorm!!)
        } else parcel.writeInt(0)

        if (actualFuel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(actualFuel!!)
        } else parcel.writeInt(0)

        if (noGPRSTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(noGPRSTime!!)
        } else parcel.writeInt(0)

        if (noGPSTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(noGPSTime!!)
        } else parcel.writeInt(0)

        // startTime and endTime come after noGPSTime and before runningErrorCount, which is why
        // the reader expects strings at argument positions 17 and 18.
        parcel.writeString(startTime)
        parcel.writeString(endTime)

        if (runningErrorCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(runningErrorCount!!)
        } else parcel.writeInt(0)

        // The property keeps its capitalised name TheoryFuel and is written as a double, matching
        // argument 20 in createFromParcel.
        if (TheoryFuel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(TheoryFuel!!)
        } else parcel.writeInt(0)

        parcel.writeString(sum)

        if (sendCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(sendCount!!)
        } else parcel.writeInt(0)

    }

    // createFromParcel relies on Kotlin evaluating arguments left to right, so each flag int is
    // consumed just before the value it guards.
    class Creator : Parcelable.Creator<GeneralReport> {
        /**
         * A flag of 0 yields null without reading a value, which keeps later reads aligned.
         * Reading a double where an int was written, or the reverse, would shift every following
         * field.
         */
        override fun createFromParcel(
            parcel: Parcel
        ): GeneralReport = GeneralReport(
            parcel.readString(),// 0
            parcel.readString(),// 1
            if (parcel.readInt() != 0) (parcel.readDouble()) else (null),// 2
            if (parcel.readInt() != 0) (parcel.readDouble()) else (null),// 3
            if (parcel.readInt() != 0) (parcel.readInt()) else (null),// 4
            if (parcel.readInt() != 0) (parcel.readDouble()) else (null),// 5
            if (parcel.readInt() != 0) (parcel.readDouble()) else (null),// 6
            if (parcel.readInt() != 0) (parcel.readInt()) else (null),// 7
            if (parcel.readInt() != 0) (parcel.readInt()) else (null),// 8
            if (parcel.readInt() != 0) (parcel.readInt()) else (null),// 9
            if (parcel.readInt() != 0) (parcel.readInt()) else (null),// 10
            if (parcel.readInt() != 0) (parcel.readInt()) else (null),// 11
            if (parcel.readInt() != 0) (parcel.readInt()) else (null),// 12
            if (parcel.readInt() != 0) (parcel.readDouble()) else (null),// 13
            if (parcel.readInt() != 0) (parcel.readDouble()) else (null),// 14
            if (parcel.readInt() != 0) (parcel.readInt()) else (null),// 15
            if (parcel.readInt() != 0) (parcel.readInt()) else (null),// 16
            parcel.readString(),// 17
            parcel.readString(),// 18
            if (parcel.readInt() != 0) (parcel.readInt()) else (null),// 19
            if (parcel.readInt() != 0) (parcel.readDouble()) else (null),// 20
            parcel.readString(),// 21
            if (parcel.readInt() != 0) (parcel.readInt()) else (null)// 22

        )

        /**
         * Returns an array of the requested size filled with nulls, which Parcelable.Creator
         * requires for building typed arrays.
         */
        override fun newArray(size: Int): Array<GeneralReport?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks up a static field named CREATOR on Parcelable classes, and @JvmField exposes
    // the companion property as that plain static field instead of a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeneralReport> = Creator()
    }
}
