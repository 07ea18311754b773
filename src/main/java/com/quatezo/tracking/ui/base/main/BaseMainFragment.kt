/*
 * Base fragment whose host activity must implement OnBackToFirstListener. A back press pops its
 * child stack, finishes the activity when this is the home container, or asks the host to return
 * to the first fragment.
 */
package com.quatezo.tracking.ui.base.main

import android.content.Context

import com.quatezo.tracking.ui.component.home.HomeContainerFragment

import me.yokeyword.fragmentation.SupportFragment

abstract class BaseMainFragment : SupportFragment() {

    private var mBackToFirstListener: OnBackToFirstListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach time keeps the non-null assertion in onBackPressedSupport valid while
        // the fragment is attached.
        if (context !is OnBackToFirstListener) {
            throw RuntimeException("$context must implement OnBackToFirstListener")
        }
        mBackToFirstListener = context
    }

    override fun onDetach() {
        super.onDetach()
        mBackToFirstListener = null
    }

    /**
     * Handle onBackPress
     */
    override fun onBackPressedSupport(): Boolean {
        // With more than one child entry one is popped; with one or none, the home container
        // closes the activity and any other fragment defers to the host. Returning true always
        // consumes the press.
        if (childFragmentManager.backStackEntryCount > 1) {
            popChild()
        } else if (this is HomeContainerFragment) {
            _mActivity.finish()
        } else {
            mBackToFirstListener!!.onBackToFirstFragment()
        }
        return true
    }

    interface OnBackToFirstListener {
        fun onBackToFirstFragment()
    }

}
