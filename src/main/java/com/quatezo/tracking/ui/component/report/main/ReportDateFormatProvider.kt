package com.quatezo.tracking.ui.component.report.main

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lambda that creates the date formatter used for report times.
 */
internal object ReportDateFormatProvider : () -> SimpleDateFormat {
    /**
     * Builds a new formatter on each call, so no instance is shared between callers. Month
     * abbreviations follow the default locale, e.g. "14:05 03-Mar".
     */
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm dd-MMM", Locale.getDefault())
    }
}
