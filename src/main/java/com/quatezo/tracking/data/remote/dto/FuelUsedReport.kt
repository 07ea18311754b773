/*
 * Holds one row of a fuel usage report that Gson fills from JSON keys such as CarPlate, FuelStart
 * and FuelLevel, and turns its fields into display strings. Time fields go through toTimeDisplay
 * with a pattern, and a null field or any thrown exception gives an empty string instead. The
 * object can also be written to and rebuilt from a Parcel, and writeToParcel and CREATOR must walk
 * the fields in the same order.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quatezo.tracking.utils.extension.toTimeDisplay

class FuelUsedReport(
    @SerializedName("CarPlate")
    val carPlate: String? = null,
    @SerializedName("ReportDate")
    val reportDate: String? = null,
    @SerializedName("StartTime")
    val startTime: String? = null,
    @SerializedName("EndTime")
    val endTime: String? = null,
    @SerializedName("WorkingTime")
    val workingTime: Int? = null,
    @SerializedName("Distance")
    val distance: Double? = null,
    @SerializedName("FuelStart")
    val fuelStart: Double? = null,
    @SerializedName("FuelAdd")
    val fuelAdd: Double? = null,
    @SerializedName("FuelLevel")
    val fuelLevel: Double? = null,
    @SerializedName("FuelNorm")
    val fuelNorm: Double? = null,
    @SerializedName("AddCount")
    val addCount: Double? = null
) : Parcelable {
    fun getDate(): String {
        return try {
            (reportDate?.toTimeDisplay("dd/MM/yyyy") ?: "")
        } catch (e: Exception) {
           ""
        }
    }
    /**
     * The function shares its name with the startTime property; without parentheses, startTime
     * refers to the String property, so this formats the stored value as hours and minutes.
     */
    fun startTime(): String {
        return try {
            (startTime?.toTimeDisplay("HH:mm") ?: "")
        } catch (e: Exception) {
            ""
        }
    }
    /**
     * Calling toString on a nullable Double gives the text "null" when fuelStart is missing,
     * whereas the time helpers give an empty string; distanceTotal, numberOfImport and numberOfLit
     * behave the same way.
     */
    fun beginFuelLevel(): String {
        return fuelStart.toString()
    }
    fun endTime(): String {
        return try {
            (endTime?.toTimeDisplay("HH:mm") ?: "")
        } catch (e: Exception) {
            ""
        }
    }
    fun distanceTotal(): String {
        return distance.toString()
    }
    /**
     * Uses the toTimeDisplay overload for the Int workingTime with no pattern, and has no
     * try/catch, so an exception from it reaches the caller.
     */
    fun timeEngineOn(): String {
        return (workingTime?.toTimeDisplay() ?: "")
    }
    fun numberOfImport(): String {
        return fuelAdd.toString()
    }
    fun numberOfLit(): String {
        return fuelLevel.toString()
    }
    // Remaining fuel: start level plus added fuel minus consumed fuel
    fun numberRest(): String {
        // Each missing operand counts as 0.0, and %.2f follows the default locale, so replace
        // turns a decimal comma into a dot; for example, fuelAdd 5.5 plus fuelStart 10.0 minus
        // fuelLevel 3.25 gives 12.25, shown as "12.25".
        return String.format("%.2f", (fuelAdd?.toDouble() ?: 0.0)+(fuelStart?.toDouble() ?: 0.0)-(fuelLevel?.toDouble() ?: 0.0)).replace(",",".")
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FuelUsedReport> {
            // Reads in exactly the order writeToParcel writes: four strings, then for each number
            // an int flag, reading the value only when the flag is nonzero, so a flag of 0 yields
            // null and consumes no value.
            override fun createFromParcel(parcel: Parcel) = FuelUsedReport(
                carPlate = parcel.readString(),
                reportDate = parcel.readString(),
                startTime = parcel.readString(),
                endTime = parcel.readString(),
                workingTime = if (parcel.readInt() != 0) parcel.readInt() else null,
                distance = if (parcel.readInt() != 0) parcel.readDouble() else null,
                fuelStart = if (parcel.readInt() != 0) parcel.readDouble() else null,
                fuelAdd = if (parcel.readInt() != 0) parcel.readDouble() else null,
                fuelLevel = if (parcel.readInt() != 0) parcel.readDouble() else null,
                fuelNorm = if (parcel.readInt() != 0) parcel.readDouble() else null,
                addCount = if (parcel.readInt() != 0) parcel.readDouble() else null
            )
            override fun newArray(size: Int) = arrayOfNulls<FuelUsedReport?>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Each nullable number is written as 1 and then the value, or as 0 alone; for example, a null
     * workingTime and a distance of 12.0 write 0, 1, 12.0. Adding or moving a field needs the same
     * change in createFromParcel, or every later field is read wrong.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carPlate)
        parcel.writeString(reportDate)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        if (workingTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(workingTime)
        } else {
            parcel.writeInt(0)
        }
        if (distance != null) {
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        } else {
            parcel.writeInt(0)
        }
        if (fuelStart != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuelStart)
        } else {
            parcel.writeInt(0)
        }
        if (fuelAdd != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuelAdd)
        } else {
            parcel.writeInt(0)
        }
        if (fuelLevel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuelLevel)
        } else {
            parcel.writeInt(0)
        }
        if (fuelNorm != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuelNorm)
        } else {
            parcel.writeInt(0)
        }
        if (addCount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(addCount)
        } else {
            parcel.writeInt(0)
        }
    }
}
