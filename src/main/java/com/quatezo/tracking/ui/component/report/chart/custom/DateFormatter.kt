/*
 * Renders chart axis values, taken as epoch milliseconds, as hour:minute text in the default
 * locale, giving an empty string if formatting throws.
 */
package com.quatezo.tracking.ui.component.report.chart.custom

import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val formatDate = SimpleDateFormat("HH:mm", Locale.getDefault())

class DateFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return runCatching { formatDate.format(Date(value.toLong())) }.getOrDefault("")
    }
}
