package com.quatezo.tracking.ui.component.report.main

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Built on first use, so the default locale is read once and later changes are ignored.
 * SimpleDateFormat is not thread-safe, so use it from one thread at a time. The quoted 'T' is a
 * literal letter.
 */
internal val reportDateFormat by lazy {
    SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss", Locale.getDefault())
}
