/*
 * Matches report items whose typeReport equals TypeReport.FuelRefuel; all other types give false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelRefuel: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelRefuel
}
