/*
 * Holds a fuel reading for a car (address, plate, fuel level and time) decoded by Gson. It is made
 * Parcelable through a hand-written write and read pair that must keep the same field order.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CurrentFuelReport(
        @SerializedName("Address")
        val address: String? = null,
        @SerializedName("CarPlate")
        val carPlate: String? = null,
        @SerializedName("Fuel")
        val fuel: Double? = null,
        @SerializedName("FuelTime")
        val fuelTime: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fuel is the only number, so only it gets a presence flag: 1 then the double, or just 0 for
     * null. For example, fuel = 42.0 writes 1 and 42.0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(carPlate)
        if (fuel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuel)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(fuelTime)
    }

    companion object CREATOR : Parcelable.Creator<CurrentFuelReport> {
        /**
         * Reads address, plate, flagged fuel and time in the order written; reading them out of
         * order shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): CurrentFuelReport {
            return CurrentFuelReport(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CurrentFuelReport?> {
            return arrayOfNulls(size)
        }
    }
}
