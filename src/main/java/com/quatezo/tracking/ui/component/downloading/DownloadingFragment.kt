/*
 * Shows the current downloads in a list, styles each row by its status and redraws the rows when a
 * download changes state. initView sets up the toolbar, builds the list through initRecyclerView
 * and then registers the fragment as DownloadHelper's delegate, so later state changes come back
 * through onItemDownloadStateChange. Tapping a row or its right button opens the item, but only
 * once it has succeeded.
 */
package com.quatezo.tracking.ui.component.downloading

import androidx.recyclerview.widget.LinearLayoutManager
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.downloading.DownloadingModel.DownloadItem
import com.quatezo.tracking.ui.component.downloading.adapter.DownloadingAdapter
import com.quatezo.tracking.ui.component.downloading.downloaded.DownloadedFragment
import com.quatezo.tracking.utils.DownloadDelegate
import com.quatezo.tracking.utils.DownloadHelper
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import javax.inject.Inject
import kotlinx.android.synthetic.main.downloading_fragment.*
import kotlinx.android.synthetic.main.downloading_fragment.view.*
import me.yokeyword.fragmentation.ISupportFragment

class DownloadingFragment : BaseSupportFragment(), DownloadDelegate {

    companion object {
        fun newInstance() = DownloadingFragment()
    }

    @Inject
    lateinit var viewModel: DownloadingViewModel
    override fun getLayoutId() = R.layout.downloading_fragment
    override fun baseViewModel() = viewModel
    override fun initializeViewModel() {
        // viewModel is lateinit, so baseViewModel and initRecyclerView would throw
        // UninitializedPropertyAccessException if they ran before this assignment.
        viewModel = viewModelFactory.create(DownloadingViewModel::class.java)
    }

    override fun observeViewModel() {

    }

    override fun initView() {
        view?.imbToolBarLeft?.apply {
            toVisible()
            configureBackToPrevious(this)
        }
        view?.viewToolbarTitle?.imgDropDown?.toGone()
        view?.viewToolbarTitle?.tvTitle?.setText(R.string.downloading)
        // SINGLETASK makes the stack reuse a DownloadedFragment that is already in it instead of
        // adding a second one.
        view?.imgToolBaRight?.setOnClickListener {
            start(DownloadedFragment.newInstance(), ISupportFragment.SINGLETASK)
        }
        // This must run before the delegate is set, because onItemDownloadStateChange reads
        // mAdapter, and mAdapter is only assigned here.
        initRecyclerView()
        // Refresh the list whenever a download changes its state
        DownloadHelper.delegate = this
    }

    lateinit var mAdapter: DownloadingAdapter

    private fun initRecyclerView() {
        downloadRV.apply {
            layoutManager = LinearLayoutManager(this@DownloadingFragment.context)
            addSeparator(this@DownloadingFragment.context)
        }
        val downloadings = viewModel.getDownloadings()
        mAdapter = DownloadingAdapter(downloadings)

        // Clicks on btnRight reach the child-click listener only after its id is registered here.
        // Both listeners do the same thing, so the row and its button act alike.
        mAdapter.addChildClickViewIds(R.id.btnRight)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            shouldNavigateToViewMedia(mAdapter.getItem(position))
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            shouldNavigateToViewMedia(mAdapter.getItem(position))
        }
        downloadRV.adapter = mAdapter

    }

    // Only finished downloads can be opened
    private fun shouldNavigateToViewMedia(item: DownloadItem) {
        if (item.status == DownloadItem.Status.Succeeded) {
            DownloadHelper.startActionView(context, item)
        }
    }

    /**
     * This rebinds every visible row through DownloadingAdapter.convert, so each row's status
     * text, tint and progress are refreshed.
     */
    override fun onItemDownloadStateChange() {
        mAdapter.notifyDataSetChanged()
    }


}
