/*
 * Callback that receives the toggle's new state after each click.
 */
package com.quatezo.tracking.ui.component.tripsreport.map.custom

interface ToggleImageViewDelegate {
    fun onToggleChanged(isOn: Boolean)
}
