/*
 * Binds video history entries from either the VMS or the VCS source to rows that each hold a
 * preview player. convert reads the device id, time, channel and playback URL from whichever
 * variant it gets, then writes the text fields. It then stops every player and sets up this row's
 * player with that URL and the shared delegate.
 */
package com.quatezo.tracking.ui.component.media.preview.adapter

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.vms.channel
import com.quatezo.tracking.data.remote.dto.vms.deviceId
import com.quatezo.tracking.data.remote.dto.vms.timeDisplay
import com.quatezo.tracking.ui.component.media.preview.custom.JZMediaExo
import com.quatezo.tracking.ui.component.media.stream.custom.JzvdStdPreviewPlayer
import com.quatezo.tracking.ui.component.media.stream.custom.JzvdStdPreviewPlayerDelegate

class VideoHistoryAdapter(
    dataSource: MutableList<VideoHistoryItem>,
    val delegate: JzvdStdPreviewPlayerDelegate
) :
    BaseQuickAdapter<VideoHistoryItem, BaseViewHolder>(R.layout.item_video_history, dataSource) {
    override fun convert(holder: BaseViewHolder, item: VideoHistoryItem) {

        // These are declared without values, and each branch of the when below assigns all four
        // exactly once.
        val deviceId: String?
        val timeDisplay: String?
        val channel: String?
        val url: String?

        when (item) {
            is VideoHistoryItem.VMS -> {
                val vmsVideo = item.item
                deviceId = vmsVideo.deviceId()
                // A time text of 10:15 becomes " | 10:15" and appears after the device id.
                timeDisplay = " | " + vmsVideo.timeDisplay()
                channel = vmsVideo.channel()
                // A null PlaybackUrl is passed on as an empty URL.
                url = vmsVideo.PlaybackUrl?:""
            }

            is VideoHistoryItem.VCS -> {
                val vcsVideo = item.item
                deviceId = vcsVideo.deviceIdNo
                timeDisplay = " | " + vcsVideo.timeDisplay()
                channel = vcsVideo.getChannelDisplay()
                url = vcsVideo.playUrl
            }
            else -> {
                deviceId = ""
                timeDisplay = ""
                channel = ""
                url = ""
            }
        }
        holder.setText(R.id.tvDeviceId, deviceId)
        holder.setText(com.eltavio.gsht.R.id.tvTime, timeDisplay)
        // Every bind stops all Jzvd players, so a row scrolling into view halts any video playing
        // in another row.
        Jzvd.releaseAllVideos()
        val view = holder.getView<JzvdStdPreviewPlayer>(R.id.videoplayer)
        // The channel text becomes the player's title, and JZMediaExo is the playback engine.
        view.setUp(url, channel, 0, JZMediaExo::class.java)
        // The delegate is set again on each bind because player views are reused across rows.
        view.delegate = delegate
    }
}
