/*
 * A compound row view that inflates home_item_carview into itself and shows either an icon or a
 * text badge, plus a title. XML attributes supply the icon, tint, title and the icon-or-text flag
 * once, during construction. The public update overloads change the stored icon and title, then
 * reapply the stored state through the private update.
 */
package com.quatezo.tracking.ui.component.home.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.quatezo.tracking.R
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible

class ItemInfoVehicleView : LinearLayout {
    lateinit var imageView: AppCompatImageView
    lateinit var tvTitle: TextView
    lateinit var tvImage: TextView

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    private var imageIcon: Int = 0
    private var tintColorImage: Int = 0
    private var title: String = ""

    /**
     * Set only from the XML attribute; when true, tvImage is shown in place of imageView.
     */
    private var isIconWithText: Boolean = false

    private fun initView(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        // With attachToRoot true, inflate returns this view, so findViewById searches the children
        // just inflated.
        LayoutInflater.from(context).inflate(R.layout.home_item_carview, this, true).apply {
            imageView = findViewById(R.id.imgIcon)
            tvTitle = findViewById(R.id.tvTitle)
            tvImage = findViewById(R.id.tvImage)
        }

        // Fallback tint that stays only if the styled-attributes block does not run, since
        // getColor below has its own grey_900 default.
        tintColorImage = ContextCompat.getColor(context, R.color.grey_800)

        context.theme?.obtainStyledAttributes(attrs, R.styleable.ItemInfoVehicleView, 0, 0)?.apply {
            try {
                // Attributes are read by position in the ItemInfoVehicleView styleable array: 0
                // icon, 1 tint, 2 icon-with-text flag, 3 title.
                imageIcon = getResourceId(0, R.drawable.ic_home_speedometer)
                title = "${getString(3)}"
                tintColorImage = getColor(1, ContextCompat.getColor(context, R.color.grey_900))
                isIconWithText = getBoolean(2, false)

                // The tint is applied only here, so later icon changes keep this filter.
                imageView.setColorFilter(tintColorImage)
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                recycle()
            }
        }

        // Must run after the lateinit views are assigned above, or update would throw.
        update()
    }

    fun update(srcImage: Int, title: String) {
        this.imageIcon = srcImage
        this.title = title

        update()
    }

    /**
     * Keeps the current icon and visibility mode and replaces only the title.
     */
    fun update(title: String) {
        this.title = title

        update()
    }

    private fun update() {
        // The icon is set even when imageView is hidden, so switching mode later needs no reload.
        imageView.setImageResource(imageIcon)
        if (isIconWithText) {
            imageView.toGone()
            tvImage.toVisible()
        } else {
            imageView.toVisible()
            tvImage.toGone()
        }
        tvTitle.text = title
    }
}
