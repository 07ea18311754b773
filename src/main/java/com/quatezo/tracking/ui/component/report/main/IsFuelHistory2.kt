/*
 * Yields true for a report item whose typeReport equals TypeReport.FuelHistory, else false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelHistory2: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelHistory
}
