/*
 * Wraps a VMS file-list response: a result code plus optional VideoInfoVMS entries.
 */
package com.quatezo.tracking.data.remote.dto.vms

data class VideoInfoVMSRp(
    val cmsserver: Int?,
    val result: Int,
    val files: List<VideoInfoVMS>?
)
