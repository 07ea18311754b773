// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served by the registry): the load-more footer.
package com.chad.library.adapter.base.loadmore

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

enum class LoadMoreStatus { Complete, Loading, Fail, End }

/**
 * The footer row shown under the data while load-more is on. A subclass builds the row in
 * [getRootView]; the other four members return the child views of that row (found through the
 * holder) of which [convert] shows exactly one for the current [LoadMoreStatus].
 */
abstract class BaseLoadMoreView {
    /** Called with the footer's holder and status on every bind; shows the view of that status only. */
    open fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        getLoadingView(holder).visibility = vis(loadMoreStatus == LoadMoreStatus.Loading)
        getLoadComplete(holder).visibility = vis(loadMoreStatus == LoadMoreStatus.Complete)
        getLoadFailView(holder).visibility = vis(loadMoreStatus == LoadMoreStatus.Fail)
        getLoadEndView(holder).visibility = vis(loadMoreStatus == LoadMoreStatus.End)
    }

    private fun vis(b: Boolean) = if (b) View.VISIBLE else View.GONE

    /** Creates the footer row (not attached to [parent]); it holds the four views below. */
    abstract fun getRootView(parent: ViewGroup): View
    /** The view shown while the next page loads (status Loading). */
    abstract fun getLoadingView(holder: BaseViewHolder): View
    /** The view shown after a page has loaded and more may follow (status Complete); tapping the row loads more. */
    abstract fun getLoadComplete(holder: BaseViewHolder): View
    /** The view shown when there is no more data (status End, after loadMoreEnd(false)). */
    abstract fun getLoadEndView(holder: BaseViewHolder): View
    /** The view shown after loadMoreFail() (status Fail); tapping the row retries. */
    abstract fun getLoadFailView(holder: BaseViewHolder): View
}

/** The default footer: a spinner, or a short text for the end and failure states. */
class SimpleLoadMoreView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View = FrameLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(ProgressBar(context).apply { tag = LoadMoreStatus.Loading }, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        mapOf(LoadMoreStatus.Complete to "", LoadMoreStatus.End to "No more data", LoadMoreStatus.Fail to "Load failed, tap to retry")
            .forEach { (s, t) -> addView(TextView(context).apply { tag = s; text = t; gravity = Gravity.CENTER }, FrameLayout.LayoutParams(-1, -2)) }
    }

    private fun child(holder: BaseViewHolder, s: LoadMoreStatus): View = holder.itemView.findViewWithTag(s)
    override fun getLoadingView(holder: BaseViewHolder) = child(holder, LoadMoreStatus.Loading)
    override fun getLoadComplete(holder: BaseViewHolder) = child(holder, LoadMoreStatus.Complete)
    override fun getLoadEndView(holder: BaseViewHolder) = child(holder, LoadMoreStatus.End)
    override fun getLoadFailView(holder: BaseViewHolder) = child(holder, LoadMoreStatus.Fail)
}
