/*
 * Holds one fuel-diary row that Gson fills from JSON keys such as "FuelLevel" and "HaveDFMSensor",
 * and carries it across Android Parcel boundaries. writeToParcel writes fifteen fields in a fixed
 * order, and createFromParcel reads them back in the same order; any mismatch in order or type
 * would shift every later field. Nullable numbers and booleans each get a leading int presence
 * flag, so the length of the written data depends on which fields are null.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FuelDiaryReport(
    @SerializedName("Address") val address: String? = null,
    @SerializedName("CarPlate") val carPlate: String? = null,
    @SerializedName("FuelLevel") val fuelLevel: Double? = null,
    @SerializedName("FuelLevelDFM") val fuelLevelDFM: Double? = null,
    @SerializedName("FuelTime") val fuelTime: String? = null,
    @SerializedName("HaveDFMSensor") val haveDFMSensor: Boolean? = null,
    @SerializedName("HaveFuelSensor") val haveFuelSensor: Boolean? = null,
    @SerializedName("HaveTempSensor") val haveTempSensor: Boolean? = null,
    @SerializedName("Km") val km: Double? = null,
    @SerializedName("Lat") val lat: Double? = null,
    @SerializedName("Lng") val lng: Double? = null,
    @SerializedName("MaxFuel") val maxFuel: Double? = null,
    @SerializedName("Speed") val speed: Int? = null,
    @SerializedName("Status") val status: Int? = null,
    @SerializedName("Temp") val temp: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(carPlate)
        dest.writeDoubleOrNull(fuelLevel)
        dest.writeDoubleOrNull(fuelLevelDFM)
        dest.writeString(fuelTime)
        dest.writeBooleanOrNull(haveDFMSensor)
        dest.writeBooleanOrNull(haveFuelSensor)
        dest.writeBooleanOrNull(haveTempSensor)
        dest.writeDoubleOrNull(km)
        dest.writeDoubleOrNull(lat)
        dest.writeDoubleOrNull(lng)
        dest.writeDoubleOrNull(maxFuel)
        dest.writeIntOrNull(speed)
        dest.writeIntOrNull(status)
        dest.writeIntOrNull(temp)
    }
    
    private fun android.os.Parcel.writeDoubleOrNull(value: Double?) {
        if (value != null) {
            writeInt(1)
            writeDouble(value)
        } else {
            writeInt(0)
        }
    }
    
    /**
     * Uses the same layout as the double writer: int 1 and then the value, or int 0 alone for
     * null, so a speed of 40 is written as 1, 40.
     */
    private fun android.os.Parcel.writeIntOrNull(value: Int?) {
        if (value != null) {
            writeInt(1)
            writeInt(value)
        } else {
            writeInt(0)
        }
    }
    
    /**
     * Uses two ints: the presence flag, then 1 for true or 0 for false; true becomes 1,1, false
     * becomes 1,0 and null is a single 0.
     */
    private fun android.os.Parcel.writeBooleanOrNull(value: Boolean?) {
        if (value != null) {
            writeInt(1)
            writeInt(if (value) 1 else 0)
        } else {
            writeInt(0)
        }
    }
    
    companion object CREATOR : Parcelable.Creator<FuelDiaryReport> {
        private fun android.os.Parcel.readDoubleOrNull(): Double? {
            return if (readInt() != 0) readDouble() else null
        }

        private fun android.os.Parcel.readIntOrNull(): Int? {
            // Reads the flag first and calls readInt a second time only when the flag is nonzero,
            // so a null field consumes just one int.
            return if (readInt() != 0) readInt() else null
        }

        private fun android.os.Parcel.readBooleanOrNull(): Boolean? {
            // Any nonzero second int gives true; for example 1,0 reads back as false and a lone 0
            // reads back as null.
            return if (readInt() != 0) readInt() != 0 else null
        }

        /**
         * Argument order matches writeToParcel: two strings, two doubles and the time, then the
         * three sensor booleans, four doubles, and finally speed, status and temp as ints.
         */
        override fun createFromParcel(parcel: Parcel): FuelDiaryReport {
            return FuelDiaryReport(
                address = parcel.readString(),
                carPlate = parcel.readString(),
                fuelLevel = parcel.readDoubleOrNull(),
                fuelLevelDFM = parcel.readDoubleOrNull(),
                fuelTime = parcel.readString(),
                haveDFMSensor = parcel.readBooleanOrNull(),
                haveFuelSensor = parcel.readBooleanOrNull(),
                haveTempSensor = parcel.readBooleanOrNull(),
                km = parcel.readDoubleOrNull(),
                lat = parcel.readDoubleOrNull(),
                lng = parcel.readDoubleOrNull(),
                maxFuel = parcel.readDoubleOrNull(),
                speed = parcel.readIntOrNull(),
                status = parcel.readIntOrNull(),
                temp = parcel.readIntOrNull()
            )
        }
        override fun newArray(size: Int): Array<FuelDiaryReport?> = arrayOfNulls(size)
    }
}
