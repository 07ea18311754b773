/*
 * Yields true for a report item whose typeReport equals TypeReport.FuelRefuel, else false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelRefuel2: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelRefuel
}
