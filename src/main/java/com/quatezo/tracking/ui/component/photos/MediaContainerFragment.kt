/*
 * Hosts either the media screen or the photos screen in a single container. The choice depends on
 * whether the current user's permissions allow viewing the camera. It is made on lazy
 * initialisation, and a screen is loaded only when no child of that class is already present.
 */
package com.quatezo.tracking.ui.component.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.isCanBeViewCamera
import com.quatezo.tracking.ui.base.main.BaseMainFragment
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.ui.component.media.MediaFragment
import com.quatezo.tracking.ui.component.photos.main.PhotosFragment

class MediaContainerFragment : BaseMainFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.container_home_fragment, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // The permission is read when the view is first lazily initialised, not when the fragment
        // is created. Only the screen matching the permission at that moment is loaded.
        if (vcsTracking().userPermissions.isCanBeViewCamera()) {

            val mediaFragment = findChildFragment(
                MediaFragment::class.java
            )
            // After a state restore, the child fragment manager may already hold this fragment.
            // Loading it again would put a second root into the same container.
            if (mediaFragment == null) {
                loadRootFragment(
                    R.id.fl_first_container,
                    MediaFragment.newInstance()
                )
            }

        } else {
            val photosFragment = findChildFragment(PhotosFragment::class.java)
            if (photosFragment == null) {
                loadRootFragment(
                    R.id.fl_first_container,
                    PhotosFragment.newInstance()
                )
            }
        }

    }

    companion object {

        /**
         * Gives the fragment an empty, non-null arguments bundle.
         */
        fun newInstance(): MediaContainerFragment = MediaContainerFragment().apply {
            arguments = Bundle()
        }
    }
}
