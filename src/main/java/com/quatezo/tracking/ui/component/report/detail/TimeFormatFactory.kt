/*
 * Each call builds a new time-then-date formatter in the default locale, since SimpleDateFormat
 * isn't thread-safe.
 */
package com.quatezo.tracking.ui.component.report.detail

import java.text.SimpleDateFormat
import java.util.Locale

internal object TimeFormatFactory : Function0<SimpleDateFormat> {

    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault())
    }
}
