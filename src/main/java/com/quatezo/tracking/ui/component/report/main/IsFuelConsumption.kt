/*
 * Matches report items whose typeReport equals TypeReport.FuelConsumption; all other types give
 * false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelConsumption: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelConsumption
}
