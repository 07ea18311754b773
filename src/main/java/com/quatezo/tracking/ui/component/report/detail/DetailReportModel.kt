/*
 * Table cell models show the held object as text, blank when null, on a white background. Both
 * header types render text exactly like the base cell; HighlightCell only swaps the background,
 * parsed from hex on every read.
 */
package com.quatezo.tracking.ui.component.report.detail

import android.graphics.Color

class DetailReportModel {
    open class NormalCell(open var objects: Any?) {
        open fun text(): String = "${objects ?: ""}"
        open val backgroundColor: Int get() = Color.WHITE
    }

    class ColumnHeader(objects: Any?) : NormalCell(objects) {
        override fun text(): String = "${objects ?: ""}"
    }

    class RowHeader(objects: Any?) : NormalCell(objects) {
        override fun text(): String = "${objects ?: ""}"
    }

    class HighlightCell(override var objects: Any?) : NormalCell(objects) {
        override val backgroundColor: Int get() = Color.parseColor("#ECEFF1")
    }
}
