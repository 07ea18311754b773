/*
 * Hosts the trips-and-report section: the fragment inflates a layout holding a frame container
 * and, once its lazy initialization runs, makes the trip and report menu the root child fragment
 * of that frame.
 */
package com.quatezo.tracking.ui.component.tripsreport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.base.main.BaseMainFragment
import com.quatezo.tracking.ui.component.tripsreport.home.MenuTripAndReportFragment

class TripContainerFragment : BaseMainFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.container_home_fragment, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The lookup keeps a second menu from being stacked on top when a menu child fragment
        // already exists, so the root is loaded only once.
        if (findChildFragment(MenuTripAndReportFragment::class.java) == null) {
            loadRootFragment(
                R.id.fl_first_container, MenuTripAndReportFragment.newInstance()
            )
        }
    }

    companion object {
        fun newInstance(): TripContainerFragment {
            // The arguments bundle is empty; it is attached only so that arguments are never null.
            val args = Bundle()
            val fragment = TripContainerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
