/*
 * Adds a divider decoration to a RecyclerView, using a default separator drawable unless another
 * is passed.
 */
package com.quatezo.tracking.utils.extension

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.quatezo.tracking.R
import com.quatezo.tracking.utils.widget.DividerItemDecoration

/**
 * A null context falls back to the view's own context; each call adds another decoration.
 */
fun RecyclerView.addSeparator(context: Context?, style: Int = R.drawable.separator_style) {
    addItemDecoration(
        DividerItemDecoration(
            context ?: this.context,
            style
        )
    )
}
