/*
 * Turns an untyped array into a string list; element types go unchecked.
 */
package com.quatezo.tracking.ui.component.report.detail

import io.reactivex.functions.Function

internal object AddressListMapper : Function<Array<*>, List<String>> {
    override fun apply(it: Array<*>): List<String> = it.toList() as List<String>
}
