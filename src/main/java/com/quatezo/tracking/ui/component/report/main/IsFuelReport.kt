/*
 * Matches report items whose typeReport equals TypeReport.FuelReport; all other types give false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelReport: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelReport
}
