package com.quatezo.tracking.utils.widget.menu.dropdown

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The toolbar title: a one-line title followed by a drop-down arrow, built in code. Paired with a
 * MenuDropDownView, it shows the item selected there.
 */
class MenuTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PairTitleWithMenuProtocol {

    val tvTitle = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Medium)
    }

    val imgDropDown = ImageView(context).apply {
        setImageResource(android.R.drawable.arrow_down_float)
    }

    // The title without the count, so repeated count updates do not pile up.
    private var title = ""

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(imgDropDown, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = (4 * resources.displayMetrics.density).toInt()
        })
    }

    override fun onUpdateTitle(title: String) {
        this.title = title
        tvTitle.text = title
    }

    /**
     * Appends the total in brackets to the current title, e.g. "All vehicles (12)".
     */
    fun updateCountTitle(count: Int) {
        tvTitle.text = "$title ($count)"
    }
}
