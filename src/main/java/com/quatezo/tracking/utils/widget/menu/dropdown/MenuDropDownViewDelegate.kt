/*
 * Receives a source index for a single pick, or all selected values for multiple picks.
 */
package com.quatezo.tracking.utils.widget.menu.dropdown

interface MenuDropDownViewDelegate {
    fun onMenuItemSelected(position : Int)
    fun onMenuItemsSelected(valuesSelected : List<String>)
}
