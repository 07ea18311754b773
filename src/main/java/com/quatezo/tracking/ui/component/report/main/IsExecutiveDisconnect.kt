/*
 * Matches report items whose typeReport equals TypeReport.ExecutiveDisconnect; all other types
 * give false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isExecutiveDisconnect: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.ExecutiveDisconnect
}
