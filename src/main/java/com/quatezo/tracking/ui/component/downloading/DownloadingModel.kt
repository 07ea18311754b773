/*
 * Holds plain data types for media downloads: a mutable download record with its status and media
 * kind, a sealed wrapper over the two video sources, and request and event payloads whose property
 * names are kept exactly as written.
 */
package com.quatezo.tracking.ui.component.downloading

import com.quatezo.tracking.data.remote.dto.VCSVideoHistoryFile
import com.quatezo.tracking.data.remote.dto.vms.VideoInfoVMS
import java.util.UUID

class DownloadingModel {

    /**
     * Each new item gets its own random id unless one is passed, and since data-class equality
     * includes id, two otherwise identical items differ; copy() keeps the id.
     */
    data class DownloadItem(
        val id: String = UUID.randomUUID().toString(),
        val carId: String,
        val carPlate: String,
        val userID: String,
        val description: String,
        val mediaType: MediaType,
        var fileName: String,
        var status: Status,
        var urlDownload: String,
        var downloadId: Int?,
        var videoInfoVMS: VideoInfoVMS?,
        val videoVCSVideoHistoryFile: VCSVideoHistoryFile?
    ) {

        /**
         * Only the VCS file decides this, so an item holding both a VMS info and a VCS file counts
         * as VCS.
         */
        fun isVCSFlow() = videoVCSVideoHistoryFile != null

        enum class Status {
            Enqueued, Failed, InProcess, Succeeded
        }

        enum class MediaType {
            Image, Video
        }
    }

    /**
     * Being sealed, a when over this type is exhaustive with just the VMS and VCS branches.
     */
    sealed class DownloadItemType {
        data class VMS(val item: VideoInfoVMS) : DownloadItemType()
        data class VCS(val item: VCSVideoHistoryFile) : DownloadItemType()
    }

    data class DownloadEvent(
        val CarID: String,
        val UserID: String,
        val AccessFrom: String = "Android",
        val IP: String
    )

    /**
     * Only the device, channel, begin and end date parts and jsession must be given; the other
     * fields default to fixed strings.
     */
    data class PushFTPUploadVideoFileRequest(
        val DevIDNO: String,
        val CHN: String,
        val BEGYEAR: String,
        val BEGMON: String,
        val BEGDAY: String,
        val BEGSEC: String,
        val ENDYEAR: String,
        val ENDMON: String,
        val ENDDAY: String,
        val ENDSEC: String,
        val ARM1: String = "0",
        val ARM2: String = "0",
        val RES: String = "3",
        val STREAM: String = "-1",
        val STORE: String = "0",
        val NETMASK: String = "7",
        val jsession: String
    )

    data class StatusFTPUploadVideoFileRequest(
        val seq: String,
        val devIdno: String,
        val jsession: String
    )

    data class DownloadTimesEvent(
        val CarID: String
    )
}
