/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding the function's result.
 */
package com.quatezo.tracking.ui.component.report.detail

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function:  (Any) -> Any) : Consumer<Any> {

    override fun accept(t: Any) {
        function.invoke(t)
    }
}
