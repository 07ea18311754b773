package com.quatezo.tracking.ui.component.report.main

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Built on first use, with the US locale so that digits stay ASCII whatever the device's locale.
 * SimpleDateFormat is not thread-safe, so use it from one thread at a time. The quoted 'T' is a
 * literal letter.
 */
internal val reportDateFormat by lazy {
    SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss", Locale.US)
}
