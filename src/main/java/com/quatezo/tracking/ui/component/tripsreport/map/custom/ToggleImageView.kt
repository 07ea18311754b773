/*
 * A two-state image button that swaps between its "on" and "off" drawables. initView reads both
 * drawables and the starting state from XML attributes. update picks the drawable from isOn. Each
 * click inverts the state, redraws, and only then tells the delegate. Calling update(isOn) from
 * code redraws without notifying the delegate.
 */
package com.quatezo.tracking.ui.component.tripsreport.map.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.quatezo.tracking.R

class ToggleImageView : AppCompatImageButton, View.OnClickListener {

    private var isOn : Boolean = false
    private var imgOff : Int = 0
    private var imgOn : Int = 0

    var delegate: ToggleImageViewDelegate? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        context.theme?.let { theme ->
            theme.obtainStyledAttributes(attrs, R.styleable.ToggleImageView, 0, 0)?.apply {
                try {
                    // Indices into R.styleable.ToggleImageView
                    imgOn = getResourceId(2, R.drawable.ic_pause_black_24dp)
                    imgOff = getResourceId(1, R.drawable.ic_play_arrow_black_24dp)

                    isOn = getBoolean(0, false)

                    // Shows the starting image while the attributes are still open; with no XML
                    // attributes it falls back to off, with the play drawable.
                    update()
                } finally {
                    // The TypedArray is recycled in finally so it is released even if reading an
                    // attribute throws.
                    recycle()
                }
            }
        }
        setOnClickListener(this)
    }

    private fun update() {
        setImageResource(if(isOn) imgOn else imgOff)
    }

    fun update(isOn: Boolean) {
        this.isOn = isOn
        update()
    }

    override fun onClick(view: View?) {
        isOn = !isOn

        update()
        delegate?.onToggleChanged(isOn)
    }

}
