/*
 * Matches report items whose typeReport equals TypeReport.FuelCurrently; all other types give
 * false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelCurrently: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelCurrently
}
