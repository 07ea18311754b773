/*
 * Reports an FTP video upload's status and download link through two predicates.
 */
package com.quatezo.tracking.data.remote.dto.vms

data class StatusFTPVideoFileUploadRp(
    val result: Int,
    val info: StatusFTPVideoFileUpload?
){
    data class StatusFTPVideoFileUpload(
        val status: Int,
        val downloadUrl: String?
    )

    /**
     * Success means status 4 with a non-empty downloadUrl; a null info gives false.
     */
    fun isUploadSuccess(): Boolean {
        return info != null && info.status == 4 && info.downloadUrl.isNullOrEmpty().not();
    }

    fun isUploadFail(): Boolean {
        // Status 2 or 3 always fails; status 4 fails only when the URL is missing; a null info or
        // any other status is neither success nor failure.
        return when(info?.status) {
            2, 3 -> true
            4 -> info.downloadUrl.isNullOrEmpty()
            else -> false
        }
    }

}
