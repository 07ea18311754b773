/*
 * Holds one report row of distance and fuel figures, filled by Gson from the JSON keys in the
 * annotations, and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes the fields in a fixed order, the Parcel constructor reads them back in that
 * same order, and CREATOR calls that constructor. Each nullable Double is written after an int
 * flag (1 present, 0 null) so null survives the round trip, while the two strings are written
 * directly.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DistanceFuelReport(
    @SerializedName("CarPlate")
    var carPlate: String? = null,

    @SerializedName("FirstFuel")
    var firstFuel: Double? = null,

    @SerializedName("LastFuel")
    var lastFuel: Double? = null,

    @SerializedName("Distance1")
    var distance1: Double? = null,

    @SerializedName("Distance2")
    var distance2: Double? = null,

    @SerializedName("FuelName")
    var fuelName: String? = null,

    @SerializedName("FuelNorm")
    var fuelNorm: Double? = null,

    @SerializedName("TheoryFuel")
    var theoryFuel: Double? = null,

    @SerializedName("RealFuel")
    var realFuel: Double? = null,
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, so a new field must be added to both at the
     * same position. For example, a null firstFuel was written as a single 0, so the reader gets
     * null without reading a double and stays aligned for lastFuel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
    )

    /**
     * The `!!` after each null check is needed because these are var properties, which Kotlin will
     * not smart-cast.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carPlate)
        if (firstFuel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(firstFuel!!)
        } else parcel.writeInt(0)
        if (lastFuel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lastFuel!!)
        } else parcel.writeInt(0)
        if (distance1 != null) {
            parcel.writeInt(1)
            parcel.writeDouble(distance1!!)
        } else parcel.writeInt(0)
        if (distance2 != null) {
            parcel.writeInt(1)
            parcel.writeDouble(distance2!!)
        } else parcel.writeInt(0)
        parcel.writeString(fuelName)
        if (fuelNorm != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuelNorm!!)
        } else parcel.writeInt(0)
        if (theoryFuel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(theoryFuel!!)
        } else parcel.writeInt(0)
        if (realFuel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(realFuel!!)
        } else parcel.writeInt(0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field named CREATOR, so this companion must
     * keep that name.
     */
    companion object CREATOR : Parcelable.Creator<DistanceFuelReport> {
        override fun createFromParcel(parcel: Parcel): DistanceFuelReport {
            return DistanceFuelReport(parcel)
        }

        override fun newArray(size: Int): Array<DistanceFuelReport?> {
            return arrayOfNulls(size)
        }
    }
}
