/*
 * A single action that toggles a menu between open and closed.
 */
package com.quatezo.tracking.utils.widget.menu.dropdown

interface MenuHandleOutAction {
    fun onMenuToggle()
}
