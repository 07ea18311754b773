package com.quatezo.tracking.data.remote.dto.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Class representing a car's running time route report.
 * This class is used to parse the car's running time route report from a response.
 *
 * @property carPlate The license plate number of the car.
 * This field is marked with [SerializedName] to map the JSON key "CarPlate" to the Kotlin property "carPlate".
 *
 * @property driverName The name of the driver.
 * This field is marked with [SerializedName] to map the JSON key "DriverName" to the Kotlin property "driverName".
 *
 * @property reportDate The date of the report.
 * This field is marked with [SerializedName] to map the JSON key "ReportDate" to the Kotlin property "reportDate".
 *
 * @property routeName The name of the route.
 * This field is marked with [SerializedName] to map the JSON key "RouteName" to the Kotlin property "routeName".
 *
 * @property driverLicenseNo The driver license number.
 * This field is marked with [SerializedName] to map the JSON key "DriverLicenseNo" to the Kotlin property "driverLicenseNo".
 *
 * @property startLat The latitude of the start location.
 * This field is marked with [SerializedName] to map the JSON key "StartLat" to the Kotlin property "startLat".
 *
 * @property startLng The longitude of the start location.
 * This field is marked with [SerializedName] to map the JSON key "StartLng" to the Kotlin property "startLng".
 *
 * @property endLat The latitude of the end location.
 * This field is marked with [SerializedName] to map the JSON key "EndLat" to the Kotlin property "endLat".
 *
 * @property endLng The longitude of the end location.
 * This field is marked with [SerializedName] to map the JSON key "EndLng" to the Kotlin property "endLng".
 *
 * @property startTime The start time of the report.
 * This field is marked with [SerializedName] to map the JSON key "StartTime" to the Kotlin property "startTime".
 *
 * @property endTime The end time of the report.
 * This field is marked with [SerializedName] to map the JSON key "EndTime" to the Kotlin property "endTime".
 *
 * @property startAddress The start address of the report.
 * This field is marked with [SerializedName] to map the JSON key "StartAddress" to the Kotlin property "startAddress".
 *
 * @property endAddress The end address of the report.
 * This field is marked with [SerializedName] to map the JSON key "EndAddress" to the Kotlin property "endAddress".
 *
 * @property time The time of the report.
 * This field is marked with [SerializedName] to map the JSON key "Time" to the Kotlin property "time".
 *
 * @property stopTime The stop time of the report.
 * This field is marked with [SerializedName] to map the JSON key "StopTime" to the Kotlin property "stopTime".
 *
 * @property km The kilometers travelled in the report.
 * This field is marked with [SerializedName] to map the JSON key "Km" to the Kotlin property "km".
 *
 * @property fuelNorm The fuel norm of the report.
 * This field is marked with [SerializedName] to map the JSON key "FuelNorm" to the Kotlin property "fuelNorm".
 *
 * @property distanceKM The distance travelled in the report in kilometers.
 * This field is marked with [SerializedName] to map the JSON key "DistanceKM" to the Kotlin property "distanceKM".
 *
 * @property mote The note of the report.
 * This field is marked with [SerializedName] to map the JSON key "Note" to the Kotlin property "mote".
 */
class GetCarRunningTimeRouteReportResponse(

    /**
     * The license plate number of the car.
     * This field is marked with [SerializedName] to map the JSON key "CarPlate" to the Kotlin property "carPlate".
     */
    @SerializedName("CarPlate")
    val carPlate: String? = null,

    /**
     * The name of the driver.
     * This field is marked with [SerializedName] to map the JSON key "DriverName" to the Kotlin property "driverName".
     */
    @SerializedName("DriverName")
    val driverName: String? = null,

    /**
     * The date of the report.
     * This field is marked with [SerializedName] to map the JSON key "ReportDate" to the Kotlin property "reportDate".
     */
    @SerializedName("ReportDate")
    val reportDate: String? = null,

    /**
     * The name of the route.
     * This field is marked with [SerializedName] to map the JSON key "RouteName" to the Kotlin property "routeName".
     */
    @SerializedName("RouteName")
    val routeName: String? = null,

    /**
     * The driver license number.
     * This field is marked with [SerializedName] to map the JSON key "DriverLicenseNo" to the Kotlin property "driverLicenseNo".
     */
    @SerializedName("DriverLicenseNo")
    val driverLicenseNo: String? = null,

    /**
     * The latitude of the start location.
     * This field is marked with [SerializedName] to map the JSON key "StartLat" to the Kotlin property "startLat".
     */
    @SerializedName("StartLat")
    val startLat: Double? = null,

    /**
     * The longitude of the start location.
     * This field is marked with [SerializedName] to map the JSON key "StartLng" to the Kotlin property "startLng".
     */
    @SerializedName("StartLng")
    val startLng: Double? = null,

    /**
     * The latitude of the end location.
     * This field is marked with [SerializedName] to map the JSON key "EndLat" to the Kotlin property "endLat".
     */
    @SerializedName("EndLat")
    val endLat: Double? = null,

    /**
     * The longitude of the end location.
     * This field is marked with [SerializedName] to map the JSON key "EndLng" to the Kotlin property "endLng".
     */
    @SerializedName("EndLng")
    val endLng: Double? = null,

    /**
     * The start time of the report.
     * This field is marked with [SerializedName] to map the JSON key "StartTime" to the Kotlin property "startTime".
     */
    @SerializedName("StartTime")
    val startTime: String? = null,

    /**
     * The end time of the report.
     * This field is marked with [SerializedName] to map the JSON key "EndTime" to the Kotlin property "endTime".
     */
    @SerializedName("EndTime")
    val endTime: String? = null,

    /**
     * The start address of the report.
     * This field is marked with [SerializedName] to map the JSON key "StartAddress" to the Kotlin property "startAddress".
     */
    @SerializedName("StartAddress")
    val startAddress: String? = null,

    /**
     * The end address of the report.
     * This field is marked with [SerializedName] to map the JSON key "EndAddress" to the Kotlin property "endAddress".
     */
    @SerializedName("EndAddress")
    val endAddress: String? = null,

    /**
     * The time of the report.
     * This field is marked with [SerializedName] to map the JSON key "Time" to the Kotlin property "time".
     */
    @SerializedName("Time")
    val time: Int? = null,

    /**
     * The stop time of the report.
     * This field is marked with [SerializedName] to map the JSON key "StopTime" to the Kotlin property "stopTime".
     */
    @SerializedName("StopTime")
    val stopTime: Int? = null,

    /**
     * The kilometers travelled in the report.
     * This field is marked with [SerializedName] to map the JSON key "Km" to the Kotlin property "km".
     */
    @SerializedName("Km")
    val km: Double? = null,

    /**
     * The fuel norm of the report.
     * This field is marked with [SerializedName] to map the JSON key "FuelNorm" to the Kotlin property "fuelNorm".
     */
    @SerializedName("FuelNorm")
    val fuelNorm: Double? = null,

    /**
     * The distance travelled in the report in kilometers.
     * This field is marked with [SerializedName] to map the JSON key "DistanceKM" to the Kotlin property "distanceKM".
     */
    @SerializedName("DistanceKM")
    val distanceKM: Double? = null,

    /**
     * The note of the report.
     * This field is marked with [SerializedName] to map the JSON key "Note" to the Kotlin property "mote".
     */
    @SerializedName("Note")
    val mote: String? = null

): Parcelable {

    /**
     * Writes the fields in constructor order; createFromParcel reads them back by position in the
     * same order. Adding, removing or reordering a field here must be mirrored there, or every
     * later value is read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings are written directly because writeString and readString carry null themselves,
        // so they need no presence flag.
        parcel.writeString(carPlate)
        parcel.writeString(driverName)
        parcel.writeString(reportDate)
        parcel.writeString(routeName)
        parcel.writeString(driverLicenseNo)
        // Each nullable Double is written as an Int flag, followed by the value only when present.
        // That is 1 then the double, or a lone 0 for null. A null startLat takes four bytes in the
        // parcel and a present one takes twelve.
        startLat?.let {
            // The flag must come before the value, because the reader checks it first to decide
            // whether a double follows.
            parcel.writeInt(1)
            // writeDouble returns Unit, so the let block never yields null. The elvis branch runs
            // only when startLat itself is null and never writes a second flag after a value.
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        // Uses the same flag-then-value layout as startLat. The four coordinates are written back
        // to back as start lat, start lng, end lat, end lng, matching the four flagged readDouble
        // slots in createFromParcel.
        startLng?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        endLat?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        endLng?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        // The four time and address strings sit between the coordinate group and the integer
        // group. Moving them shifts every flag read after them.
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(startAddress)
        parcel.writeString(endAddress)
        // time and stopTime use the same 1/0 flag, but the value is an Int. The reader must call
        // readInt here rather than readDouble, or the remaining fields misalign.
        time?.let {
            parcel.writeInt(1)
            // writeInt also returns Unit, so a present value never falls through to the elvis
            // branch.
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        stopTime?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // km, fuelNorm and distanceKM repeat the Double layout and are read back in this same
        // order.
        km?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        fuelNorm?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        distanceKM?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        // mote is the last field written and the last one read. Anything appended after it must
        // also be appended at the end of createFromParcel.
        parcel.writeString(mote)
    }

    /**
     * Only strings and primitives are written, with no file descriptors, so no content flags are
     * reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A named companion object is exposed as a static field with that name, which is where Android
     * looks for the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<GetCarRunningTimeRouteReportResponse> {
        /**
         * Reads must follow writeToParcel exactly: five strings, four flagged doubles, four
         * strings, two flagged ints, three flagged doubles, then one string.
         */
        override fun createFromParcel(parcel: Parcel): GetCarRunningTimeRouteReportResponse {
            // Nullable numbers are preceded by a presence flag (1 = value follows, 0 = null)
            return GetCarRunningTimeRouteReportResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString()
            )
        }

        /**
         * Only allocates the array; each slot stays null until a caller fills it.
         */
        override fun newArray(size: Int): Array<GetCarRunningTimeRouteReportResponse?> {
            return arrayOfNulls(size)
        }
    }

}
