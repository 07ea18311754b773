/*
 * Carries one driver working-time record (plate, driver, start and end place, coordinates and
 * times), filled by Gson from the annotated JSON keys. Every field is optional and defaults to
 * null. It implements Parcelable so records can be passed between Android components.
 * writeToParcel writes the thirteen fields in declaration order, with a presence flag before each
 * nullable Double and the Int, and CREATOR reads them back in exactly that order. Any added,
 * removed or reordered field must therefore change both sides together.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WorkingTimeReport(
    @SerializedName("CarPlate")
    val carPlate: String? = null,
    @SerializedName("DriverLicenseNo")
    val driverLicenseNo: String? = null,
    @SerializedName("DriverName")
    val driverName: String? = null,
    @SerializedName("EndAddress")
    val endAddress: String? = null,
    @SerializedName("EndLat")
    val endLat: Double? = null,
    @SerializedName("EndLng")
    val endLng: Double? = null,
    @SerializedName("EndTime")
    val endTime: String? = null,
    @SerializedName("ReportDate")
    val reportDate: String? = null,
    @SerializedName("StartAddress")
    val startAddress: String? = null,
    @SerializedName("StartLat")
    val startLat: Double? = null,
    @SerializedName("StartLng")
    val startLng: Double? = null,
    @SerializedName("StartTime")
    val startTime: String? = null,
    @SerializedName("Time")
    val time: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings need no flag, because Parcel.writeString records a null itself and readString
        // returns it.
        dest.writeString(carPlate)
        dest.writeString(driverLicenseNo)
        dest.writeString(driverName)
        dest.writeString(endAddress)
        writeNullableDouble(dest, endLat)
        writeNullableDouble(dest, endLng)
        dest.writeString(endTime)
        dest.writeString(reportDate)
        dest.writeString(startAddress)
        writeNullableDouble(dest, startLat)
        writeNullableDouble(dest, startLng)
        dest.writeString(startTime)
        // This uses the same flag-then-value layout as writeNullableDouble, but with writeInt; a
        // null time writes only the single 0.
        if (time != null) {
            dest.writeInt(1)
            dest.writeInt(time)
        } else {
            dest.writeInt(0)
        }
    }

    // Presence flag (1/0) followed by the value when present
    private fun writeNullableDouble(dest: Parcel, value: Double?) {
        if (value != null) {
            dest.writeInt(1)
            dest.writeDouble(value)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkingTimeReport> {
            // Each nullable number is read as a flag and then a value. For example, endLat null
            // and endLng 105.8 read 0 for endLat, with no double consumed, then 1 and 105.8.
            // Reading the double unconditionally would shift every later field.
            override fun createFromParcel(source: Parcel): WorkingTimeReport {
                return WorkingTimeReport(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readDouble() else null,
                    if (source.readInt() != 0) source.readDouble() else null,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readDouble() else null,
                    if (source.readInt() != 0) source.readDouble() else null,
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null
                )
            }

            // The platform uses this to allocate typed arrays when unparceling lists; all entries
            // start as null.
            override fun newArray(size: Int): Array<WorkingTimeReport?> {
                return arrayOfNulls(size)
            }
        }
    }
}
