/*
 * Callback for menu open and close; isClose is true on close.
 */
package com.quatezo.tracking.utils.widget.menu.dropdown

interface MenuDropDownStateChangeDelegate {
    fun onMenuDidChangedState(isClose:Boolean)
}
