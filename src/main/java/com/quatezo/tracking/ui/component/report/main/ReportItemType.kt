package com.quatezo.tracking.ui.component.report.main

/**
 * The group a report belongs to in the report list.
 */
enum class ReportItemType {
    DIRECTIVE_FUNCTION,
    SUPPLEMENT,
    FUEL,
    OPERATION
}
