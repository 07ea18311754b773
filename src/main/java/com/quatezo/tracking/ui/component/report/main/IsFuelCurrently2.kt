/*
 * Yields true for a report item whose typeReport equals TypeReport.FuelCurrently, else false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelCurrently2: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelCurrently
}
