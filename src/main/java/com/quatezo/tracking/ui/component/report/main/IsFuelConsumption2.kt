/*
 * Yields true for a report item whose typeReport equals TypeReport.FuelConsumption, else false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isFuelConsumption2: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.FuelConsumption
}
