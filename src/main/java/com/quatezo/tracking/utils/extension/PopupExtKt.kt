/*
 * Shows a modal error dialog with a fixed title, the given message resource and a single Close
 * button.
 */
package com.quatezo.tracking.utils.extension

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.quatezo.tracking.R

fun Context.showPopupError(resMessage: Int, callback: (() -> Unit)? = null) {
    // Outside taps do not dismiss the dialog; Close runs the optional callback.
    MaterialDialog(this)
        .title(R.string.NotificationTabTitle)
        .message(resMessage)
        .cancelOnTouchOutside(false)
        .negativeButton(R.string.Close) { callback?.invoke() }
        .show()
}
