/*
 * Plays up to four camera streams for one vehicle in a grid and lets the user expand any one of
 * them to full screen. The arguments from newInstance are read into the view model, which supplies
 * the stream URLs; initCamView then trims the four player views and the row and divider lists to
 * match the URL count. The trimmed lists are shared state for the full-screen toggle and the
 * visibility hooks, which stop, play and mute players by walking them. The lifecycle hooks touch
 * the players only after isCreatedPlayerViews is set, so a camera with no URLs never reaches them.
 */
package com.quatezo.tracking.ui.component.media.stream

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.WindowCompat

import com.google.android.material.appbar.AppBarLayout
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.media.cam.track.CamMapFragment
import com.quatezo.tracking.ui.component.media.stream.vlc.VLCPlayerView
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuTitleView

import es.dmoral.toasty.Toasty

import me.yokeyword.fragmentation.ISupportFragment

class CamLiveFragment : BaseSupportFragment() {
    private val layoutId = R.layout.cam_live_fragment
    /**
     * The player currently expanded, or null in grid mode; onEnableAudioTracker uses it to pick
     * which channel's audio to switch.
     */
    private var currentPlayerViewFullScreen: VLCPlayerView? = null

    private var isFullScreen = false
    private var isFromHomeTab = false
    /**
     * Set only at the end of a successful initCamView; guards every later access to the lateinit
     * playerViews.
     */
    private var isCreatedPlayerViews = false

    /**
     * After initCamView this holds only the players in use, in the order their URLs are assigned.
     */
    lateinit var playerViews : MutableList<VLCPlayerView>
    private lateinit var viewDividers : MutableList<View>
    private lateinit var viewVideoStack : MutableList<View>
    private lateinit var viewModel: CamLiveViewModel

    companion object {
        /**
         * The camera and the source flag go into the arguments bundle, so getExtraData can read
         * them back when the view is built.
         */
        fun newInstance(camera : VehiclesVMS, isFromHomeTab : Boolean = false) : CamLiveFragment {
            val args = Bundle()
            args.putParcelable(KEY_DATA, camera)
            args.putBoolean(KEY_DATA_SOURCE, isFromHomeTab)
            val fragment = CamLiveFragment()
            fragment.arguments = args
            return fragment
        }

        private const val KEY_DATA = "CamLiveFragment_cam_data"
        private const val KEY_DATA_SOURCE = "CamLiveFragment_cam_source"
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Reads the lateinit viewModel, so it throws if initializeViewModel has not run first.
     */
    override fun baseViewModel(): BaseViewModel? {
        return viewModel
    }

    override fun initView() {
        getExtraData()

        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).imgDropDown.toGone()

        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).tvTitle.text = viewModel.currentCamera?.carPlate

        // Back pops this fragment and, when it was opened from the home tab, reselects that tab in
        // MainActivity.
        requireView().findViewById<AppCompatImageButton>(R.id.imbToolBarLeft).setOnClickListener {
            pop()
            if (isFromHomeTab) (requireActivity() as MainActivity).makeHomeTabSelected()
        }

        requireView().findViewById<AppCompatImageButton>(R.id.imgToolBaRight).setOnClickListener {
            // Assumes currentCamera was set from the arguments; the non-null assertion throws
            // otherwise.
            start(CamMapFragment.newInstance(viewModel.currentCamera!!, viewModel.uuidEvent), ISupportFragment.SINGLETASK)
        }

        // Data is prepared before initCamView, which reads urlsVideos to decide how many players
        // to keep.
        viewModel.intiDataCam()
        initCamView()
    }

    private fun initCamView() {
        viewDividers = mutableListOf(
            requireView().findViewById(R.id.viewDividerHorizontal),
            requireView().findViewById(R.id.viewDividerVertical),
        )

        viewVideoStack = mutableListOf(
            requireView().findViewById(R.id.lnFirst),
            requireView().findViewById(R.id.lnSecond)
        )

        // Returning here leaves playerViews uninitialised and isCreatedPlayerViews false, and no
        // full-screen listener is attached.
        if(viewModel.urlsVideos.isEmpty()){
            Toasty.error(requireContext(), R.string.CameraInvalid, Toast.LENGTH_LONG).show()
            return
        }

        playerViews = arrayListOf()
        playerViews.add(requireView().findViewById(R.id.videoPlayerView1))
        playerViews.add(requireView().findViewById(R.id.videoPlayerView2))
        playerViews.add(requireView().findViewById(R.id.videoPlayerView3))
        playerViews.add(requireView().findViewById(R.id.videoPlayerView4))

        requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView1).tvChanel.text = "CH1"
        requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView2).tvChanel.text = "CH2"
        requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView3).tvChanel.text = "CH3"
        requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView4).tvChanel.text = "CH4"

        // Index 0 tells onEnterFullScreen to hide lnSecond, and index 1 to hide lnFirst.
        requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView1)
            .imbFullScreenMode.setOnClickListener {
                onTappedToChangedViewMode(requireView().findViewById(R.id.videoPlayerView1), indexOfParent = 0)
            }

        requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView2)
            .imbFullScreenMode.setOnClickListener {
                onTappedToChangedViewMode(requireView().findViewById(R.id.videoPlayerView2), indexOfParent = 0)
            }

        requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView3)
            .imbFullScreenMode.setOnClickListener {
                onTappedToChangedViewMode(requireView().findViewById(R.id.videoPlayerView3), indexOfParent = 1)
            }

        requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView4)
            .imbFullScreenMode.setOnClickListener {
                onTappedToChangedViewMode(requireView().findViewById(R.id.videoPlayerView4), indexOfParent = 1)
            }

        // Players are removed from the end first, so the indices still to be removed stay valid.
        // With two URLs, removing 3 and then 1 leaves [player1, player3], one per row, and player3
        // is relabelled CH2. With four or more URLs nothing is removed.
        when(viewModel.urlsVideos.size){
            1 ->{
                playerViews.removeAt(3)
                playerViews.removeAt(2)
                playerViews.removeAt(1)
                requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView4).toGone()
                requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView3).toGone()
                requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView2).toGone()
                requireView().findViewById<LinearLayout>(R.id.lnSecond).toGone()
                // Trimming viewVideoStack and viewDividers here keeps onExitFullScreen from
                // showing rows or dividers that this layout hides.
                viewVideoStack.removeAt(1)
                requireView().findViewById<View>(R.id.viewDividerHorizontal).toGone()
                requireView().findViewById<View>(R.id.viewDividerVertical).toGone()
                viewDividers.clear()
            }
            2 ->{
                playerViews.removeAt(3)
                playerViews.removeAt(1)
                requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView4).toGone()
                requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView2).toGone()
                requireView().findViewById<View>(R.id.viewDividerVertical).toGone()
                viewDividers.removeAt(1)
                requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView3).tvChanel.text = "CH2"
            }
            3 ->{
                playerViews.removeAt(3)
                requireView().findViewById<VLCPlayerView>(R.id.videoPlayerView4).toGone()
                requireView().findViewById<View>(R.id.viewDividerVertical).toGone()
                viewDividers.removeAt(1)
            }
        }

        // Position in the trimmed list picks the URL, so player3 plays urlsVideos[1] in the
        // two-stream case. Any URLs past the fourth are never played.
        playerViews.forEachIndexed { index, value ->
            value.playUrl(viewModel.urlsVideos[index])
        }

        isCreatedPlayerViews = true
    }

    private fun onTappedToChangedViewMode(playerView : VLCPlayerView, indexOfParent : Int){
        // Any player's button exits full screen while it is active, not only the expanded
        // player's.
        if (isFullScreen){
            onExitFullScreen()
        }else{
            onEnterFullScreen(playerView, indexOfParent)
        }
    }

    private fun onEnterFullScreen(playerView : VLCPlayerView, indexOfParent: Int){
        if (isFullScreen) return
        isFullScreen = true

        currentPlayerViewFullScreen = playerView
        // Other streams are stopped while one is expanded; onExitFullScreen restarts them.
        playerViews.filter { it != playerView }.forEach { it.stop() }

        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).toGone()
        // The other row is hidden only when both rows are still in use; with one URL, lnSecond is
        // already gone.
        if (viewVideoStack.size > 1){
            if (indexOfParent == 0) requireView().findViewById<LinearLayout>(R.id.lnSecond).toGone()
            else requireView().findViewById<LinearLayout>(R.id.lnFirst).toGone()
        }

        playerViews.filter { it != playerView }.forEach { it.setVisibility(true)}
        viewDividers.forEach { it.toGone() }

        updateAppByStateViewMode(true)

        // The size update is posted 50 ms later, so it runs after the hide and orientation
        // requests made above instead of in the same call.
        Handler().postDelayed({playerView.onViewSizeChanged()}, 50)
        // Audio is turned on only for the expanded player, and only if the camera allows it for
        // that channel.
        onEnableAudioTracker(isEnable = true, currentPlayerViewFullScreen)
    }

    private fun onExitFullScreen(){
        if (!isFullScreen){
            return
        }
        isFullScreen =false

        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).toVisible()
        requireView().findViewById<LinearLayout>(R.id.lnParent).toVisible()

        // Returns early when no player is recorded, after restoring the app bar but before the
        // grid and system UI are restored.
        if (currentPlayerViewFullScreen == null) return

        currentPlayerViewFullScreen?.imbFullScreenMode
            ?.setImageResource(R.drawable.ic_baseline_fullscreen_24)

        playerViews.forEach {
            it.setVisibility(false)
        }

        viewDividers.forEach { it.toVisible() }
        // Only the rows and dividers kept by initCamView are shown again, so the ones removed for
        // fewer URLs stay hidden.
        viewVideoStack.forEach { it.toVisible() }

        // Runs before currentPlayerViewFullScreen is cleared, because it needs that player to find
        // its channel.
        onEnableAudioTracker(isEnable = false, currentPlayerViewFullScreen)

        currentPlayerViewFullScreen = null

        updateAppByStateViewMode(false)

        //re-set audio after back from full screen mode
        playerViews.forEach {
            // Every player returns muted and playing, including those stopped by
            // onEnterFullScreen.
            it.enableAudio(false)
            it.play()
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(CamLiveViewModel::class.java)
    }

    private fun getExtraData(){
        viewModel.currentCamera = arguments?.getParcelable(KEY_DATA)
        isFromHomeTab = (arguments?.getBoolean(KEY_DATA_SOURCE) ?: false)
    }

    /**
     * Restarts the timer and, once the players exist, resumes playback to match the current mode.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        viewModel.startCountTime()

        if (isCreatedPlayerViews)
            playerViews.forEach { it.checkPlayerAttachted() }

        // In full-screen mode the landscape and immersive settings are applied again and only the
        // expanded player is resumed; the others stay stopped.
        if (isFullScreen){
            updateAppByStateViewMode(true)
            currentPlayerViewFullScreen?.play()
        }else{
            if (isCreatedPlayerViews)
                //re-set audio and play back from stop
                playerViews.forEach {
                    it.play()
                    it.enableAudio(false)
                }
        }
    }

    /**
     * Stopping every player while hidden is undone by onSupportVisible.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        //Release Resources
        viewModel.stopCountTime()
        if (isCreatedPlayerViews)
            playerViews.forEach { it.stop() }
    }

    //<editor-fold desc="SusPendPlayAudio">
    private fun updateAppByStateViewMode(isFullScreenMode : Boolean){
        if (isFullScreenMode){
            hideSystemUI()
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            (requireActivity() as MainActivity).setVisibilityBottomBar(false)
        }else{
            showSystemUI()
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_USER
            (requireActivity() as MainActivity).setVisibilityBottomBar(true)
        }
    }

    private fun hideSystemUI() {
        // Enables sticky immersive mode.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().window.setDecorFitsSystemWindows(false)
        }

        requireActivity().window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * Reverses hideSystemUI: decor fits system windows again on R and later, and the legacy flags
     * are cleared.
     */
    private fun showSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true);
        }

        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    override fun onDestroyView() {
        // Leaving the view while expanded would otherwise leave the activity in landscape with the
        // system bars and bottom bar hidden.
        if (isFullScreen){
            updateAppByStateViewMode(false)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        //Release Resources

        if (isCreatedPlayerViews)
            // The players are released in onDestroy, not onDestroyView, and only if initCamView
            // created them.
            playerViews.forEach { it.releasePlayer() }
    }

    private fun onEnableAudioTracker(isEnable : Boolean, player : VLCPlayerView?){
        if (player == null) return

        // The channel is the player's position in the trimmed list, not its CH label. With two
        // URLs, player3 is at index 1, so channel 1 is checked. A player not in the list leaves
        // index null and audio unchanged.
        val index = playerViews.withIndex().find { it.value == player }?.index

        index?.let {
            val checkAudioByCameraData = viewModel.currentCamera?.isAudioEnable(channel = index) ?: false
            player.enableAudio(checkAudioByCameraData && isEnable)
        }
    }

    //</editor-fold>

    override fun observeViewModel() {
    }
}
