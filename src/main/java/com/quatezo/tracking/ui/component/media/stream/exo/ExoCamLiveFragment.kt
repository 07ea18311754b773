/*
 * Shows a vehicle's live camera channels as a grid of up to four ExoPlayer views, one player per
 * stream URL taken from CamLiveViewModel. initView reads the fragment arguments, sets up the
 * toolbar and then calls initCamView, which prunes the grid to the URL count and builds a muted
 * player for each remaining view. Tapping a view's full-screen button moves that view out of its
 * row into parentView, pauses the other views and may turn on its audio; tapping again puts it
 * back at its saved row and position. The players list and the playerViews list share index order,
 * which the audio lookup depends on, and the lifecycle callbacks pause, resume and release these
 * players.
 */
package com.quatezo.tracking.ui.component.media.stream.exo

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.media.cam.track.CamMapFragment
import com.quatezo.tracking.ui.component.media.stream.CamLiveViewModel
import com.quatezo.tracking.utils.extension.removeFromSuperView
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import es.dmoral.toasty.Toasty
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.exo_cam_live_fragment.*
import me.yokeyword.fragmentation.ISupportFragment
import timber.log.Timber
import cn.jzvd.Jzvd

class ExoCamLiveFragment : BaseSupportFragment(),
    PlayerControlView.VisibilityListener, PlaybackPreparer {
    private lateinit var viewModel: CamLiveViewModel
    private val layoutId: Int = R.layout.exo_cam_live_fragment

    override fun getLayoutId(): Int = layoutId

    override fun baseViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * The view that has been moved into parentView while full screen; null in grid mode.
     */
    private var currentPlayerViewFullScreen : PlayerView? = null
    /**
     * Filled by initPlayer in the same order as playerViews, so an index here is also the stream
     * index in urlsVideos.
     */
    lateinit var players: MutableList<Player>
    lateinit var playerViews: MutableList<PlayerView>
    /**
     * Grid dividers hidden in full screen and shown again on exit; pruned along with the unused
     * player views.
     */
    private lateinit var viewDividers: MutableList<View>
    /**
     * Set only once initCamView has built the players, so the lifecycle callbacks skip playerViews
     * when no URLs were found and the list was never assigned.
     */
    private var isCreatedPlayerViews = false
    private var isFromHomeTab = false

    companion object {
        private const val KEY_DATA = "CamLiveFragment_cam_data"
        private const val KEY_DATA_SOURCE = "CamLiveFragment_cam_source"

        /**
         * The camera and the home-tab flag travel in the arguments bundle and are read back by
         * getExtraData during initView.
         */
        fun newInstance(camera: VehiclesVMS, isFromHomeTab: Boolean = false): ExoCamLiveFragment {
            val fragment = ExoCamLiveFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_DATA, camera)
            bundle.putBoolean(KEY_DATA_SOURCE, isFromHomeTab)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * getExtraData must run first because the title, the map button and initCamView all read
     * viewModel.currentCamera.
     */
    override fun initView() {
        getExtraData()
        viewToolbarTitle.imgDropDown.toGone()
        viewToolbarTitle.tvTitle.text = viewModel.currentCamera?.carPlate
        // When the screen was opened from the home tab, going back also selects that tab in
        // MainActivity.
        imbToolBarLeft.setOnClickListener {
            pop()
            if (isFromHomeTab) {
                (activity as MainActivity).makeHomeTabSelected()
            }
        }
        imgToolBaRight.setOnClickListener {
            start(
                CamMapFragment.newInstance(viewModel.currentCamera!!, viewModel.uuidEvent),
                ISupportFragment.SINGLETASK
            )
        }
        viewModel.intiDataCam()
        initCamView()
    }
    private fun getExtraData() {
        viewModel.currentCamera = arguments?.getParcelable<VehiclesVMS>(KEY_DATA)
        isFromHomeTab = arguments?.getBoolean(KEY_DATA_SOURCE, false) ?: false
    }

    private fun initCamView() {
        viewDividers = mutableListOf(viewDividerHorizontal, viewDividerVertical)
        // With no stream URLs an error toast is shown and nothing is built, so playerViews and
        // players stay uninitialised.
        if (viewModel.urlsVideos.isEmpty()) {
            Toasty.error(requireContext(), R.string.CameraInvalid, Toast.LENGTH_LONG).show()
            return
        }
        playerViews = mutableListOf()
        players = mutableListOf()
        playerViews.add(videoPlayerView1)
        playerViews.add(videoPlayerView2)
        playerViews.add(videoPlayerView3)
        playerViews.add(videoPlayerView4)
        // Labels follow the grid position; the two-URL case below relabels the third view to match
        // its stream number.
        videoPlayerView1.findViewById<TextView>(R.id.tvChanel).text = "CH1"
        videoPlayerView2.findViewById<TextView>(R.id.tvChanel).text = "CH2"
        videoPlayerView3.findViewById<TextView>(R.id.tvChanel).text = "CH3"
        videoPlayerView4.findViewById<TextView>(R.id.tvChanel).text = "CH4"

        // The second argument is the child index used to reinsert the view on exit: 0 for views 1
        // and 3, 1 for views 2 and 4.
        videoPlayerView1.findViewById<ImageButton>(R.id.imbFullScreenMode).setOnClickListener {
            onTappedToChangedViewMode(videoPlayerView1, 0)
        }
        videoPlayerView2.findViewById<ImageButton>(R.id.imbFullScreenMode).setOnClickListener {
            onTappedToChangedViewMode(videoPlayerView2, 1)
        }
        videoPlayerView3.findViewById<ImageButton>(R.id.imbFullScreenMode).setOnClickListener {
            onTappedToChangedViewMode(videoPlayerView3, 0)
        }
        videoPlayerView4.findViewById<ImageButton>(R.id.imbFullScreenMode).setOnClickListener {
            onTappedToChangedViewMode(videoPlayerView4, 1)
        }

        // Removals run from the highest index down so earlier indices stay valid. With two URLs,
        // removing 3 then 1 leaves [view1, view3], so view3 plays urlsVideos[1]. More than three
        // URLs keeps all four views, and only the first four URLs are played.
        when (viewModel.urlsVideos.size) {
            1 -> {
                playerViews.removeAt(3)
                playerViews.removeAt(2)
                playerViews.removeAt(1)
                videoPlayerView4.toGone()
                videoPlayerView3.toGone()
                videoPlayerView2.toGone()
                lnSecond.toGone()
                viewDividerHorizontal.toGone()
                viewDividerVertical.toGone()
                viewDividers.clear()
            }
            2 -> {
                playerViews.removeAt(3)
                playerViews.removeAt(1)
                videoPlayerView4.toGone()
                videoPlayerView2.toGone()
                viewDividerVertical.toGone()
                viewDividers.removeAt(1)
                videoPlayerView3.findViewById<TextView>(R.id.tvChanel).text = "CH2"
            }
            3 -> {
                playerViews.removeAt(3)
                videoPlayerView4.toGone()
                viewDividerVertical.toGone()
                viewDividers.removeAt(1)
            }
        }
        // Each remaining view gets a player for the URL at the same index, so players ends up in
        // playerViews order.
        playerViews.forEachIndexed { index, playerView ->
            playerView.setControllerVisibilityListener(this)
            playerView.setErrorMessageProvider(PlayerErrorMessageProvider(requireContext()))
            initPlayer(playerView, viewModel.urlsVideos[index])
        }
        isCreatedPlayerViews = true
    }


    /**
     * Holds the row the full-screen view came from and its child index there, for
     * onExitFullScreen.
     */
    private var revertBeforeFullScreen: Pair<LinearLayout, Int>? = null
    private var isFullScreen = false
    /**
     * The same button toggles both ways, based on isFullScreen rather than on which view was
     * tapped.
     */
    private fun onTappedToChangedViewMode(playerView: PlayerView, indexOfParent: Int) {
        if (isFullScreen) onExitFullScreen() else onEnterFullScreen(playerView, indexOfParent)
    }

    private fun onEnterFullScreen(playerView: PlayerView, indexOfParent: Int) {
        if (isFullScreen) return
        isFullScreen = true
        this.currentPlayerViewFullScreen = playerView
        // The parent is saved before removeFromSuperView, since the view no longer has it
        // afterwards.
        val parent = playerView.parent as LinearLayout
        this.revertBeforeFullScreen =
            Pair(parent, indexOfParent)
        updateAppByStateViewMode(true)
        appBarLayout.toGone()
        lnParent.toGone()
        // MATCH_PARENT in parentView makes the single stream fill the screen while the grid
        // container lnParent is hidden.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        playerView.findViewById<ImageButton>(R.id.imbFullScreenMode)
            .setImageResource(R.drawable.ic_baseline_fullscreen_exit_24)
        playerView.removeFromSuperView()
        parentView.addView(playerView, params)
        // Only the other views are paused; their players are not released, so they can resume on
        // exit.
        playerViews.forEach {
            if (it != playerView) {
                it.onPause()
            }
        }

        viewDividers.forEach { view ->
            view.toGone()
        }
        // Tries to turn audio on for this channel; if the view's player is not a SimpleExoPlayer,
        // the method returns here and the volume stays at 0.
        onEnableAudioTracker(
            true,
            (this.currentPlayerViewFullScreen?.player as? SimpleExoPlayer) ?: return)
        (this.currentPlayerViewFullScreen?.player as? SimpleExoPlayer)?.volume = 1.0f
    }

    private fun onExitFullScreen() {
        if (!isFullScreen) return
        this.isFullScreen = false
        updateAppByStateViewMode(false)
        appBarLayout.toVisible()
        lnParent.toVisible()
        currentPlayerViewFullScreen?.apply {
            // Without a saved position the whole method returns here, before the view is moved
            // back.
            val revert = this@ExoCamLiveFragment.revertBeforeFullScreen ?: return
            this.findViewById<ImageButton>(R.id.imbFullScreenMode).setImageResource(R.drawable.ic_baseline_fullscreen_24)
            removeFromSuperView()
            // Zero width with weight 1 gives the view an equal share of the row, matching its
            // sibling.
            val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            params.weight = 1f
            // Reinserting at the saved index keeps the original left/right order in the row.
            revert.first.addView(this, revert.second, params)
            (this.player as? SimpleExoPlayer)?.let {
                onEnableAudioTracker(false, it)
                it.volume = 0f
            }
            viewDividers.forEach { view ->
                view.toVisible()
            }
            this@ExoCamLiveFragment.currentPlayerViewFullScreen = null
            this@ExoCamLiveFragment.revertBeforeFullScreen = null
            playerViews.forEach {
                it.onResume()
            }
        }
    }

    /**
     * Resumes only the full-screen view when one is open, so the paused grid views stay paused
     * behind it.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        viewModel.startCountTime()
        if (isFullScreen) {
            updateAppByStateViewMode(true)
            currentPlayerViewFullScreen?.apply {
                onResume()
                player?.playWhenReady = true
            }
        } else {
            // Guarded because playerViews is never assigned when initCamView returned early.
            if (isCreatedPlayerViews) {
                playerViews.forEach {
                    it.onResume()
                    it.player?.playWhenReady = true
                }
            }
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        viewModel.stopCountTime()
        if (isCreatedPlayerViews) {
            playerViews.forEach {
                it.onPause()
                it.player?.playWhenReady = false
            }
        }
    }

    private fun updateAppByStateViewMode(isFullScreenMode: Boolean) {
        // Full screen forces landscape, hides the status and navigation bars in sticky immersive
        // mode and hides MainActivity's bottom bar. Leaving it clears the flags and gives
        // orientation back to the user.
        if (isFullScreenMode) requireActivity().apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            (requireActivity() as MainActivity).setVisibilityBottomBar(false)
        } else requireActivity().apply {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            (requireActivity() as MainActivity).setVisibilityBottomBar(true)
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(CamLiveViewModel::class.java)
    }

    override fun observeViewModel() {

    }

    /**
     * Restores the system UI before the view goes away so the activity is not left in landscape
     * and immersive mode. Players are released only if initCamView got far enough to create the
     * list.
     */
    override fun onDestroyView() {
        if (isFullScreen) updateAppByStateViewMode(false)
        super.onDestroyView()
        if (::players.isInitialized) {
            players.forEach { it.release() }
        }
        Jzvd.releaseAllVideos()
    }

    override fun onVisibilityChange(visibility: Int) {

    }

    private fun initPlayer(playerView: PlayerView, urlPlay: String) {
        // Renderer 1 stays disabled until the view goes full screen
        val parameters = DefaultTrackSelector.ParametersBuilder(requireContext())
            .setRendererDisabled(1, true)
            .build()
        // Each player has its own track selector, so onEnableAudioTracker can change one stream
        // without touching the others.
        val trackSelector = DefaultTrackSelector(requireContext())
        trackSelector.parameters = parameters

        val renderersFactory = App.shared.buildRenderersFactory(false)!!

        val mediaSourceFactory = DefaultMediaSourceFactory(requireContext())
        // Buffers are held at 50000 ms minimum and maximum, and playback starts, or restarts after
        // a rebuffer, once 1000 ms is loaded.
        val loadControl: LoadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                50000,
                50000,
                1000,
                1000
            )
            .build()

        val player = SimpleExoPlayer.Builder(requireContext(), renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()
        // Passing false means the player does not manage audio focus, so several streams can play
        // at once.
        player.setAudioAttributes(AudioAttributes.DEFAULT, false)
        // Starts muted; only the full-screen path raises the volume to 1.
        player.volume = 0f
        player.playWhenReady = true
        val uri = Uri.parse(urlPlay)
        // Passing true resets the position, so playback starts from the start of the single item.
        player.setMediaItems(createMediaItems(uri), true)
        player.prepare()
        playerView.player = player
        playerView.setPlaybackPreparer(this)
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
        // Appended here so its index matches the view's index in playerViews.
        players.add(player)
    }

    class PlayerErrorMessageProvider(val context: Context)
        : ErrorMessageProvider<ExoPlaybackException> {
        /**
         * Logs the error and posts a toast on the main thread, because this can be called off the
         * main thread. The returned pair holds 0 and the same message for the view to show.
         */
        override fun getErrorMessage(e: ExoPlaybackException): Pair<Int, String> {
            Timber.e(e)
            val stringError: String = context.getString(R.string.error_player)
            Observable.just(true).observeOn(AndroidSchedulers.mainThread())
                .subscribe { Toasty.error(context, stringError, Toast.LENGTH_LONG).show() }
            return Pair.create(0, stringError)
        }
    }

    /**
     * Enabling checks the camera's per-channel audio flag first; a null camera counts as not
     * allowed, and a player not found in players skips the check.
     */
    private fun onEnableAudioTracker(isEnable: Boolean, player: SimpleExoPlayer) {
        if (isEnable) {
            // Channel index is the player's position in players. With two URLs, the player in
            // view3 has index 1.
            val index = players.withIndex().firstOrNull { it.value == player }?.index
            if (index != null) {
                val isAllowEnableAudio = viewModel.currentCamera?.isAudioEnable(index) ?: false
                Timber.d("XXXXXX---isAllowEnableAudio-Channel($index)-$isAllowEnableAudio")
                if (!isAllowEnableAudio) return
            }
        }
        // A fresh builder starts from default parameters, so enabling clears the renderer 1
        // disable set in initPlayer, and disabling sets it again.
        val parameters = DefaultTrackSelector.ParametersBuilder(requireContext())
        if (!isEnable)
            parameters.setRendererDisabled(1, true)
        val trackSelector = (player.trackSelector as? DefaultTrackSelector)
        trackSelector?.setParameters(parameters.build())
    }

    private fun createMediaItems(uri: Uri): List<MediaItem> {
        // One item covering the whole source, clipped from 0 to C.TIME_END_OF_SOURCE.
        return mutableListOf(
            MediaItem.Builder()
                .setUri(uri)
                .setMimeType(null)
                .setSubtitles(null)
                .setClipStartPositionMs(0L)
                .setClipEndPositionMs(C.TIME_END_OF_SOURCE)
                .build()
        )
    }
    override fun preparePlayback() {

    }
}
