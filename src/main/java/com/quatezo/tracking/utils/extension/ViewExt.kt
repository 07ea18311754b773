package com.quatezo.tracking.utils.extension

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import io.github.inflationx.calligraphy3.TypefaceUtils

fun View.toGone() {
    visibility = View.GONE
}

fun View.toVisible() {
    visibility = View.VISIBLE
}

fun View.toInvisible() {
    visibility = View.INVISIBLE
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Detaches the view from its parent, if it has one.
 */
fun View.removeFromSuperView() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Sets the font from assets. A missing font file leaves the current typeface.
 */
fun TextView.applyFont(context: Context, fontType: AppFontType) {
    TypefaceUtils.load(context.assets, fontType.path)?.let { typeface = it }
}
