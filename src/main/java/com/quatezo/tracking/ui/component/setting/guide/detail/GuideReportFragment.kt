/*
 * Shows the report page of the app guide from layout guide_app_report_fragment with no view model,
 * so baseViewModel returns null and initializeViewModel and observeViewModel do nothing. initView
 * sets up the shared toolbar with back handling on the left button, a title naming the report
 * section and a hidden dropdown arrow.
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

class GuideReportFragment : BaseSupportFragment() {

    companion object {
        fun newInstance(): GuideReportFragment {
            return GuideReportFragment()
        }
    }

    override fun baseViewModel(): BaseViewModel? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.guide_app_report_fragment
    }

    override fun initializeViewModel() {
    }

    override fun initView() {
        val imbToolBarLeft = view!!.findViewById<AppCompatImageButton>(R.id.imbToolBarLeft)
        configureBackToPrevious(imbToolBarLeft)
        // The text is built as the AppGuile string, then "- ", then the ReportTitle string, so no
        // space appears before the dash.
        view!!.findViewById<MenuTitleView>(R.id.viewToolbarTitle).tvTitle.text =
            getString(R.string.AppGuile) + "- " + getString(R.string.ReportTitle)
        view!!.findViewById<MenuTitleView>(R.id.viewToolbarTitle).imgDropDown.toGone()
        intViewData()
    }

    override fun observeViewModel() {
    }

    /**
     * Returns a horizontal animator for this fragment's enter and exit transitions.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    private fun intViewData() {

    }

}
