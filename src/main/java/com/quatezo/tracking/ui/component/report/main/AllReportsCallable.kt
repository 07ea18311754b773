/*
 * Defers ReportModel.getAllReports() into a Callable, so reports load only when call() runs.
 */
package com.quatezo.tracking.ui.component.report.main

import java.util.concurrent.Callable

private val allReportsCallable = Callable { ReportModel.getAllReports() }
