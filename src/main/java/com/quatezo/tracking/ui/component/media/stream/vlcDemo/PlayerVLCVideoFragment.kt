/*
 * Fragment that hosts a VLCPlayerView, starts an RTSP stream in it when its view is set up, and
 * releases the player when the view is torn down. The view model comes from the injected factory
 * and is exposed through baseViewModel. It observes nothing.
 */
package com.quatezo.tracking.ui.component.media.stream.vlcDemo

import com.quatezo.tracking.R
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.media.stream.vlc.VLCPlayerView

class PlayerVLCVideoFragment : BaseSupportFragment() {
    override fun baseViewModel(): PlayerVLCVideoViewModel {
        return viewModel
    }

    /**
     * Set only in initializeViewModel; reading it before then throws.
     */
    lateinit var viewModel: PlayerVLCVideoViewModel

    private val layoutId = R.layout.fragment_vlc_video

    companion object {
        fun newInstance(): PlayerVLCVideoFragment {
            return PlayerVLCVideoFragment()
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        initPlayer()
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(PlayerVLCVideoViewModel::class.java)
    }

    override fun observeViewModel() {
    }

    /**
     * The player is released before super, while the view and player can still be found; the safe
     * calls skip the release when there is no view.
     */
    override fun onDestroyView() {
        view?.findViewById<VLCPlayerView>(R.id.myPlayer)?.releasePlayer()
        super.onDestroyView()
    }

    private fun initPlayer() {
        // Needs the fragment's view to exist, or the non-null assertion throws.
        val player = view!!.findViewById<VLCPlayerView>(R.id.myPlayer)
        player.playUrl("rtsp://203.0.113.10:6604/STREAM_TOKEN")
    }

}
