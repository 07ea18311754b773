/*
 * Gson maps the CarID, CarPlate and CarLicenseNo keys onto mutable properties; only the license
 * number is declared nullable.
 */
package com.quatezo.tracking.data.remote.dto

import com.google.gson.annotations.SerializedName

class CarInfoResponse(
        @SerializedName("CarID")
        var carID: String,
        @SerializedName("CarPlate")
        var carPlate: String,
        @SerializedName("CarLicenseNo")
        var carLicenseNo: String?
)
