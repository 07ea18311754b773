/*
 * Plays a network video stream with LibVLC inside a RelativeLayout, with a tap-to-toggle control
 * overlay and a loading spinner. Each constructor inflates the layout and then builds one LibVLC
 * instance and MediaPlayer bound to the video layout. Player events feed two RxJava subjects, and
 * their debounced outputs update the overlay and the spinner on the main thread. Callers start a
 * stream with playUrl, control it with play, stop and enableAudio, and finish with releasePlayer,
 * which disposes the subscriptions and frees the native player and library.
 */
package com.quatezo.tracking.ui.component.media.stream.vlc

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.quatezo.tracking.R
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toInvisible
import com.quatezo.tracking.utils.extension.toVisible

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.util.concurrent.TimeUnit

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

import timber.log.Timber

class VLCPlayerView : RelativeLayout {

    private lateinit var videoPlayerView: VLCVideoLayout
    private lateinit var btnPlay: ImageButton

    private lateinit var layoutController: View

    lateinit var imbFullScreenMode: ImageButton

    private lateinit var loadingProgress: ProgressBar

    private var mIsEnableAudio: Boolean = false

    /**
     * Starts true, so the first tap on the controller layout shows the controls rather than hiding
     * them.
     */
    private var isHideController = true

    /**
     * Each emission restarts a three-second debounce; the controls are hidden only once three
     * seconds pass with no tap.
     */
    private val psTimerHideController: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Every player event pushes whether it counts as loading; the 200 ms debounce passes on only
     * the last value of a burst.
     */
    private val psShowLoading: PublishSubject<Boolean> = PublishSubject.create()

    private val compositeDisposable by lazy { CompositeDisposable() }

    lateinit var tvChanel: TextView

    /**
     * Starts true to match a visible spinner, so an initial true from the player is skipped by
     * showLoadingBuffering.
     */
    private var isShowLoading = true

    private lateinit var mLibVLC: LibVLC
    private lateinit var mMediaPlayer: MediaPlayer

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Inflate the layout for this view
        val attachView = LayoutInflater.from(context)
            .inflate(R.layout.custom_vlc_player_view, this, true)
        btnPlay = attachView.findViewById(R.id.btnPlay)
        layoutController = attachView.findViewById(R.id.layoutController)
        imbFullScreenMode = attachView.findViewById(R.id.imbFullScreenMode)
        videoPlayerView = attachView.findViewById(R.id.videoPlayerView)
        loadingProgress = attachView.findViewById(R.id.loadingProgress)
        tvChanel = attachView.findViewById(R.id.tvChanel)
        setBackgroundColor(Color.BLACK)

        initPlayer()
    }

    private fun initPlayer() {
        // Keeps a second LibVLC and player from being built if initPlayer runs again.
        if (::mLibVLC.isInitialized) {
            return
        }
        // Late or skipped frames are not dropped, RTSP is carried over TCP, and logging is
        // verbose.
        val options = arrayListOf(
            "--no-drop-late-frames",
            "--no-skip-frames",
            "--rtsp-tcp",
            "-vvv" // verbosity
        )
        mLibVLC = LibVLC(context, options)
        mMediaPlayer = MediaPlayer(mLibVLC)
        mMediaPlayer.attachViews(videoPlayerView, null, false, false)
        mMediaPlayer.videoScale = MediaPlayer.ScaleType.SURFACE_BEST_FIT
        try {
            mMediaPlayer.setEventListener {
                if (it.playStateChange()) {
                    playerChangePlaying(mMediaPlayer.isPlaying)
                }

                // Buffering, Opening, MediaChanged, LengthChanged and ESDeleted mean loading; any
                // other event sends false. Opening, Buffering and then Playing within 200 ms
                // deliver only false, so the spinner hides.
                val isEnd =
                    it.type == MediaPlayer.Event.Buffering || it.type == MediaPlayer.Event.Opening || it.type == MediaPlayer.Event.MediaChanged || it.type == MediaPlayer.Event.LengthChanged || it.type == MediaPlayer.Event.ESDeleted

                psShowLoading.onNext(isEnd)
            }
            // Playback starts muted; only enableAudio(true) raises the volume.
            mMediaPlayer.setVolume(0)

        } catch (e: IOException) {
            Timber.e(e)
        }

        configureControllerLayout()
    }

    /**
     * The SurfaceView is looked up inside the VLC video layout by its id.
     */
    private fun getSurface(): SurfaceView {
        return videoPlayerView.findViewById<SurfaceView>(R.id.surface_video)
    }

    /**
     * Call after this view is resized so VLC rescales its output surfaces.
     */
    fun onViewSizeChanged(){
        mMediaPlayer.updateVideoSurfaces()
    }

    /**
     * Hiding makes the surface invisible and the whole view gone; showing restores both and
     * re-attaches the video output if it was detached.
     */
    fun setVisibility(isGone: Boolean) {
        if (isGone) {
            getSurface().toInvisible()
            toGone()
        } else {
            getSurface().toVisible()
            toVisible()
            checkPlayerAttachted()
        }
    }

    @SuppressLint("CheckResult")
    fun playUrl(url: String) {
        try {
            // Create the media for the url
            val media = Media(mLibVLC, Uri.parse(url))
            media.setHWDecoderEnabled(true, true)
            // Buffers 1500 ms of network data before playback.
            media.addOption(":network-caching=1500")
            media.addOption(":fullscreen")

            mMediaPlayer.media = media
            // The player holds the media once it is set, so the local reference is released
            // straight away.
            media.release()

            mMediaPlayer.play()


        } catch (e: Throwable) {
            Timber.e(e)
        }

    }


    @SuppressLint("CheckResult")
    private fun configureControllerLayout() {
        val viewControllers = arrayListOf<View>(btnPlay, imbFullScreenMode, tvChanel)
        // Both subscriptions are tracked in compositeDisposable so releasePlayer can clear them.
        psTimerHideController.debounce(3000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isHideController = true
                viewControllers.forEach {
                    it.toGone()
                }
            }, { Timber.e(it) }).track(compositeDisposable)

        psShowLoading.debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showLoadingBuffering(it)
            }, {
                Timber.e(it)
            }).track(compositeDisposable)

        layoutController.setOnClickListener {
            if (isHideController) {
                isHideController = false
                viewControllers.forEach {
                    it.toVisible()
                }
            } else {
                isHideController = true
                viewControllers.forEach {
                    it.toGone()
                }
            }
            // Sent on every tap, hide included, so the three-second timer restarts either way.
            psTimerHideController.onNext(true)
        }
        btnPlay.setOnClickListener {
            // Uses stop rather than pause, so pressing play again restarts the stream.
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.stop()
            } else {
                mMediaPlayer.play()
            }
        }
    }

    private fun playerChangePlaying(isPlaying: Boolean) {
        if (isPlaying) {
            btnPlay.setImageResource(R.drawable.exo_controls_pause)
            // Entering the playing state rechecks the audio state.
            updateEnableAudioTrack()
        } else {
            btnPlay.setImageResource(R.drawable.exo_controls_play)
        }
    }

    private fun updateEnableAudioTrack() {
        if (mMediaPlayer.getAudioTrack() >= 0 && !mIsEnableAudio) {
            setAudioTrack(false)
        }
    }

    private fun showLoadingBuffering(isShow: Boolean) {
        if (isShowLoading == isShow) {
            return
        }
        isShowLoading = isShow
        if (isShow) {
            loadingProgress.toVisible()
        } else {
            loadingProgress.toGone()
        }
    }

    fun play() {
        // Does nothing when already playing or when no media has been set.
        if (!mMediaPlayer.isPlaying) {
            if (mMediaPlayer.hasMedia()) {
                mMediaPlayer.play()
                // Resuming mutes again and clears any earlier enableAudio(true).
                enableAudio(false)
            }
        }
    }

    fun stop() {
        if (mMediaPlayer.isPlaying)
            mMediaPlayer.stop()
    }

    fun checkPlayerAttachted() {
        // Re-attach the video surface when the player has no views attached
        if (!mMediaPlayer.vlcVout.areViewsAttached()) {
            mMediaPlayer.vlcVout.setVideoView(videoPlayerView.findViewById<SurfaceView>(R.id.surface_video))
            // Sizes the video window from the parent; the cast throws if the parent is not a View.
            mMediaPlayer.vlcVout.setWindowSize((parent as View).width, (parent as View).height)
            mMediaPlayer.vlcVout.attachViews()
        }

    }

    fun enableAudio(isEnable: Boolean) {
        // The flag is stored before the try, so it changes even if setVolume throws.
        mIsEnableAudio = isEnable
        try {
            if (isEnable) {
                mMediaPlayer.setVolume(100)
            } else {
                mMediaPlayer.setVolume(0)
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }

    }

    private fun setAudioTrack(isEnable: Boolean) {
    }



    fun releasePlayer() {
        // Subscriptions are cleared and the listener is removed before releasing, so no debounced
        // update or event reaches a released player; the player is released before the library it
        // was built from.
        compositeDisposable.clear()
        mMediaPlayer.setEventListener(null)
        mMediaPlayer.release()
        mLibVLC.release()
    }

}
