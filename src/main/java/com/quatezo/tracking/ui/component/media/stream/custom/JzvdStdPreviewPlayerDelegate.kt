/*
 * Callback that receives the URL of the video now playing.
 */
package com.quatezo.tracking.ui.component.media.stream.custom

interface JzvdStdPreviewPlayerDelegate {
    fun onPlayingVideo(url: String)
}
