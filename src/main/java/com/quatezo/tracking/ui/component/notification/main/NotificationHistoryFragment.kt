/*
 * Shows a paged, filterable list of notification history with swipe refresh, per-item delete,
 * delete-all and a detail popup. initView wires the adapter and buttons, then asks the view model
 * for the first page. Results come back on the view model's Rx streams subscribed in
 * observeViewModel. Each page is appended and the adapter's load-more state is then completed or
 * ended. Refresh, filter changes and a successful delete-all first clear the adapter before paging
 * restarts. Read and delete actions update the list locally and then tell the view model, and
 * count-changing events ask MainActivity to refresh the notification count.
 */
package com.quatezo.tracking.ui.component.notification.main

import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.NotificationHistoryRp
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.notification.main.adapter.NotificationAdapter
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.getAndroidID
import com.quatezo.tracking.utils.extension.openWeb
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.ErrorEmptyView
import kotlinx.android.synthetic.main.fragment_notificaiton_history.*
import timber.log.Timber

class NotificationHistoryFragment :  BaseSupportFragment(),
    ErrorEmptyView.CallBackProtocol,
    OnLoadMoreListener {

    companion object {
        fun newInstance(): NotificationHistoryFragment {
            return NotificationHistoryFragment()
        }
    }

    lateinit var viewModel: NotificationHistoryViewModel
    lateinit var mAdapter: NotificationAdapter

    override fun baseViewModel(): NotificationHistoryViewModel = viewModel

    override fun getLayoutId(): Int = R.layout.fragment_notificaiton_history

    override fun initView() {
        // The device ID is set before the first fetchNotifications call at the end of initView.
        viewModel.deviceID = requireContext().getAndroidID()

        viewToolbarTitle.tvTitle.text = getString(R.string.default_fcm_title)
        viewToolbarTitle.imgDropDown.toGone()

        /**DELETE ALL*/
        btnToolbarRightDelete.setOnClickListener {
            onClickedToDeleteAllItem()
        }

        /**FILTER BUTTON*/
        floatingFilter.setOnClickListener {
           showOptionFilter()
        }

        /***NOTIFICAITON LIST*/
        initAdapter()

        /**FETCH DATA*/
        viewModel.fetchNotifications()
    }

    private fun initAdapter() {

        mAdapter = NotificationAdapter()
        // Pages load automatically when scrolling reaches the end, but not while the first page
        // doesn't fill the screen.
        mAdapter.loadMoreModule.isEnableLoadMore = true
        mAdapter.loadMoreModule.isAutoLoadMore = true
        mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        mAdapter.loadMoreModule.setOnLoadMoreListener(this)
        //CLICKED ON ITEM
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            //SHOW POPUP
            showPopupDetail(item)
            //UPDATE READ
            viewModel.markNotificationSeen(item)
            // The item is flagged read locally and its row is redrawn at once, without waiting for
            // psNotificationsMarkSeenLive.
            item.isRead = true
            mAdapter.notifyItemChanged(position)

        }
        //CLICKED ON DELETE NOTIFICATION
        mAdapter.addChildClickViewIds(R.id.btnDelete)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btnDelete) {
                val item = mAdapter.getItem(position)
                // The row is removed from the adapter first; the item was captured beforehand, so
                // the view model still gets it.
                mAdapter.remove(position)
                viewModel.deleteNotification(item)
            }
        }

        val recyclerView = rvNotification
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addSeparator(context)
        recyclerView.adapter = mAdapter

        srlNotification.setOnRefreshListener {
            onReload()
        }
    }

    fun resetList() {
        // Clears the rows and ends load-more, so an empty list does not trigger onLoadMore until a
        // new page arrives.
        mAdapter.setList(arrayListOf())
        mAdapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(NotificationHistoryViewModel::class.java)
    }

    override fun observeViewModel() {

        viewModel.loadingLive.subscribe({
            // The loading placeholder is used only when no rows are shown, so later page loads
            // keep the existing content visible.
            if (it && mAdapter.data.isNullOrEmpty()) {
                mAdapter.setEmptyView(R.layout.layout_loading_view)
            }
            // Any end of loading also stops the swipe-refresh spinner.
            if (!it) {
                onFetchingCompleted()
            }
        }, Timber::e).track(compositeDisposable)

        viewModel.errorLive.subscribe({
            onFetchingCompleted()
            // The error view replaces the list only when it is empty; with rows loaded, an error
            // just stops the spinner.
            if (mAdapter.data.isNullOrEmpty()) {
                errorView.tvTitle.text = it.message
                errorView.setCallBack(this)
                mAdapter.setEmptyView(errorView)
            }
        }, Timber::e).track(compositeDisposable)

        viewModel.psNotificationsLive.subscribe({
            onFetchingCompleted()
            // The empty view is set only when both the adapter and the new page are empty. For
            // example, a first page of 20 items completes load-more so scrolling asks for more,
            // and a later empty page ends paging.
            if (mAdapter.data.isNullOrEmpty() && it.isNullOrEmpty()) {
                emptyView.setCallBack(this)
                emptyView.tvTitle.text =context?.getString( R.string.AlertEmptyNotificationData)
                mAdapter.setEmptyView(emptyView)
            }
            mAdapter.addData(it)
            if (it.isNullOrEmpty()) {
                mAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
            // Loading a page may change the unread count, so the badge update is sent after each
            // page.
            MainActivity.sendEventUpdateNotificationCount(requireContext())
        }, Timber::e).track(compositeDisposable)


        viewModel.psNotificationsMarkSeenLive.subscribe({
            MainActivity.sendEventUpdateNotificationCount(requireContext())
        }, Timber::e).track(compositeDisposable)

        // After delete-all succeeds, the list is reloaded from scratch.
        viewModel.psNotificationsDeleteAllSuccess.subscribe({
            onReload()
        }, Timber::e).track(compositeDisposable)

    }


    /**
     * The order matters: clear the adapter, reset the view model's paging, and only then fetch, so
     * the new first page is not appended to stale rows.
     */
    private fun onReload() {
        resetList()
        viewModel.reset()
        viewModel.fetchNotifications()
    }

    /**
     * The badge count is refreshed each time this fragment becomes visible.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        MainActivity.sendEventUpdateNotificationCount(requireContext())
    }

    private fun onFetchingCompleted() {
        // Only turns the spinner off when it is running, because several streams call this.
        if (srlNotification.isRefreshing) srlNotification.isRefreshing = false
    }

    private fun showPopupDetail(item: NotificationHistoryRp.NotificationHistory) {
        val dialog = MaterialDialog(requireContext()).show {
            title(text = item.messageTitle)
            message(text = item.messageContent)
            negativeButton(R.string.Close)
            if (item.hasLinkUrl()) {
                positiveButton(R.string.View_Detail) {
                    // The positive button is added only when hasLinkUrl() is true, and the URL is
                    // forced non-null here.
                    this@NotificationHistoryFragment.context?.openWeb(item.linkUrl!!)
                }
            }
        }
        dialog.show()
    }

    private fun showOptionFilter() {
        val items = arrayListOf(getString(R.string.All), getString(R.string.Unread), getString(R.string.Readed))
        MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            cornerRadius(16f)
            title(R.string.filter_notification_by)
            negativeButton(R.string.Close)
            listItems(items =  items) { _, index, _ ->
                dismiss()
                // The index follows the order of items: 0 All, 1 Unread, 2 Readed; anything else
                // falls back to All.
                val type = when(index){
                    1 -> NotificationHistoryModel.NotificationHistoryType.UnSeen
                    2 -> NotificationHistoryModel.NotificationHistoryType.Seen
                    else -> NotificationHistoryModel.NotificationHistoryType.All
                }
                // The list is cleared before the filter is applied, so rows from the old filter
                // are not kept.
                resetList()
                viewModel.setFilterType(type)
            }
        }
    }


    private fun onClickedToDeleteAllItem() {
        // With no rows loaded, no confirmation dialog is shown.
        if (mAdapter.data.isNullOrEmpty()) {
            return
        }
        val dialog = MaterialDialog(requireContext()).show {
            title(text = getString(R.string.ConfirmationDeleteAllNotification))
            message(text = getString(R.string.ConfirmationDeleteAllNotificationMessage,mAdapter.data.size))
            negativeButton(R.string.Close)
            positiveButton(R.string.Agree) {
                    // Only the IDs of rows currently loaded are sent, and items with a null id are
                    // skipped.
                    val ids = mAdapter.data.mapNotNull { it.id }
                    viewModel.deleteNotifications(ids)
            }
        }
        dialog.show()
    }

    /**
     * Retry from the error or empty view fetches again without resetting paging.
     */
    override fun onTapedToReloadView(view: ErrorEmptyView) {
        viewModel.fetchNotifications()
    }

    /**
     * The load-more module calls this when the list is scrolled to its end, to request the next
     * page.
     */
    override fun onLoadMore() {
        viewModel.fetchNotifications()
    }

}
