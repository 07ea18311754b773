/*
 * Shows the app guide as a list with one row per guide topic and opens that topic's screen when a
 * row is tapped. It has no view model, so it only builds its views. initView sets up the back
 * button, the title and the RecyclerView's separator and layout manager. It then calls
 * intViewData, which attaches the adapter and the click handling.
 */
package com.quatezo.tracking.ui.component.setting.guide

import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.commons.CommonsAdapter1
import com.quatezo.tracking.ui.component.setting.guide.detail.GuideHomeFragment
import com.quatezo.tracking.ui.component.setting.guide.detail.GuidePhotosFragment
import com.quatezo.tracking.ui.component.setting.guide.detail.GuideReportFragment
import com.quatezo.tracking.ui.component.setting.guide.detail.GuideTripsFragment
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuTitleView
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class GuideAppFragment : BaseSupportFragment() {
    lateinit var mAdapter: CommonsAdapter1
    override fun baseViewModel(): BaseViewModel? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.guide_app_fragment
    }

    override fun initializeViewModel() {

    }

    override fun observeViewModel() {

    }

    companion object {
        fun newInstance(): GuideAppFragment {
            return GuideAppFragment()
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    /**
     * Each view is looked up again with requireView, so this must run after the fragment's view
     * exists.
     */
    override fun initView() {
        configureBackToPrevious(requireView().findViewById<AppCompatImageButton>(R.id.imbToolBarLeft))
        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).tvTitle.text =
            getString(R.string.AppGuile)
        // The shared title view has a dropdown arrow, which is hidden because this screen has no
        // menu.
        requireView().findViewById<MenuTitleView>(R.id.viewToolbarTitle).imgDropDown.toGone()
        requireView().findViewById<RecyclerView>(R.id.guideRV).addSeparator(requireContext())
        requireView().findViewById<RecyclerView>(R.id.guideRV).layoutManager =
            LinearLayoutManager(requireContext())
        intViewData()
    }

    private fun intViewData() {
        mAdapter = CommonsAdapter1(GuideAppModel.items).apply {
            // The lambda runs only on a tap, after mAdapter has been assigned, so it can read
            // mAdapter.
            setOnItemClickListener { _, _, position ->
                val item = mAdapter.getItem(position) as GuideAppModel.ItemCell
                val fragment = when (item.type) {
                    GuideAppModel.GuideType.Home -> {
                        GuideHomeFragment.newInstance()
                    }
                    GuideAppModel.GuideType.Trips -> {
                        GuideTripsFragment.newInstance()
                    }
                    GuideAppModel.GuideType.Photos -> {
                        GuidePhotosFragment.newInstance()
                    }
                    else -> {
                        GuideReportFragment.newInstance()
                    }
                }
                // SINGLETASK reuses a guide screen that is already on the stack instead of adding
                // a second copy.
                start(fragment, ISupportFragment.SINGLETASK)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.guideRV).adapter = mAdapter
    }
}
