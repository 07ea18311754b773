/*
 * Receives a ToggleButton's new state after each tap flips it.
 */
package com.quatezo.tracking.utils.widget

interface ToggleButtonDelegate {
    fun onToggleChanged(toggle: ToggleButton, isActive: Boolean)
}
