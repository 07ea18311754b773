/*
 * Describes a video-file status check for one device channel over a begin-to-end time range, and
 * Gson writes its properties under short keys such as sim and chn.
 */
package com.quatezo.tracking.data.remote.dto.request

import com.google.gson.annotations.SerializedName

data class VCSCheckVideoFileStatusRequest(
    @SerializedName("sim")
    val deviceIdNo: String,
    @SerializedName("chn")
    val channel: Int,
    @SerializedName("serverIP")
    val serverIP: String,
    @SerializedName("begin")
    val startTime: String,
    @SerializedName("end")
    val endTime: String,
    @SerializedName("manualMsgNum")
    val manualMsgNum: Int
)
