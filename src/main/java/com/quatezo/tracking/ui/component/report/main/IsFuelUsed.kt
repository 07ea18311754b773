/*
 * Matches report items whose typeReport equals TypeReport.FuelUsed; all other types give false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelUsed: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelUsed
}
