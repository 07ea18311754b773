/*
 * Supplies the view pager with one full-image page per photo source, and each page also receives
 * the vehicle plate.
 */
package com.quatezo.tracking.ui.component.photos.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quatezo.tracking.ui.component.photos.detail.full.ImageDetailFragment
import com.quatezo.tracking.ui.component.photos.main.PhotosModel

class PhotoDetailAdapter(val plateVehicle: String?, val source: List<PhotosModel.PhotoSource>, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * All page fragments are built at construction, one for each source in order. getItem
     * therefore returns the same instance for a position, and getCount's use of source.size keeps
     * the indices in range.
     */
    private val fragments = source.map { ImageDetailFragment.newInstance(it,plateVehicle) }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return source.size
    }

}
