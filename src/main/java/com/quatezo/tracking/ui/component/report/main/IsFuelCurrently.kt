package com.quatezo.tracking.ui.component.report.main

/**
 * Matches only items whose type equals FuelCurrently.
 */
private val isFuelCurrently: (ReportModel.ReportItem) -> Boolean = {
    it.type == ReportModel.TypeReport.FuelCurrently
}
