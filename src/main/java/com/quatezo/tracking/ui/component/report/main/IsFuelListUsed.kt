/*
 * Matches report items whose typeReport equals TypeReport.FuelListUsed; all other types give
 * false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelListUsed: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelListUsed
}
