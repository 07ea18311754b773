/*
 * Matches report items whose typeReport equals TypeReport.QC312014OverSpeed; others give false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isQc312014OverSpeed: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.QC312014OverSpeed
}
