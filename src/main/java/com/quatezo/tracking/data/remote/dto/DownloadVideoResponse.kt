/*
 * Gson-mapped reply to a video download call; isSuccess needs Data 0 and a non-empty Message,
 * isInProcess needs Data 1.
 */
package com.quatezo.tracking.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DownloadVideoResponse(
   @SerializedName("Message") val message: String?,
   @SerializedName("Code")val code: Int?,
   @SerializedName("Data")val data: Int?
){
   val isSuccess get() = data != null && data == 0 && !message.isNullOrEmpty()
   val isInProcess get() = data != null && data == 1
}
