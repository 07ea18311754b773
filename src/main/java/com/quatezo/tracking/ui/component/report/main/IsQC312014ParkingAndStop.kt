/*
 * Matches report items whose typeReport equals TypeReport.QC312014ParkingAndStop; others give
 * false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isQc312014ParkingAndStop: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.QC312014ParkingAndStop
}
