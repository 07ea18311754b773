/*
 * Logs any throwable at error level through Timber, returning nothing.
 */
package com.quatezo.tracking.ui.component.report.detail

import timber.log.Timber

internal object RequestErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
