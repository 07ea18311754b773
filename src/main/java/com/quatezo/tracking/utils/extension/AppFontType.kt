package com.quatezo.tracking.utils.extension

/**
 * Font files under assets, used by TextView.applyFont.
 */
enum class AppFontType(val path: String) {
    Regular("fonts/NunitoSans-Regular.ttf"),
    Bold("fonts/NunitoSans-Bold.ttf")
}
