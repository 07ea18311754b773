/*
 * Shows the downloaded videos kept in the local database and lets the user open, share or remove
 * each one. initView asks the view model for the list. Pull-to-refresh and tapping the error or
 * empty view ask again. Lists arrive on the view model's psDownloads stream and failures on
 * errorLive, and both subscriptions are tracked in compositeDisposable. Tapping a row opens its
 * file. The row's right button opens a bottom sheet that shares the file or asks the view model to
 * delete it, and the view model then reloads the list by itself.
 */
package com.quatezo.tracking.ui.component.downloading.downloaded

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.quatezo.tracking.R
import com.quatezo.tracking.data.local.model.DownloadEntity
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.downloading.downloaded.adapter.DownloadedAdapter
import com.quatezo.tracking.utils.DownloadHelper
import com.quatezo.tracking.utils.FileUtils
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.toFile
import com.quatezo.tracking.utils.widget.ErrorEmptyView
import kotlinx.android.synthetic.main.downloaded_fragment.*
import timber.log.Timber

class DownloadedFragment : BaseSupportFragment(), ErrorEmptyView.CallBackProtocol {
    /**
     * Assigned in initRecyclerView, but the observers in observeViewModel use it, so a list or
     * error arriving before initView has run would hit an uninitialized lateinit property and
     * throw.
     */
    private lateinit var mAdapter: DownloadedAdapter
    /**
     * Created in initializeViewModel from the injected factory, and returned by baseViewModel, so
     * it must be set before anything reads that method.
     */
    private lateinit var viewModel: DownloadedViewModel

    override fun getLayoutId(): Int = R.layout.downloaded_fragment

    override fun baseViewModel(): DownloadedViewModel = viewModel

    override fun observeViewModel() {
        /**
         * Ps Downloads
         */
        viewModel.psDownloads.subscribe({ downloads ->
            onFetchEnded()
            // An empty result puts the empty view in place with the "downloads empty" text.
            // setList still runs afterwards, so old rows are cleared in both cases.
            if (downloads.isEmpty()) {
                emptyView.tvTitle.text = context?.getString(R.string.DownloadsIsEmpty)
                mAdapter.setEmptyView(emptyView)
            }
            mAdapter.setList(downloads)
        }, { t ->
            Timber.e(t)
        }).track(compositeDisposable)

        /**
         * Ps Error Live
         */
        viewModel.errorLive.subscribe({
            // Stops the refresh spinner and swaps in the error view. Rows already in the adapter
            // are not cleared here.
            onFetchEnded()
            errorView.tvTitle.text = context?.getString(R.string.ErrorUnknown)
            mAdapter.setEmptyView(errorView)
        }, { t ->
            Timber.e(t)
        }).track(compositeDisposable)
    }

    override fun initView() {
        imbToolBarLeft.toVisible()
        configureBackToPrevious(imbToolBarLeft)
        viewToolbarTitle.imgDropDown.toGone()
        viewToolbarTitle.tvTitle.setText(R.string.downloaded_history)

        initRecyclerView()

        // Both views call onTapedToReloadView, so tapping either one starts a new fetch.
        errorView.setCallBack(this)
        emptyView.setCallBack(this)
        viewModel.fetchDownloads()
    }

    private fun initRecyclerView() {
        downloadRV.layoutManager = LinearLayoutManager(context)
        downloadRV.addSeparator(context  = context)
        mAdapter = DownloadedAdapter(ArrayList())
        mAdapter.apply {
            addChildClickViewIds(R.id.btnRight)
            // Only taps on views registered through addChildClickViewIds, here btnRight, reach
            // this listener. A tap anywhere else on the row goes to the item click listener below.
            setOnItemChildClickListener { _, _, position ->
                val itemDownload = getItem(position)
                onShowOptionDownload(itemDownload)
            }
            setOnItemClickListener { _, _, position ->
                val itemDownload = getItem(position)
                DownloadHelper.startActionView(context, itemDownload)
            }
        }
        downloadRV.adapter = mAdapter

        // The spinner is turned off by onFetchEnded when either the list stream or the error
        // stream emits.
        swipeRefreshLayout.setOnRefreshListener { viewModel.fetchDownloads() }
    }

    private fun onShowOptionDownload(itemDownload: DownloadEntity) {
        val items = arrayListOf(
            context!!.getString(R.string.Share_Video),
            context!!.getString(R.string.Remove_Video)
        )

        val dialog = MaterialDialog(context!!, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.cornerRadius(16f)
        dialog.negativeButton(res = R.string.Close)
        dialog.title(text = "Video ${itemDownload.carPlate}")
        dialog.listItems(items = items) { _, index, _ ->
            dialog.dismiss()
            // index follows the order of items: 0 shares the file and 1 removes it. The view model
            // refetches after a successful delete.
            when (index) {
                0 -> onShareVideo(itemDownload)
                1 -> viewModel.deleteDownload(itemDownload)
            }
        }
        dialog.show()
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(DownloadedViewModel::class.java)
    }

    private fun onFetchEnded() {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onTapedToReloadView(view: ErrorEmptyView) {
        viewModel.fetchDownloads()
    }

    companion object {

        fun newInstance(): DownloadedFragment = DownloadedFragment()
    }

    /**
     * Sharing...
     */
    internal fun onShareVideo(item: DownloadEntity) {
        // The entity is mapped to a file on disk. If that file is missing, a dialog says so and
        // nothing is shared.
        val videoFile = item.toFile()

        if (!videoFile.exists()) {
            MaterialDialog(requireContext())
                .message(res = R.string.file_does_not_exists)
                .negativeButton(R.string.Cancel)
                .show()
            return
        }

        // The video is passed as a content URI from FileUtils, with the read-grant flag so the app
        // chosen from the list can open it. The chooser title uses the car plate.
        val sharingIntent = Intent()
            .setAction(Intent.ACTION_SEND)
            .setType("video/*")
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .putExtra(Intent.EXTRA_STREAM, FileUtils.getVideoContentUri(requireContext(), videoFile))

        startActivity(Intent.createChooser(sharingIntent, "Video ${item.carPlate}"))
    }
}
