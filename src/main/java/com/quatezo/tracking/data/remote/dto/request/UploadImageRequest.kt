/*
 * Carries image-upload data serialized by Gson, whose SerializedName keys set the JSON field
 * names, while speed, type and license fall back to defaults when the caller omits them.
 */
package com.quatezo.tracking.data.remote.dto.request

import com.google.gson.annotations.SerializedName

data class UploadImageRequest(
    @SerializedName("deviceDNO")
    val deviceIdNo: String,
    @SerializedName("TimeImage")
    val time: String,
    @SerializedName("ImageChanel")
    val channel: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("Lat")
    val lat: String,
    @SerializedName("Lng")
    val lng: String,
    @SerializedName("Speed")
    val speed: String = "0",
    @SerializedName("Address")
    val address: String,
    @SerializedName("CarID")
    var carID: String,
    @SerializedName("CarPlate")
    var carPlate: String,
    @SerializedName("IsWritedText")
    var isWritedText: Boolean,
    @SerializedName("Type")
    var type: String = "",
    @SerializedName("license")
    var license: String = ""
) {
    /**
     * Reads time as whole seconds and scales it to milliseconds, so "12" gives 12000; a
     * non-numeric time throws NumberFormatException.
     */
    val timeStamp: Long get() = time.toLong() * 1000
}
