/*
 * Holds the nullable Status, Message and Type strings that Gson maps from a response body.
 */
package com.quatezo.tracking.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UploadImageRp(
    @SerializedName("Status")
    val status: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Type")
    val type: String?
)
