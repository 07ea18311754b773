/*
 * Error handler that writes any Throwable it receives to Timber's error log.
 */
package com.quatezo.tracking.ui.component.report.main

import timber.log.Timber

internal object ReportFragmentObserveViewModel48 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
