package com.quatezo.tracking.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quatezo.tracking.R

/** A title over a value (the map panel's speed, engine, door and stop rows). Built in code, so it needs no layout. */
class PairTextVerticalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val tvTitle = TextView(context).apply { setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary)) }
    val tvSubTitle = TextView(context).apply { setTextColor(ContextCompat.getColor(context, R.color.text_color_primary)) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(tvTitle)
        addView(tvSubTitle)
    }
}
