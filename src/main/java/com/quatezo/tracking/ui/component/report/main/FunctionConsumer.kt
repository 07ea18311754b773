package com.quatezo.tracking.ui.component.report.main

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an RxJava Consumer.
internal class FunctionConsumer(
    private val function: (Any?) -> Any) : Consumer<Any?> {
    /**
     * The function's return value is discarded, so only its side effects matter.
     */
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
