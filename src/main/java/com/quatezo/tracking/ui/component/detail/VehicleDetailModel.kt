/*
 * Defines a detail-list row: a non-null section marks a header, otherwise the triple holds icon,
 * label and value.
 */
package com.quatezo.tracking.ui.component.detail

import com.chad.library.adapter.base.entity.SectionEntity

class VehicleDetailModel {

    data class ItemViewModel (
            val section: String?,
            var items: Triple<Int,String,String?>?
    ) : SectionEntity {
        override val isHeader: Boolean get() = section != null
    }

}
