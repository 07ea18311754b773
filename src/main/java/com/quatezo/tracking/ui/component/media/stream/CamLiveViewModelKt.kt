/*
 * Extension functions turn a VehiclesVMS record into one stream URL per channel. Servers listed in
 * serverCamsNewFlow get HLS links on the configured VCS port. Other servers get HTTP links with a
 * Base64 parameter string from genLinksPlay, or RTSP links with query parameters from
 * genLinksRTSP. A null chnCount yields an empty list.
 */
package com.quatezo.tracking.ui.component.media.stream

import android.net.Uri
import android.util.Base64

import com.quatezo.tracking.App
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS

import timber.log.Timber

fun VehiclesVMS.genLinksPlay(jSession: String?): List<String> {
    return if (App.shared.vcsTracking.serverCamsNewFlow.any { it == serverIP })
        genLinksPlayVCS()
    else
        genLinksPlayVMS(jSession)
}

private fun VehiclesVMS.genLinksPlayVMS(jSession: String?): List<String> =
    arrayListOf<String>().apply {
        val urlSchemeServer = "http://${serverIP ?: ""}:6604/rtmp"

        val stream = "1" // 0: mainStream 1: subStream
        val atType = "1"

        val svrFull = devIDNO
        val count = (chnCount ?: 0)
        // Channels are numbered from 0 here, while the VCS links start at 1.
        for (i in 0 until count) {
            val streamType = "0"
            val storageType = "0"
            val timeStamp = System.currentTimeMillis()

            // Flag 0 is Base64.DEFAULT, which can append a newline that trim removes. For example,
            // jSession "s", devIDNO "d" and channel 2 encode the text "s,1,d,2,1,0,0".
            val urlDetail = Base64.encodeToString(
                ("${jSession ?: ""},${atType},${svrFull ?: ""},${i}," + "${stream},$streamType,$storageType").trim()
                    .toByteArray(), 0
            ).trim()
            val urlStreamingVideo = "${urlSchemeServer}/${timeStamp}/?${urlDetail}".trim()

            this += urlStreamingVideo
            Timber.d("url streaming: $urlStreamingVideo")
        }
    }

private fun VehiclesVMS.genLinksPlayVCS(): List<String> =
    arrayListOf<String>().apply {
        val urlSchemeServer = "http://${serverIP ?: ""}:${App.shared.vcsTracking.vcsPortPlayVideo}/live.m3u8?"
        val count = (chnCount ?: 0)
        // With chnCount 3, this yields channel=1, 2 and 3.
        for (i in 1..count) {
            val url = "${urlSchemeServer}token=123456&sim=${devIDNO}&channel=$i".trim()
            this += url.trim()
            Timber.d("url streaming: $url")
        }
    }

fun VehiclesVMS.genLinksRTSP(jSession: String?): List<String> {
    // jSession is ignored for VCS servers.
    return if (App.shared.vcsTracking.serverCamsNewFlow.any { it == serverIP })
        genLinksPlayVCS()
    else
        arrayListOf<String>().apply {
            val url = "rtsp://${serverIP ?: ""}:6604/3/3"
            // buildUpon keeps this base path for every channel and appends the encoded query
            // parameters.
            val uri = Uri.parse(url)

            val svrFull = devIDNO
            val count = (chnCount ?: 0)
            for (i in 0 until count) {
                val urlStreamingVideo =  uri.buildUpon()
                    .appendQueryParameter("AVType", "1")
                    .appendQueryParameter("Stream", "0")
                    .appendQueryParameter("jsession", jSession ?: "")
                    .appendQueryParameter("DevIDNO", svrFull)
                    .appendQueryParameter("Channel", "$i")
                    .build()
                    .toString()
                this += urlStreamingVideo
                Timber.d("url streaming: $urlStreamingVideo")
            }
        }
}
