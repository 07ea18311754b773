package com.quatezo.tracking.ui.component.photos.detail.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the first item at the start and the last item at the end (in px), so both can scroll to the
 * centre. orientation is RecyclerView.HORIZONTAL (0) or VERTICAL (1).
 */
class LinearEdgeDecoration(
    private val startPadding: Int,
    private val endPadding: Int,
    private val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val start = if (position == 0) startPadding else 0
        val end = if (position == state.itemCount - 1) endPadding else 0
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(start, 0, end, 0)
        } else {
            outRect.set(0, start, 0, end)
        }
    }
}
