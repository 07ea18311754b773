/*
 * Shows a pager of full-size photos, a horizontal snapping thumbnail strip kept on the same index,
 * and an "n/total" counter in the toolbar. Callers pass the photo list, the starting index and the
 * plate through newInstance, and initView reads them back before building both adapters. Snapping
 * the strip moves the pager. Selecting a pager page updates positionWillFocusing, which refreshes
 * the counter and is the index the strip scrolls to. Both listeners are detached in onDestroyView.
 */
package com.quatezo.tracking.ui.component.photos.detail

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.downloading.DownloadingFragment
import com.quatezo.tracking.ui.component.photos.detail.adapter.ImageBottomAdapter
import com.quatezo.tracking.ui.component.photos.detail.custom.HackyViewPager
import com.quatezo.tracking.ui.component.photos.detail.custom.LinearEdgeDecoration
import com.quatezo.tracking.ui.component.photos.main.PhotosModel
import com.quatezo.tracking.utils.extension.getScreenSize
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toPx
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuTitleView
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import timber.log.Timber

class PhotoDetailFragment : BaseSupportFragment() {
    companion object {
        private const val KEY_PASS_DATA = "PhotoDetailFragment_pass_data_source"
        private const val KEY_PASS_INDEX_FOCUSING =
            "PhotoDetailFragment_pass_data_index"
        private const val KEY_PASS_PLATE_VEHICLE =
            "PhotoDetailFragment_pass_data_plate_vehicle"
        fun newInstance(
            source: ArrayList<PhotosModel.PhotoSource>,
            positionWillFocusing: Int,
            plateVehicle: String
        ): PhotoDetailFragment {
            val fragment = PhotoDetailFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(KEY_PASS_DATA, source)
            bundle.putInt(KEY_PASS_INDEX_FOCUSING, positionWillFocusing)
            bundle.putString(KEY_PASS_PLATE_VEHICLE, plateVehicle)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Its setter refreshes the counter on every assignment, including the first one in
     * getExtraData. updatePosition reads sourceData and the view, so this field may only be
     * assigned after sourceData is set and the view exists.
     */
    private var positionWillFocusing = -1
        set(value) {
            field = value
            updatePosition()
        }
    private lateinit var pagerAdapter: PhotoDetailAdapter
    private lateinit var sourceData: ArrayList<PhotosModel.PhotoSource>
    private lateinit var bottomAdapter: ImageBottomAdapter
    private var plateVehicle: String? = null
    override fun getLayoutId(): Int {
        return R.layout.photos_detail_fragment
    }

    override fun initView() {
        getExtraData()
        // getExtraData must run first, because the title, both adapters and the starting page all
        // use the values it reads.
        configureBackToPrevious(requireView().findViewById<AppCompatImageButton>(R.id.imbToolBarLeft))
        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).imgDropDown.toGone()
        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).tvTitle.text =
            plateVehicle

        pagerAdapter = PhotoDetailAdapter(plateVehicle, sourceData,childFragmentManager)


        requireView().findViewById<HackyViewPager>(R.id.viewPager).adapter = pagerAdapter
        // Passing false jumps straight to the requested photo without a scroll animation.
        requireView().findViewById<HackyViewPager>(R.id.viewPager)
            .setCurrentItem(positionWillFocusing, false)


        requireView().findViewById<GravitySnapRecyclerView>(R.id.rvPhotos).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        // The strip uses the same list as the pager, so a thumbnail position and a page position
        // always refer to the same photo.
        bottomAdapter = ImageBottomAdapter(sourceData)


        requireView().findViewById<GravitySnapRecyclerView>(R.id.rvPhotos).adapter =
            bottomAdapter
        applyDecoration()

        // The listener receives the snapped adapter position, and the pager follows it with
        // animation. The resulting page selection then stores that index in positionWillFocusing.
        requireView().findViewById<GravitySnapRecyclerView>(R.id.rvPhotos).setSnapListener {
            Timber.e("rvPhotosPosition: $it")
            requireView().findViewById<HackyViewPager>(R.id.viewPager)?.setCurrentItem(it, true)
        }
        requireView().findViewById<HackyViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // This runs repeatedly while a page is dragged. It keeps the strip on the last
                    // selected index, not the one being scrolled to, so the strip catches up only
                    // once onPageSelected has updated the field.
                    requireView().findViewById<GravitySnapRecyclerView>(R.id.rvPhotos)
                        ?.scrollToPosition(positionWillFocusing)
                }

                override fun onPageSelected(position: Int) {
                    Timber.e("viewPagerPosition: $position")

                    positionWillFocusing = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        // Aligns the strip with the pager's starting page.
        requireView().findViewById<GravitySnapRecyclerView>(R.id.rvPhotos)
            .scrollToPosition(positionWillFocusing)

        requireView().findViewById<FloatingActionButton>(R.id.floatingDownload).setOnClickListener {
            // launch mode 2: single task
            start(DownloadingFragment.newInstance(), 2)
        }
    }

    /**
     * Clears existing decorations before adding a new one, so repeated calls don't stack padding.
     * It always removes index 0 because the remaining decorations shift down after each removal,
     * while the loop count is read once at the start.
     */
    private fun applyDecoration() {
        for (i in 0 until requireView().findViewById<GravitySnapRecyclerView>(R.id.rvPhotos).itemDecorationCount) {
            requireView().findViewById<GravitySnapRecyclerView>(R.id.rvPhotos)
                .removeItemDecorationAt(0)
        }
        // The value is half of the sum of getScreenSize().first and toPx(10f). For example, 1080
        // and 30 give 555. The same value is passed for the first two arguments, with 0 as the
        // third.
        val edgeEnd =
            ((requireContext().getScreenSize().first + requireContext().toPx(10f)) / 2).toInt()
        requireView().findViewById<GravitySnapRecyclerView>(R.id.rvPhotos).addItemDecoration(
            LinearEdgeDecoration(
                edgeEnd,
                edgeEnd,
                0
            )
        )
    }

    /**
     * Shows the position counting from one, so index 0 of 12 photos reads "1/12".
     */
    private fun updatePosition() {
        requireView().findViewById<TextView>(R.id.tvToolBaRight).text =
            "${positionWillFocusing + 1}/${sourceData.size}"
    }

    /**
     * This relies on newInstance having set the arguments. If the photo list is missing, !! throws
     * here. If the arguments are null, sourceData stays uninitialised and creating the adapters
     * fails. A missing index defaults to 0.
     */
    private fun getExtraData() {
        val bundle = arguments
        bundle?.run {
            sourceData = this.getParcelableArrayList(KEY_PASS_DATA)!!
            positionWillFocusing = this.getInt(KEY_PASS_INDEX_FOCUSING, 0)
            plateVehicle = getString(KEY_PASS_PLATE_VEHICLE)
        }
    }

    /**
     * This screen has no view model, so the view-model hooks below do nothing.
     */
    override fun baseViewModel(): BaseViewModel? {
        return null
    }

    override fun initializeViewModel() {

    }

    override fun observeViewModel() {

    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    /**
     * The listeners are removed before super so that no snap or page callback calls requireView
     * once the view is being torn down.
     */
    override fun onDestroyView() {
        requireView().findViewById<GravitySnapRecyclerView>(R.id.rvPhotos).setSnapListener(null)
        requireView().findViewById<HackyViewPager>(R.id.viewPager).clearOnPageChangeListeners()
        super.onDestroyView()
    }
}
