// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served by the registry): a row of a sectioned list.
package com.chad.library.adapter.base.entity

interface SectionEntity {
    val isHeader: Boolean
    val itemType: Int get() = if (isHeader) HEADER_TYPE else NORMAL_TYPE

    companion object {
        const val HEADER_TYPE = -99
        const val NORMAL_TYPE = -100
    }
}
