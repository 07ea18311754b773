/*
 * Shows the trips page of the app guide from layout guide_app_trip_fragment and has no view model,
 * so baseViewModel returns null. All setup happens in initView, which reads the toolbar views from
 * the fragment's root view: the left button gets back handling, the title names the trips section
 * and the dropdown arrow is hidden.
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

class GuideTripsFragment : BaseSupportFragment() {

    companion object {
        fun newInstance(): GuideTripsFragment {
            return GuideTripsFragment()
        }
    }

    override fun baseViewModel(): BaseViewModel? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.guide_app_trip_fragment
    }

    override fun initializeViewModel() {
    }

    override fun initView() {
        // view!! requires initView to run while the fragment's view exists, and otherwise it
        // throws.
        val imbToolBarLeft = view!!.findViewById<AppCompatImageButton>(R.id.imbToolBarLeft)
        configureBackToPrevious(imbToolBarLeft)
        view!!.findViewById<MenuTitleView>(R.id.viewToolbarTitle).tvTitle.text =
            getString(R.string.AppGuile) + "- " + getString(R.string.TripsTitle)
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
