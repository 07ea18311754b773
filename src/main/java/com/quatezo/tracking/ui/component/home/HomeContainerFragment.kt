/*
 * Hosts the home tab. It inflates a container layout and, when the fragment's lazy init runs,
 * places HomeFragment into fl_first_container as the tab's root. Content loading is kept out of
 * onCreateView and happens in onLazyInitView.
 */
package com.quatezo.tracking.ui.component.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.base.main.BaseMainFragment
import com.quatezo.tracking.ui.component.home.detail.HomeFragment

class HomeContainerFragment : BaseMainFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.container_home_fragment, container, false)
    }

    /**
     * If a HomeFragment is already a child, no second root is loaded on top of it.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // HomeFragment is the root of this tab; a restored one is kept instead of stacking another.
        if (findChildFragment(HomeFragment::class.java) == null) {
            loadRootFragment(R.id.fl_first_container, HomeFragment.newInstance())
        }
    }

    companion object {
        fun newInstance(): HomeContainerFragment {
            val fragment = HomeContainerFragment()
            // Arguments are set to an empty bundle rather than left null, so argument reads on
            // this fragment find a bundle.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
