/*
 * On each signal, ignores its value and calls requestGetAddress on the owner's model.
 */
package com.quatezo.tracking.ui.component.report.detail

import io.reactivex.functions.Consumer

internal class AddressRetryConsumer(private val owner: AddressListConsumer) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        owner.model.requestGetAddress()
    }
}
