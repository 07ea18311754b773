/*
 * Matches report items whose typeReport equals TypeReport.FuelHistory; all other types give false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelHistory: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelHistory
}
