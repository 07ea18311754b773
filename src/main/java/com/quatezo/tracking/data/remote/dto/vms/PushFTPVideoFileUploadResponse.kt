/*
 * Models an FTP upload push reply; Gson maps the JSON key SEQUENCE to sequence.
 */
package com.quatezo.tracking.data.remote.dto.vms

import com.google.gson.annotations.SerializedName

data class PushFTPVideoFileUploadResponse(
    val result: String?,
    @SerializedName("SEQUENCE")
    val sequence: String?
) {
    /**
     * Success needs any non-null result plus a non-empty sequence; the result's text itself is not
     * checked.
     */
    fun isSuccess(): Boolean {
        return result != null && sequence.isNullOrEmpty().not();
    }
}
