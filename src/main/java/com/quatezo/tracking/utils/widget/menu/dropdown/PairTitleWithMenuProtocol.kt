package com.quatezo.tracking.utils.widget.menu.dropdown

interface PairTitleWithMenuProtocol {
    /**
     * Shows the selected item, or the "N selected" text, as the title.
     */
    fun onUpdateTitle(title: String)
}
