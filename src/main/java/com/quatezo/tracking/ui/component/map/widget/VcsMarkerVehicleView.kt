/*
 * Builds a vertical marker view with an icon and a title, sized and styled in one of two presets.
 * The constructors store the preset, icon resource and title, then call initView. initView sets
 * fixed layout parameters, inflates the marker layout into this view, and applies text size,
 * background and content.
 */
package com.quatezo.tracking.ui.component.map.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quatezo.tracking.R
import com.quatezo.tracking.utils.extension.toPx

class VcsMarkerVehicleView : LinearLayout {
    lateinit var imageView: ImageView
    lateinit var tvTitle: TextView

    /**
     * These defaults (empty title, resource 0, small preset) stay in place for every constructor
     * except the four-argument one.
     */
    private var title = ""
    private var srcImage = 0
    private var isLargeSize: Boolean = false

    constructor(context: Context) : super(context) {
        this.initView()
    }
    /**
     * The fields are assigned before initView because initView reads them to choose the size,
     * style and content.
     */
    constructor(context: Context, isLargeSize: Boolean, imgSrc: Int, title: String) : super(context) {
        this.isLargeSize = isLargeSize
        this.title = title
        srcImage = imgSrc

        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        this.initView()
    }


    private fun initView() {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The large preset is 100 by 78 and the small one is 88 by 64, each passed through toPx.
        layoutParams = if (isLargeSize) {
            LayoutParams(
                context.toPx(100f).toInt(),
                context.toPx(78f).toInt(),
            )
        } else {
            LayoutParams(
                context.toPx(88f).toInt(),
                context.toPx(64f).toInt(),
            )
        }
        weightSum = 5f
        // The layout is inflated with attachToRoot true, so its views become children of this view
        // and findViewById searches them.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_marker_view, this, true)

        tvTitle = view.findViewById<View>(R.id.tvTitle) as TextView
        imageView = view.findViewById<View>(R.id.imgIcon) as ImageView
        if (isLargeSize) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            tvTitle.setBackgroundResource(R.drawable.bg_marker_title_view)
        } else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
            tvTitle.setBackgroundResource(R.drawable.bg_marker_title_view_second)
        }
        tvTitle.text = title
        imageView.setImageResource(srcImage)
    }
}
