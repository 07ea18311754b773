/*
 * Checks whether an IjkMediaPlayer's track list has any track whose type equals TYPE_AUDIO_TRACK.
 */
@file:JvmName("JzvdStdMyPlayerSingleKt")

package com.quatezo.tracking.ui.component.media.stream.custom

import tv.danmaku.ijk.media.player.IjkMediaPlayer

private fun IjkMediaPlayer.hasAudioTrack(): Boolean {
    return trackInfo.find { it.trackType == JzvdStdMyPlayerSingle.TYPE_AUDIO_TRACK } != null
}
