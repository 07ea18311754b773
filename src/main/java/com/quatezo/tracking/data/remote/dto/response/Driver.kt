package com.quatezo.tracking.data.remote.dto.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Data class representing a driver.
 * This class is used to parse the driver information from a response.
 *
 * @property driverID The unique identifier of the driver.
 * This field is marked with [SerializedName] to map the JSON key "DriverID" to the Kotlin property "driverID".
 *
 * @property driverName The name of the driver.
 * This field is marked with [SerializedName] to map the JSON key "DriverName" to the Kotlin property "driverName".
 *
 * @property phone The phone number of the driver.
 * This field is marked with [SerializedName] to map the JSON key "Phone" to the Kotlin property "phone".
 *
 * @property carLicenseNo The car license number of the driver.
 * This field is marked with [SerializedName] to map the JSON key "CarLicenseNo" to the Kotlin property "carLicenseNo".
 */
data class Driver(

    /**
     * The unique identifier of the driver.
     * This field is marked with [SerializedName] to map the JSON key "DriverID" to the Kotlin property "driverID".
     */
    @SerializedName("DriverID")
    val driverID: Int,

    /**
     * The name of the driver.
     * This field is marked with [SerializedName] to map the JSON key "DriverName" to the Kotlin property "driverName".
     */
    @SerializedName("DriverName")
    val driverName: String? = null,

    /**
     * The phone number of the driver.
     * This field is marked with [SerializedName] to map the JSON key "Phone" to the Kotlin property "phone".
     */
    @SerializedName("Phone")
    val phone: String? = null,

    /**
     * The car license number of the driver.
     * This field is marked with [SerializedName] to map the JSON key "CarLicenseNo" to the Kotlin property "carLicenseNo".
     */
    @SerializedName("CarLicenseNo")
    val carLicenseNo: String? = null

): Serializable
