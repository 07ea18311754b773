/*
 * Gson body for a video file history query, mapping property names to JSON keys such as sim and
 * chn.
 */
package com.quatezo.tracking.data.remote.dto.request

import com.google.gson.annotations.SerializedName
import kotlin.random.Random

/**
 * Unless given, manualMsgNum is drawn anew for each instance from 0 to 65533, because nextInt
 * excludes 0xFFFE.
 */
data class VCSGetVideoFileHistoryRequest(
    @SerializedName("sim") val deviceIdNo: String,
    @SerializedName("chn") val channel: Int,
    @SerializedName("begin") val startTime: String,
    @SerializedName("end") val endTime: String,
    @SerializedName("streamType") val streamType: Int = 0,
    @SerializedName("dataType") val dataType: Int = 0,
    @SerializedName("manualMsgNum") val manualMsgNum: Int = Random.nextInt(0xFFFE),
)
