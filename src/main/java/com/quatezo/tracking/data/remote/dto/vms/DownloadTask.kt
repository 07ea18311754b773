/*
 * Wraps a download-task reply whose nested task state is read by two predicates.
 */
package com.quatezo.tracking.data.remote.dto.vms

data class DownloadTask(

    val result: Int?,
    val oldTaskAll: OldTaskAll?
) {
    data class OldTaskAll(
        val dph: String?,
        val stu: Int?
    )

    /**
     * True only when result is 11 and the nested stu is 4; a null oldTaskAll or stu gives false.
     */
    fun isAllowDownload(): Boolean {
        return result != null && result == 11 && oldTaskAll?.stu != null && oldTaskAll?.stu == 4;
    }

    /**
     * Same check as isAllowDownload but with stu 3, so the two never both hold.
     */
    fun isDownloadFailed(): Boolean {
        return result != null && result == 11 && oldTaskAll?.stu != null && oldTaskAll?.stu == 3;
    }

}
