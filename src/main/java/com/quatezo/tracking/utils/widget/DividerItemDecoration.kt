/*
 * Separates RecyclerView rows with a drawable. getItemOffsets reserves space below each row but
 * the last, and onDraw paints the drawable into that space; both use the same adapter-position
 * test, so space and painting stay in step.
 */
package com.quatezo.tracking.utils.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given drawable under every row but the last, across the list's inner width. The
 * drawable's intrinsic height is the separator's thickness.
 */
class DividerItemDecoration(context: Context, @DrawableRes style: Int) : RecyclerView.ItemDecoration() {

    /**
     * Null when the resource cannot be loaded; then no space is reserved and nothing is drawn.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, style)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // With 5 items last is 4, so positions 0 to 3 get the drawable's height below them, while
        // position 4 and NO_POSITION (-1) get 0.
        outRect.set(0, 0, 0, if (position in 0 until last) divider?.intrinsicHeight ?: 0 else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) !in 0 until last) continue
            // The drawable starts below the child's bottom margin, inside the space getItemOffsets
            // added.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
