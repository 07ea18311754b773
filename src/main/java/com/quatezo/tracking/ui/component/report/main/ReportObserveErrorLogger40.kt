/*
 * Logs each throwable it receives as an error through Timber.
 */
package com.quatezo.tracking.ui.component.report.main

import timber.log.Timber

internal object ReportObserveErrorLogger40 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
