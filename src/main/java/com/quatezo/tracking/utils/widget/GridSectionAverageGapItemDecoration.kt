package com.quatezo.tracking.utils.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps for a GridLayoutManager whose header rows span the full width. Values are in dp:
 * gapH/gapV between cells, edgeH/edgeV on the outer sides. Each cell of a row gets an equal share
 * of the horizontal space, so all cells keep the same width.
 */
class GridSectionAverageGapItemDecoration(
    private val gapH: Float,
    private val gapV: Float,
    private val edgeH: Float,
    private val edgeV: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val density = parent.resources.displayMetrics.density
        val gapHPx = gapH * density
        val edgeHPx = edgeH * density
        val spanCount = manager.spanCount
        val lookup = manager.spanSizeLookup
        val spanSize = lookup.getSpanSize(position)
        val spanIndex = lookup.getSpanIndex(position, spanCount)
        val rowIndex = lookup.getSpanGroupIndex(position, spanCount)
        val lastRow = lookup.getSpanGroupIndex((parent.adapter?.itemCount ?: 1) - 1, spanCount)
        if (spanSize == spanCount) {
            // A header or full-width row only keeps the outer edges.
            outRect.set(edgeHPx.toInt(), 0, edgeHPx.toInt(), 0)
        } else {
            // Every cell takes the same total (left + right) share of 2 edges and n - 1 gaps.
            val perCell = (2 * edgeHPx + (spanCount - 1) * gapHPx) / spanCount
            val left = edgeHPx + spanIndex * (gapHPx - perCell)
            outRect.left = left.toInt()
            outRect.right = (perCell - left).toInt()
        }
        outRect.top = ((if (rowIndex == 0) edgeV else gapV / 2) * density).toInt()
        outRect.bottom = ((if (rowIndex == lastRow) edgeV else gapV / 2) * density).toInt()
    }
}
