/*
 * Gson body for triggering a video file download. Unlike the history request, manualMsgNum has no
 * default, so callers must supply it, for example from genManualMsgNum.
 */
package com.quatezo.tracking.data.remote.dto.request

import com.google.gson.annotations.SerializedName
import kotlin.random.Random

data class VCSTriggerDownloadVideoFileRequest(
    @SerializedName("sim") val deviceIdNo: String,
    @SerializedName("chn") val channel: Int,
    @SerializedName("serverIP") val serverIP: String,
    @SerializedName("begin") val startTime: String,
    @SerializedName("end") val endTime: String,
    @SerializedName("manualMsgNum") val manualMsgNum: Int,
) {
    companion object {
        /**
         * Returns a value from 0 to 65533, because the bound 0xFFFE is exclusive.
         */
        fun genManualMsgNum() = Random.nextInt(0xFFFE)
    }
}
