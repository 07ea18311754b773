/*
 * Shows the photos page of the app guide from layout guide_app_photo_fragment and needs no view
 * model, so baseViewModel returns null. initView only sets up the toolbar: the left button goes to
 * configureBackToPrevious, the title names the photos section and the dropdown arrow is hidden.
 */
package com.quatezo.tracking.ui.component.setting.guide.detail

import androidx.appcompat.widget.AppCompatImageButton
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuTitleView
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

class GuidePhotosFragment : BaseSupportFragment() {

    companion object {
        fun newInstance(): GuidePhotosFragment {
            return GuidePhotosFragment()
        }
    }

    override fun baseViewModel(): BaseViewModel? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.guide_app_photo_fragment
    }

    override fun initializeViewModel() {
    }

    override fun initView() {
        val imbToolBarLeft = view!!.findViewById<AppCompatImageButton>(R.id.imbToolBarLeft)
        configureBackToPrevious(imbToolBarLeft)
        // Each findViewById call here uses view!!, which throws if the fragment has no view at
        // that moment, and the same MenuTitleView is looked up twice.
        view!!.findViewById<MenuTitleView>(R.id.viewToolbarTitle).tvTitle.text =
            getString(R.string.AppGuile) + "- " + getString(R.string.PhotosTitle)
        view!!.findViewById<MenuTitleView>(R.id.viewToolbarTitle).imgDropDown.toGone()
        intViewData()
    }

    override fun observeViewModel() {
    }

    /**
     * Pages slide horizontally when this fragment is pushed or popped.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    private fun intViewData() {

    }

}
