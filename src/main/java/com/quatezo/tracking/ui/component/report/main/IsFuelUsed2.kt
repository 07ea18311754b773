/*
 * Yields true for a report item whose typeReport equals TypeReport.FuelUsed, else false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelUsed2: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelUsed
}
