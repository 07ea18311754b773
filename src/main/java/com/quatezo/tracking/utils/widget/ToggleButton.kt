package com.quatezo.tracking.utils.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An image button that flips between active and inactive on each tap. The state is mirrored in
 * isSelected, so a selector drawable (state_selected) shows it. Setting isActive in code does not
 * call the delegate; only a tap does.
 */
class ToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {

    var delegate: ToggleButtonDelegate? = null

    var isActive = false
        set(value) {
            field = value
            isSelected = value
        }

    init {
        setOnClickListener {
            isActive = !isActive
            delegate?.onToggleChanged(this, isActive)
        }
    }
}
