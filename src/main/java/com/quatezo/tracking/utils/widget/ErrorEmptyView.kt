package com.quatezo.tracking.utils.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quatezo.tracking.R

/**
 * The adapters' empty or error state: a centred message filling the list. Tapping it asks the
 * callback to load again. Built in code, so it needs no layout. The context is nullable because
 * fragments pass their `context`; it must be set by then.
 */
class ErrorEmptyView(ctx: Context?) : FrameLayout(requireNotNull(ctx)) {

    interface CallBackProtocol {
        fun onTapedToReloadView(view: ErrorEmptyView)
    }

    // A field, so Kotlin callers may assign it or use setCallBack.
    @JvmField
    var callBack: CallBackProtocol? = null

    val tvTitle = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(tvTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener { callBack?.onTapedToReloadView(this) }
    }

    fun setCallBack(callBack: CallBackProtocol?) {
        this.callBack = callBack
    }
}
