/*
 * Holds one fuel record that Gson fills from JSON keys such as "FuelBefore", and carries it across
 * Android Parcel boundaries. writeToParcel writes the eight fields in a fixed order, and
 * createFromParcel in CREATOR reads them back in that same order, so both lists must change
 * together or every later field shifts. Nullable doubles get a leading int flag, so a null
 * survives the round trip instead of turning into zero.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FuelConsumptionReport(
    @SerializedName("Address") val address: String? = null,
    @SerializedName("CarPlate") val carPlate: String? = null,
    @SerializedName("FuelBefore") val FuelBefore: Double? = null,
    @SerializedName("FuelAfter") val FuelAfter: Double? = null,
    @SerializedName("Fuel") val Fuel: Double? = null,
    @SerializedName("FuelTime") val fuelTime: String? = null,
    @SerializedName("Lat") val lat: Double? = null,
    @SerializedName("Lng") val lng: Double? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(carPlate)
        dest.writeDoubleOrNull(FuelBefore)
        dest.writeDoubleOrNull(FuelAfter)
        dest.writeDoubleOrNull(Fuel)
        dest.writeString(fuelTime)
        dest.writeDoubleOrNull(lat)
        dest.writeDoubleOrNull(lng)
    }
    
    /**
     * Writes flag 1 and then the value, or only flag 0 for null; for example 12.5 becomes int 1
     * followed by double 12.5, while null becomes a single int 0.
     */
    private fun android.os.Parcel.writeDoubleOrNull(value: Double?) {
        if (value != null) {
            writeInt(1)
            writeDouble(value)
        } else {
            writeInt(0)
        }
    }
    
    companion object CREATOR : Parcelable.Creator<FuelConsumptionReport> {
        private fun android.os.Parcel.readDoubleOrNull(): Double? {
            // Reads the flag first; a nonzero flag means a double follows, and zero means nothing
            // follows and null is returned.
            return if (readInt() != 0) readDouble() else null
        }

        override fun createFromParcel(parcel: Parcel): FuelConsumptionReport {
            return FuelConsumptionReport(
                address = parcel.readString(),
                carPlate = parcel.readString(),
                FuelBefore = parcel.readDoubleOrNull(),
                FuelAfter = parcel.readDoubleOrNull(),
                Fuel = parcel.readDoubleOrNull(),
                fuelTime = parcel.readString(),
                lat = parcel.readDoubleOrNull(),
                lng = parcel.readDoubleOrNull()
            )
        }
        override fun newArray(size: Int): Array<FuelConsumptionReport?> = arrayOfNulls(size)
    }
}
