/*
 * Contract for a screen's action bar: a title key and three icon-visibility toggles.
 */
package com.quatezo.tracking.ui.base.listeners

interface ActionBarView {
    fun setTitle(titleKey: String)

    fun setUpIconVisibility(visible: Boolean)

    fun setRefreshVisibility(visibility: Boolean)

    fun setSettingsIconVisibility(visibility: Boolean)
}
