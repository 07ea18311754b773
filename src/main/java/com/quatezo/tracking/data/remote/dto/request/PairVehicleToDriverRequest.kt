/*
 * Bundles driver, car and user details for a pairing request; all seven fields are required
 * Strings.
 */
package com.quatezo.tracking.data.remote.dto.request

data class PairVehicleToDriverRequest(
    val DriverID: String,
    val CarID: String,
    val CarPlate: String,
    val DriverName: String,
    val CarLicenseNo: String,
    val UserID: String,
    val Phone: String
)
