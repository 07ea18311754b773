package com.quatezo.tracking.ui.component.media.preview.custom

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.Surface
import cn.jzvd.JZMediaInterface
import cn.jzvd.Jzvd
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoSize
import com.quatezo.tracking.App
import timber.log.Timber

/**
 * The Jzvd player engine on ExoPlayer, built with the app's renderers. Player events are turned
 * into the MediaPlayer-style Jzvd callbacks and posted on the main thread: the first READY is
 * onPrepared (Jzvd then calls start), the first frame is onInfo(RENDERING_START) and a later
 * BUFFERING/READY pair is onInfo(BUFFERING_START/END).
 */
class JZMediaExo(jzvd: Jzvd) : JZMediaInterface(jzvd), Player.Listener {

    private var player: SimpleExoPlayer? = null
    private var isPrepared = false

    // Reports the buffered percentage every 300 ms while a player exists.
    private val bufferUpdate = object : Runnable {
        override fun run() {
            val p = player ?: return
            jzvd.setBufferProgress(p.bufferedPercentage)
            handler.postDelayed(this, 300)
        }
    }

    init {
        handler = Handler(Looper.getMainLooper())
    }

    override fun prepare() {
        // Only the old player goes: the saved texture is the one this player draws on.
        releasePlayer()
        isPrepared = false
        player = SimpleExoPlayer.Builder(jzvd.context, App.shared.buildRenderersFactory(false)).build().apply {
            addListener(this@JZMediaExo)
            repeatMode = if (jzvd.jzDataSource.looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            setMediaItem(MediaItem.fromUri(jzvd.jzDataSource.currentUrl.toString()))
            SAVED_SURFACE?.let { setVideoSurface(Surface(it)) }
            prepare()
        }
        handler.post(bufferUpdate)
    }

    override fun start() {
        player?.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun isPlaying(): Boolean = player?.playWhenReady ?: false

    override fun seekTo(time: Long) {
        player?.seekTo(time)
    }

    override fun release() {
        releasePlayer()
        SAVED_SURFACE = null
    }

    private fun releasePlayer() {
        handler.removeCallbacks(bufferUpdate)
        player?.let {
            it.removeListener(this)
            it.release()
        }
        player = null
    }

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0

    override fun getDuration(): Long = player?.duration?.takeIf { it > 0 } ?: 0

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        player?.volume = (leftVolume + rightVolume) / 2
    }

    override fun setSpeed(speed: Float) {
        player?.setPlaybackParameters(PlaybackParameters(speed))
    }

    override fun setSurface(surface: Surface?) {
        player?.setVideoSurface(surface)
    }

    // region Player.Listener
    override fun onPlaybackStateChanged(state: Int) {
        handler.post {
            when (state) {
                Player.STATE_BUFFERING -> if (isPrepared) jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0)
                Player.STATE_READY -> if (isPrepared) {
                    jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0)
                } else {
                    isPrepared = true
                    jzvd.onPrepared()
                }
                Player.STATE_ENDED -> jzvd.onCompletion()
            }
        }
    }

    override fun onRenderedFirstFrame() {
        handler.post { jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0) }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        handler.post { jzvd.onVideoSizeChanged(videoSize.width, videoSize.height) }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) handler.post { jzvd.onSeekComplete() }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.e(error)
        handler.post { jzvd.onError(1000, 1000) }
    }
    // endregion

    // region TextureView.SurfaceTextureListener
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The first texture starts playback; a later one (after a screen change) reuses the saved
        // texture so the picture continues.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface
            prepare()
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE!!)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    // endregion
}
