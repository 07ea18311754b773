/*
 * Shows the home page of the app guide from layout guide_app_home_fragment without a view model,
 * so baseViewModel returns null and the view-model hooks do nothing. Once the view exists,
 * initView hooks the toolbar's left button to configureBackToPrevious, sets the toolbar title and
 * hides the title's dropdown arrow.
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

class GuideHomeFragment : BaseSupportFragment() {

    companion object {
        fun newInstance(): GuideHomeFragment {
            return GuideHomeFragment()
        }
    }

    override fun baseViewModel(): BaseViewModel? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.guide_app_home_fragment
    }

    override fun initializeViewModel() {
    }

    override fun initView() {
        // view!! throws if initView runs before the view is created or after it is destroyed.
        val imbToolBarLeft = view!!.findViewById<AppCompatImageButton>(R.id.imbToolBarLeft)
        configureBackToPrevious(imbToolBarLeft)
        // The title joins two string resources with "- " and no space before the dash, giving the
        // guide name, a dash, then the section name.
        view!!.findViewById<MenuTitleView>(R.id.viewToolbarTitle).tvTitle.text =
            getString(R.string.AppGuile) + "- " + getString(R.string.HomeTitle)
        view!!.findViewById<MenuTitleView>(R.id.viewToolbarTitle).imgDropDown.toGone()
        intViewData()
    }

    override fun observeViewModel() {
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    private fun intViewData() {

    }

}
