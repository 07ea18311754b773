/*
 * Wraps a VMS or VCS video history record so that one adapter list can hold both kinds.
 */
package com.quatezo.tracking.ui.component.media.preview.adapter

import com.quatezo.tracking.data.remote.dto.VCSVideoHistoryFile
import com.quatezo.tracking.data.remote.dto.vms.VideoInfoVMS

sealed class VideoHistoryItem {
    data class VMS(val item: VideoInfoVMS) : VideoHistoryItem()
    data class VCS(val item: VCSVideoHistoryFile) : VideoHistoryItem()
}
