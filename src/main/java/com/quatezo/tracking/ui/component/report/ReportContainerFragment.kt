/*
 * Hosts the report screen inside a container layout. The view it creates is only the empty
 * container. The report itself is added later, during lazy initialization, as the root child
 * fragment.
 */
package com.quatezo.tracking.ui.component.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quatezo.tracking.R
import com.quatezo.tracking.ui.base.main.BaseMainFragment
import com.quatezo.tracking.ui.component.report.main.ReportFragment

/**
 * Container that hosts the report screen.
 *
 * See [loadRootFragment]
 */
class ReportContainerFragment : BaseMainFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.container_home_fragment, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // A ReportFragment is loaded only when none is already among the child fragments, so
        // repeated initialization never stacks a second root.
        if (findChildFragment(ReportFragment::class.java) == null) {
            loadRootFragment(R.id.fl_first_container, ReportFragment.newInstance())
        }
    }

    companion object {
        /**
         * Return a new instance
         */
        fun newInstance(): ReportContainerFragment {
            // The arguments are an empty bundle, so nothing is passed in.
            val args = Bundle()
            val fragment = ReportContainerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
