/*
 * Player view that ignores the base touch handlers. On entering the playing state, it sends the
 * current source URL, as a string, to an optional delegate. With no delegate set, nothing is
 * reported.
 */
package com.quatezo.tracking.ui.component.media.stream.custom

import android.content.Context
import android.util.AttributeSet

import cn.jzvd.JzvdStd

class JzvdStdPreviewPlayer : JzvdStd {

    var delegate: JzvdStdPreviewPlayerDelegate? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun touchActionDown(x: Float, y: Float) {}

    override fun touchActionMove(x: Float, y: Float) {}

    override fun touchActionUp() {}

    override fun onStatePlaying() {
        super.onStatePlaying()
        // The base state handling runs first, so the delegate hears about the URL only after the
        // player is marked playing.
        delegate?.onPlayingVideo(jzDataSource.currentUrl.toString())
    }
}
