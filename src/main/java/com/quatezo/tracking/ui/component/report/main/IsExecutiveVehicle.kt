/*
 * Matches report items whose typeReport equals TypeReport.ExecutiveVehicle; all other types give
 * false.
 */
package com.quatezo.tracking.ui.component.report.main

private val isExecutiveVehicle: (ReportModel.ReportItem) -> Boolean = {
    it.typeReport == ReportModel.TypeReport.ExecutiveVehicle
}
