// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad, not served by the registry):
// a RecyclerView adapter binding a list to one item layout, with a header, a footer, an empty view,
// click listeners, item animation and load-more (module.LoadMoreModule).
package com.chad.library.adapter.base

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    companion object {
        const val HEADER_VIEW = 0x10000111
        const val LOAD_MORE_VIEW = 0x10000222
        const val FOOTER_VIEW = 0x10000333
        const val EMPTY_VIEW = 0x10000555
    }

    enum class AnimationType { AlphaIn, ScaleIn, SlideInBottom, SlideInLeft, SlideInRight }

    var data: MutableList<T> = data ?: arrayListOf()
        internal set
    var animationEnable = false
    var isAnimationFirstOnly = true
    private var animationType = AnimationType.AlphaIn
    private var lastAnimatedPosition = -1
    private var headerLayout: LinearLayout? = null
    private var footerLayout: LinearLayout? = null
    private var emptyLayout: FrameLayout? = null
    var isUseEmpty = true
    private val childClickViewIds = LinkedHashSet<Int>()
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null
    private val mLoadMoreModule: BaseLoadMoreModule? = if (this is LoadMoreModule) BaseLoadMoreModule(this) else null
    internal var mRecyclerView: RecyclerView? = null

    val loadMoreModule: BaseLoadMoreModule get() = checkNotNull(mLoadMoreModule) { "Please first implements LoadMoreModule" }
    val recyclerView: RecyclerView get() = checkNotNull(mRecyclerView) { "Please get it after onAttachedToRecyclerView()" }
    val context: Context get() = recyclerView.context
    val headerLayoutCount get() = if (hasHeaderLayout()) 1 else 0
    val footerLayoutCount get() = if ((footerLayout?.childCount ?: 0) > 0) 1 else 0

    protected abstract fun convert(holder: VH, item: T)

    /**
     * Only keeps the RecyclerView; the library's onAttachedToRecyclerView also installs a
     * GridLayoutManager span lookup that gives header, footer, empty and load-more rows the full
     * span count, so in a grid here they take a single cell.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    fun hasHeaderLayout() = (headerLayout?.childCount ?: 0) > 0
    fun hasEmptyView() = isUseEmpty && (emptyLayout?.childCount ?: 0) > 0 && data.isEmpty()

    override fun getItemCount(): Int {
        if (hasEmptyView()) return 1
        return headerLayoutCount + data.size + footerLayoutCount + if (mLoadMoreModule?.hasLoadMoreView() == true) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        if (hasEmptyView()) return EMPTY_VIEW
        if (hasHeaderLayout() && position == 0) return HEADER_VIEW
        val p = position - headerLayoutCount
        return if (p < data.size) getDefItemViewType(p) else if (p - data.size < footerLayoutCount) FOOTER_VIEW else LOAD_MORE_VIEW
    }

    protected open fun getDefItemViewType(position: Int) = 0

    protected open fun isFixedViewType(type: Int) = type == EMPTY_VIEW || type == HEADER_VIEW || type == LOAD_MORE_VIEW || type == FOOTER_VIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = when (viewType) {
        HEADER_VIEW -> createBaseViewHolder(headerLayout!!.detached())
        EMPTY_VIEW -> createBaseViewHolder(emptyLayout!!.detached())
        FOOTER_VIEW -> createBaseViewHolder(footerLayout!!.detached())
        LOAD_MORE_VIEW -> createBaseViewHolder(loadMoreModule.loadMoreView.getRootView(parent)).also { loadMoreModule.setupViewHolder(it) }
        else -> onCreateDefViewHolder(parent, viewType).also { bindViewClickListener(it) }
    }

    private fun View.detached() = apply { (parent as? ViewGroup)?.removeView(this) }

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH = createBaseViewHolder(parent, layoutResId)

    protected open fun createBaseViewHolder(parent: ViewGroup, @LayoutRes layoutResId: Int): VH =
        createBaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    /** Builds the VH class named by the subclass's type arguments; a plain BaseViewHolder if that fails (e.g. for the footer). */
    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH {
        // Only a constructor taking a View is tried; the library also builds a view holder that is
        // a non-static inner class by passing the adapter as its outer instance, which here falls
        // back to BaseViewHolder.
        val vh = try {
            vhClass()?.getDeclaredConstructor(View::class.java)?.apply { isAccessible = true }?.newInstance(view)
        } catch (e: Exception) { null }
        return (vh ?: BaseViewHolder(view)) as VH
    }

    private fun vhClass(): Class<*>? {
        var c: Class<*>? = javaClass
        while (c != null && c != BaseQuickAdapter::class.java) {
            (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                val k = it as? Class<*> ?: (it as? ParameterizedType)?.rawType as? Class<*>
                if (k != null && BaseViewHolder::class.java.isAssignableFrom(k)) return k
            }
            c = c.superclass
        }
        return null
    }

    private fun bindViewClickListener(holder: VH) {
        fun pos() = holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.minus(headerLayoutCount)
        holder.itemView.setOnClickListener { v -> pos()?.let { onItemClickListener?.onItemClick(this, v, it) } }
        for (id in childClickViewIds) holder.itemView.findViewById<View>(id)?.apply {
            isClickable = true
            setOnClickListener { v -> pos()?.let { onItemChildClickListener?.onItemChildClick(this@BaseQuickAdapter, v, it) } }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        mLoadMoreModule?.autoLoadMoreAt(position)
        when (holder.itemViewType) {
            LOAD_MORE_VIEW -> loadMoreModule.loadMoreView.convert(holder, position, loadMoreModule.loadMoreStatus)
            HEADER_VIEW, EMPTY_VIEW, FOOTER_VIEW -> {}
            else -> convert(holder, getItem(position - headerLayoutCount))
        }
    }

    /**
     * The library makes fixed view types full span in a StaggeredGridLayoutManager at this point
     * and animates only the others; this stub only skips animating them.
     */
    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        if (isFixedViewType(holder.itemViewType) || !animationEnable) return
        if (isAnimationFirstOnly && holder.layoutPosition <= lastAnimatedPosition) return
        val v = holder.itemView
        when (animationType) {
            AnimationType.AlphaIn -> listOf(ObjectAnimator.ofFloat(v, "alpha", 0f, 1f))
            AnimationType.ScaleIn -> listOf(ObjectAnimator.ofFloat(v, "scaleX", .5f, 1f), ObjectAnimator.ofFloat(v, "scaleY", .5f, 1f))
            AnimationType.SlideInBottom -> listOf(ObjectAnimator.ofFloat(v, "translationY", v.measuredHeight.toFloat(), 0f))
            AnimationType.SlideInLeft -> listOf(ObjectAnimator.ofFloat(v, "translationX", -v.rootView.width.toFloat(), 0f))
            AnimationType.SlideInRight -> listOf(ObjectAnimator.ofFloat(v, "translationX", v.rootView.width.toFloat(), 0f))
        }.forEach { it.setDuration(300).start() }
        lastAnimatedPosition = holder.layoutPosition
    }

    fun setAnimationWithDefault(animationType: AnimationType) {
        animationEnable = true
        this.animationType = animationType
    }

    open fun getItem(position: Int): T = data[position]

    fun setOnItemClickListener(listener: OnItemClickListener?) { onItemClickListener = listener }
    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) { onItemChildClickListener = listener }
    fun addChildClickViewIds(vararg viewIds: Int) { childClickViewIds.addAll(viewIds.toList()) }

    open fun setList(list: Collection<T>?) {
        val copy = list?.toList()
        data.clear()
        if (copy != null) data.addAll(copy)
        mLoadMoreModule?.reset()
        lastAnimatedPosition = -1
        notifyDataSetChanged()
        mLoadMoreModule?.checkDisableLoadMoreIfNotFullPage()
    }

    open fun addData(item: T) {
        data.add(item)
        notifyItemInserted(data.size + headerLayoutCount - 1)
        sizeChanged(1)
    }

    open fun addData(position: Int, item: T) {
        data.add(position, item)
        notifyItemInserted(position + headerLayoutCount)
        sizeChanged(1)
    }

    open fun addData(newData: Collection<T>) {
        data.addAll(newData)
        notifyItemRangeInserted(data.size - newData.size + headerLayoutCount, newData.size)
        sizeChanged(newData.size)
    }

    open fun removeAt(position: Int) {
        if (position >= data.size) return
        data.removeAt(position)
        val p = position + headerLayoutCount
        notifyItemRemoved(p)
        sizeChanged(0)
        notifyItemRangeChanged(p, data.size - p)
    }

    open fun remove(position: Int) = removeAt(position)

    open fun remove(item: T) {
        val i = data.indexOf(item)
        if (i != -1) removeAt(i)
    }

    /** When the list was empty before (or is now), the whole list changes (empty view in or out). */
    private fun sizeChanged(size: Int) {
        if (data.size == size) notifyDataSetChanged()
    }

    @JvmOverloads
    fun addHeaderView(view: View, index: Int = -1, orientation: Int = LinearLayout.VERTICAL): Int {
        val header = headerLayout ?: LinearLayout(view.context).apply {
            this.orientation = orientation
            layoutParams = RecyclerView.LayoutParams(
                if (orientation == LinearLayout.VERTICAL) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (orientation == LinearLayout.VERTICAL) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT)
            headerLayout = this
        }
        val i = if (index < 0 || index > header.childCount) header.childCount else index
        header.addView(view.detached(), i)
        if (header.childCount == 1 && !hasEmptyView()) notifyItemInserted(0)
        return i
    }

    /** A vertical footer after the rows (before the load-more view). */
    fun addFooterView(view: View): Int {
        val footer = footerLayout ?: LinearLayout(view.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            footerLayout = this
        }
        footer.addView(view.detached())
        if (footer.childCount == 1 && !hasEmptyView()) notifyItemInserted(headerLayoutCount + data.size)
        return footer.childCount - 1
    }

    fun removeAllHeaderView() {
        if (!hasHeaderLayout()) return
        headerLayout!!.removeAllViews()
        if (!hasEmptyView()) notifyItemRemoved(0)
    }

    fun setEmptyView(emptyView: View) {
        val empty = emptyLayout ?: FrameLayout(emptyView.context).apply {
            val lp = emptyView.layoutParams
            layoutParams = RecyclerView.LayoutParams(lp?.width ?: ViewGroup.LayoutParams.MATCH_PARENT, lp?.height ?: ViewGroup.LayoutParams.MATCH_PARENT)
            emptyLayout = this
        }
        empty.removeAllViews()
        empty.addView(emptyView.detached())
        isUseEmpty = true
        notifyDataSetChanged()
    }

    fun setEmptyView(@LayoutRes layoutResId: Int) {
        mRecyclerView?.let { setEmptyView(LayoutInflater.from(it.context).inflate(layoutResId, it, false)) }
    }

    fun removeEmptyView() {
        if (emptyLayout?.childCount ?: 0 == 0) return
        emptyLayout!!.removeAllViews()
        notifyDataSetChanged()
    }
}

/** Rows of [SectionEntity]: a header layout for items with isHeader, the item layout for the others. */
abstract class BaseSectionQuickAdapter<T : SectionEntity, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val sectionHeadResId: Int,
    @LayoutRes layoutResId: Int,
    data: List<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data?.let { @Suppress("UNCHECKED_CAST") (it as? ArrayList<T> ?: ArrayList(it)) }) {

    protected abstract fun convertHeader(helper: VH, item: T)

    override fun getDefItemViewType(position: Int) = data[position].itemType

    override fun isFixedViewType(type: Int) = super.isFixedViewType(type) || type == SectionEntity.HEADER_TYPE

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType == SectionEntity.HEADER_TYPE) createBaseViewHolder(parent, sectionHeadResId) else super.onCreateDefViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == SectionEntity.HEADER_TYPE) convertHeader(holder, getItem(position - headerLayoutCount))
        else super.onBindViewHolder(holder, position)
    }
}
