// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served by the registry): load-more support.
package com.chad.library.adapter.base.module

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Marker: an adapter implementing it gets a [BaseLoadMoreModule] as `loadMoreModule`. */
interface LoadMoreModule

object LoadMoreModuleConfig {
    @JvmStatic
    var defLoadMoreView: BaseLoadMoreView = SimpleLoadMoreView()
}

/** Shows a footer after the data and calls the listener when the footer row gets bound. */
open class BaseLoadMoreModule(private val adapter: BaseQuickAdapter<*, *>) {
    private var listener: OnLoadMoreListener? = null
    private var nextLoadEnable = true
    var loadMoreStatus = LoadMoreStatus.Complete
        private set
    var isLoadEndMoreGone = false
        private set
    var loadMoreView = LoadMoreModuleConfig.defLoadMoreView
    var isAutoLoadMore = true
    var isEnableLoadMoreIfNotFullPage = true
    var preLoadNumber = 1
    val isLoading get() = loadMoreStatus == LoadMoreStatus.Loading
    val loadMoreViewPosition get() = if (adapter.hasEmptyView()) -1 else adapter.headerLayoutCount + adapter.data.size + adapter.footerLayoutCount

    var isEnableLoadMore = false
        set(value) {
            val had = hasLoadMoreView()
            field = value
            val has = hasLoadMoreView()
            if (had && !has) adapter.notifyItemRemoved(loadMoreViewPosition)
            else if (!had && has) { loadMoreStatus = LoadMoreStatus.Complete; adapter.notifyItemInserted(loadMoreViewPosition) }
        }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        this.listener = listener
        isEnableLoadMore = true
    }

    fun hasLoadMoreView(): Boolean {
        if (listener == null || !isEnableLoadMore) return false
        if (loadMoreStatus == LoadMoreStatus.End && isLoadEndMoreGone) return false
        return adapter.data.isNotEmpty()
    }

    internal fun autoLoadMoreAt(position: Int) {
        if (!isAutoLoadMore || !hasLoadMoreView() || position < adapter.itemCount - preLoadNumber) return
        if (loadMoreStatus != LoadMoreStatus.Complete || !nextLoadEnable) return
        invokeListener()
    }

    private fun invokeListener() {
        loadMoreStatus = LoadMoreStatus.Loading
        adapter.mRecyclerView?.post { listener?.onLoadMore() } ?: listener?.onLoadMore()
    }

    /** Tapping the footer in Complete or Fail state loads the next page. */
    internal fun setupViewHolder(holder: BaseViewHolder) {
        holder.itemView.setOnClickListener {
            if (loadMoreStatus == LoadMoreStatus.Fail || loadMoreStatus == LoadMoreStatus.Complete) {
                loadMoreStatus = LoadMoreStatus.Loading
                adapter.notifyItemChanged(loadMoreViewPosition)
                // The listener is called straight away here, whereas the library's footer click
                // goes through the same posted call that auto load uses.
                listener?.onLoadMore()
            }
        }
    }

    /** With isEnableLoadMoreIfNotFullPage off, auto load stays off until the rows overflow the list. */
    fun checkDisableLoadMoreIfNotFullPage() {
        if (isEnableLoadMoreIfNotFullPage) return
        nextLoadEnable = false
        val rv = adapter.mRecyclerView ?: return
        // A layout manager that is not a LinearLayoutManager ends the check here and leaves auto
        // load off, while the library also checks a StaggeredGridLayoutManager.
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        rv.postDelayed({
            if (lm.findLastCompletelyVisibleItemPosition() + 1 != adapter.itemCount || lm.findFirstCompletelyVisibleItemPosition() != 0) nextLoadEnable = true
        }, 50)
    }

    fun loadMoreComplete() {
        if (!hasLoadMoreView()) return
        loadMoreStatus = LoadMoreStatus.Complete
        adapter.notifyItemChanged(loadMoreViewPosition)
        checkDisableLoadMoreIfNotFullPage()
    }

    @JvmOverloads
    fun loadMoreEnd(gone: Boolean = false) {
        if (!hasLoadMoreView()) return
        isLoadEndMoreGone = gone
        loadMoreStatus = LoadMoreStatus.End
        if (gone) adapter.notifyItemRemoved(loadMoreViewPosition) else adapter.notifyItemChanged(loadMoreViewPosition)
    }

    fun loadMoreFail() {
        if (!hasLoadMoreView()) return
        loadMoreStatus = LoadMoreStatus.Fail
        adapter.notifyItemChanged(loadMoreViewPosition)
    }

    internal fun reset() {
        if (listener != null) {
            isEnableLoadMore = true
            loadMoreStatus = LoadMoreStatus.Complete
        }
    }
}
