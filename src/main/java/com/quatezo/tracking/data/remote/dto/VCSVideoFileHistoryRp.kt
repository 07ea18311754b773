/*
 * Gson fills this from the JSON keys Code, Message and Data; every field may be null.
 */
package com.quatezo.tracking.data.remote.dto

import com.google.gson.annotations.SerializedName

data class VCSVideoFileHistoryRp(
    @SerializedName("Code")
    val code: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: List<VCSVideoHistoryFile>? = null
)
