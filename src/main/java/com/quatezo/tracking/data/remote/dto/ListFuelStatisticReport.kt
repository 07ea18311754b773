/*
 * Represents one fuel change event from JSON and formats it for display as a time, an increase or
 * decrease label, a signed amount and an address. The direction comes only from type, through
 * isValueIncrease, which getEvent and getValueChange both use, so the label and the sign always
 * agree. Parcelable support writes and reads the fields in one fixed order, with an int flag
 * before each nullable number.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quatezo.tracking.utils.extension.toTimeDisplay

class ListFuelStatisticReport(
    @SerializedName("Address")
    val address: String? = null,
    @SerializedName("Fuel")
    val fuel: Double? = null,
    @SerializedName("FuelAfter")
    val fuelAfter: Double? = null,
    @SerializedName("FuelBefore")
    val fuelBefore: Double? = null,
    @SerializedName("FuelTime")
    val fuelTime: String? = null,
    @SerializedName("Lat")
    val lat: Double? = null,
    @SerializedName("Lng")
    val lng: Double? = null,
    @SerializedName("Type")
    val type: Int? = null
) : Parcelable {
   
    /**
     * The pattern puts the time and the date on separate lines through the newline; a null
     * fuelTime or any thrown exception gives an empty string.
     */
    fun getDate(): String {
        return try {
            fuelTime?.toTimeDisplay("HH:mm:ss\ndd/MM/yyyy") ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getEvent(): String {
        // Returns the increase label only when type is 0; any other type, including null, returns
        // the decrease label.
        return if (isValueIncrease()) "Tăng" else "Giảm"
    }

    /**
     * A missing fuel value becomes 0.0, and the sign comes from type rather than from the value:
     * fuel 3.5 gives "+3.5" with type 0 and "-3.5" with type 2, and a null fuel with a null type
     * gives "-0.0".
     */
    fun getValueChange(): String {
        val value: String = (fuel ?: 0.0).toString()
        return if (isValueIncrease()) "+$value" else "-$value"
    }

    fun getLocationAddress(): String {
        return address ?: ""
    }

    // Type 0 marks a fuel increase, anything else a decrease
    private fun isValueIncrease() = type != null && type == 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListFuelStatisticReport> {
            // The order is address, three flagged doubles, the fuelTime string, two more flagged
            // doubles, then type as a flagged int.
            override fun createFromParcel(parcel: Parcel) = ListFuelStatisticReport(
                address = parcel.readString(),
                fuel = if (parcel.readInt() != 0) parcel.readDouble() else null,
                fuelAfter = if (parcel.readInt() != 0) parcel.readDouble() else null,
                fuelBefore = if (parcel.readInt() != 0) parcel.readDouble() else null,
                fuelTime = parcel.readString(),
                lat = if (parcel.readInt() != 0) parcel.readDouble() else null,
                lng = if (parcel.readInt() != 0) parcel.readDouble() else null,
                type = if (parcel.readInt() != 0) parcel.readInt() else null
            )
            override fun newArray(size: Int) = arrayOfNulls<ListFuelStatisticReport?>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * fuelTime is written between fuelBefore and lat, so createFromParcel must read it at that
     * same point; moving either side shifts every field after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        if (fuel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuel)
        } else {
            parcel.writeInt(0)
        }
        if (fuelAfter != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuelAfter)
        } else {
            parcel.writeInt(0)
        }
        if (fuelBefore != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuelBefore)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(fuelTime)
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
        // type is written with writeInt rather than writeDouble, which matches the readInt in
        // createFromParcel.
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type)
        } else {
            parcel.writeInt(0)
        }
    }
}
