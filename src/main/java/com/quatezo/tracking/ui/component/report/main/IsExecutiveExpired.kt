/*
 * Matches report items whose typeReport equals TypeReport.ExecutiveExpired; all other types give
 * false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isExecutiveExpired: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.ExecutiveExpired
}
