/*
 * Provides the guide topics and the list rows built from them, for GuideAppFragment's adapter.
 */
package com.quatezo.tracking.ui.component.setting.guide

import com.quatezo.tracking.ui.component.commons.CommonCellData1

class GuideAppModel {
    enum class GuideType {
        Home, Trips, Photos, Report
    }
    /**
     * Title and icon are looked up from the type each time they are read, using the extensions in
     * GuideAppModelKt.
     */
    data class ItemCell(val type: GuideType) :
        CommonCellData1 {
        override val title: String
            get() = type.title()
        override val image: Int
            get() = type.image()
        override val isShowArrowRight: Boolean
            get() = true

    }

    companion object {
        /**
         * A getter, so each read builds a new list in enum declaration order: Home, Trips, Photos,
         * Report.
         */
        val items: MutableList<CommonCellData1>
            get() {
                val list = mutableListOf<CommonCellData1>()
                GuideType.values().mapTo(list) { element ->
                    ItemCell(element)
                }

                return list.toMutableList()
            }

    }
}
