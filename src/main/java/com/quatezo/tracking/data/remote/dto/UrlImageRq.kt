/*
 * Gson request body that sends a single image address under the JSON key Url.
 */
package com.quatezo.tracking.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UrlImageRq(
    @SerializedName("Url")
    val url:String
)
