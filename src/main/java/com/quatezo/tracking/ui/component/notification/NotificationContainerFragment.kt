/*
 * Container fragment that inflates a frame layout and, on lazy initialisation, puts
 * NotificationHistoryFragment into it as the root child. Navigation inside the notification tab
 * then happens within this container.
 */
package com.quatezo.tracking.ui.component.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quatezo.tracking.R
import com.quatezo.tracking.ui.base.main.BaseMainFragment
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryFragment

class NotificationContainerFragment : BaseMainFragment() {
    companion object {
        fun newInstance(): NotificationContainerFragment {
            // The arguments bundle is empty but is still attached.
            val args = Bundle()
            val fragment = NotificationContainerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.container_home_fragment, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // If a history fragment is already a child, it is kept, so a second one is not stacked on
        // top of it.
        if (findChildFragment(NotificationHistoryFragment::class.java) == null) {
            loadRootFragment(R.id.fl_first_container, NotificationHistoryFragment.newInstance())
        }
    }
}
