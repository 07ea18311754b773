/*
 * Wraps a video file check reply whose Data code gives the state of the check.
 */
package com.quatezo.tracking.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CheckVideoFileResponse(
        @SerializedName("Message")
        val message: String?,
        @SerializedName("Code")
        val code: Int?,
        @SerializedName("Data")
        val data: Int?
) {
    /**
     * Success needs Data 0 and a non-empty message; a null Data or any value other than 0 or 1 is
     * neither success nor in process.
     */
    fun isSuccess(): Boolean {
        return data == 0 && !message.isNullOrEmpty()
    }
    fun isInProcess(): Boolean {
        return data == 1
    }
}
