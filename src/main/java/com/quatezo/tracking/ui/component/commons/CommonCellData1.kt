/*
 * Display data for one common list row: icon resource, title, arrow flag.
 */
package com.quatezo.tracking.ui.component.commons

interface CommonCellData1 {

    val image: Int
    val title: String
    val isShowArrowRight: Boolean

}
