/*
 * Holds one video file entry from a VMS file list and builds its download request, which stays
 * null until calculateRequest runs.
 */
package com.quatezo.tracking.data.remote.dto.vms

import com.quatezo.tracking.ui.component.media.MediaModel

data class VideoInfoVMS(
    var DownTaskUrl: String?,
    var DownUrl: String?,
    var PlaybackUrl: String?,
    val devIdno: String?,
    val chnMask: Int?,
    var chn: Int?,
    val beg: Int?,
    val end: Int?,
    val day: Int?,
    val mon: Int?,
    val year: Int?,
    val len: Int?,
    val streamType: Int?,
    var carPlate: String? = null,
    var requestDownload: MediaModel.VideoInfoRq? = null
) {
    fun calculateRequest(year: String) {
        // Year comes from the argument, not the year field; null fields interpolate as the text
        // null.
        val request = MediaModel.VideoInfoRq(
            DevIDNO = deviceId(),
            LOC = "2",
            YEAR = year,
            MON = "${mon}",
            DAY = "${day}",
            FILEATTR = "2",
            BEG = "${beg}",
            END = "${end}"
        )
        requestDownload = request
    }
}
