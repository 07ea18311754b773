/*
 * Matches report items whose typeReport equals TypeReport.QC312011ParkingAndStop; others give
 * false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isQc312011ParkingAndStop: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.QC312011ParkingAndStop
}
