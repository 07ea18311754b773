/*
 * Video player view built on JzvdStd that uses its own layout, ignores the base touch handlers and
 * swaps the fullscreen button icon to match the screen mode. Each time playback reaches the
 * playing state, it mutes or unmutes according to isMute. Volume changes go to the media interface
 * of CURRENT_JZVD, and only when that interface is a JZMediaExo.
 */
package com.quatezo.tracking.ui.component.media.stream.custom

import android.content.Context
import android.util.AttributeSet

import cn.jzvd.JzvdStd

import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.media.preview.custom.JZMediaExo

class JzvdStdMyPlayerSingle : JzvdStd {
    companion object {
        const val TYPE_AUDIO_TRACK = 2
    }

    /**
     * True mutes on the next playing state; false or null unmutes.
     */
    var isMute: Boolean? = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun setScreenNormal() {
        super.setScreenNormal()
        fullscreenButton.setImageResource(R.drawable.ic_baseline_fullscreen_24)
    }

    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        fullscreenButton.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24)
    }

    override fun getLayoutId(): Int {
        return R.layout.my_jz_layout_std_single
    }

    /**
     * The empty touch overrides skip the base class's touch handling.
     */
    override fun touchActionDown(x: Float, y: Float) {}

    override fun touchActionMove(x: Float, y: Float) {}

    override fun touchActionUp() {}

    private fun setMute() {
        if (isMute == null) return
        ((CURRENT_JZVD.mediaInterface as? JZMediaExo))?.setVolume(0f, 0f)
    }

    private fun setUnMute() {
        ((CURRENT_JZVD.mediaInterface as? JZMediaExo))?.setVolume(1f, 1f)
    }

    /**
     * Runs on every entry into playing, so a change to isMute applies from the next play or
     * resume.
     */
    override fun onStatePlaying() {
        super.onStatePlaying()
        if (isMute == true) setMute()
        else setUnMute()
    }
}
