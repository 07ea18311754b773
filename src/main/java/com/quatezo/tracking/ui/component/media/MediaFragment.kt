/*
 * Shows a list of media options and opens the photo, video or live-camera screens in single-task
 * mode. initializeViewModel creates the view model, and initView then sets up the toolbar and
 * builds the list adapter from the view model's items. A tap looks up the item type by its
 * position and starts the matching screen. navigateToCamLive first runs the view model's login
 * step and opens the live screen only if that step succeeds.
 */
package com.quatezo.tracking.ui.component.media

import androidx.recyclerview.widget.LinearLayoutManager

import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.commons.CommonsAdapter1
import com.quatezo.tracking.ui.component.media.preview.PreviewVideoFragment
import com.quatezo.tracking.ui.component.media.stream.CamLiveFragment
import com.quatezo.tracking.ui.component.photos.main.PhotosFragment
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import kotlinx.android.synthetic.main.media_fragment.*
import me.yokeyword.fragmentation.ISupportFragment
import timber.log.Timber

class MediaFragment : BaseSupportFragment() {
    companion object {
        fun newInstance() = MediaFragment()
    }

    /**
     * This is set in initializeViewModel. configureOptionView reads it, so reading it before that
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MediaViewModel

    private var mAdapter: CommonsAdapter1? = null

    override fun baseViewModel() = viewModel
    override fun getLayoutId() = R.layout.media_fragment
    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(MediaViewModel::class.java)
    }

    override fun initView() {
        viewToolbarTitle.imgDropDown.toGone()
        viewToolbarTitle.tvTitle.text = getString(R.string.ListCamera)

        imbToolbarRightImages.setOnClickListener {
            start(PhotosFragment.newInstance(false), ISupportFragment.SINGLETASK)
        }

        imbToolbarRightVideo.setOnClickListener {
            start(PreviewVideoFragment.newInstance(), ISupportFragment.SINGLETASK)
        }

        configureOptionView()
    }

    /**
     * Left empty, so nothing here observes the view model.
     */
    override fun observeViewModel() {
    }

    private fun configureOptionView() {
        mediaRV.layoutManager = LinearLayoutManager(context)

        mediaRV.addSeparator(context, R.drawable.separator_style_trip)

        // The adapter gets a copy of items, while the click handler indexes viewModel.items, so
        // both lists must keep the same order and length.
        mAdapter = CommonsAdapter1(viewModel.items.toMutableList()).also {
            it.setOnItemClickListener { _, _, position ->
                when (viewModel.items[position].itemType) {
                    MediaModel.ItemType.PreviewPhotos -> {
                        start(PhotosFragment.newInstance(false), ISupportFragment.SINGLETASK)
                    }
                    MediaModel.ItemType.PreviewVideo -> {
                        start(PreviewVideoFragment.newInstance(), ISupportFragment.SINGLETASK)
                    }
                    else -> {
                    }
                }
            }
        }

        mediaRV.adapter = mAdapter
    }

     fun navigateToCamLive(item: VehiclesVMS) {
         // Errors are only logged, and the subscription is added to compositeDisposable.
         viewModel.loginWithVMSIfNeeded(item).uiNetworkScheduler().subscribe({
             start(CamLiveFragment.newInstance(item, true), ISupportFragment.SINGLETASK)
         }, {
             Timber.e(it)
         }).track(compositeDisposable)
     }
}
