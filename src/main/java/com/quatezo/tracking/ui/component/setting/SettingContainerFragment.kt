/*
 * Hosts the settings tab as a container that inflates a layout holding a single frame. On its
 * first lazy initialisation it places a SettingFragment in that frame as the root child.
 */
package com.quatezo.tracking.ui.component.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quatezo.tracking.R
import com.quatezo.tracking.ui.base.main.BaseMainFragment
import com.quatezo.tracking.ui.component.setting.main.SettingFragment

class SettingContainerFragment : BaseMainFragment() {
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.container_home_fragment, container, false)

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
    
        // The check stops a second root being added when a SettingFragment child already exists,
        // for example after the fragment state is restored.
        if (findChildFragment(SettingFragment::class.java) == null) {
            loadRootFragment(
                R.id.fl_first_container,
                SettingFragment.newInstance()
            )
        }
    }
    
    companion object {
        fun newInstance(): SettingContainerFragment {
            val args = Bundle()
            val fragment = SettingContainerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
