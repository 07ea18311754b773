/*
 * Adapts a Kotlin function to an RxJava Consumer and ignores whatever the function returns.
 */
package com.quatezo.tracking.ui.component.media.stream.vlc

import io.reactivex.functions.Consumer

internal class VLCPlayerViewConsumer(
    private val function: (Any?) -> Any
) : Consumer<Any?> {
    override fun accept(o: Any?) {
        function(o)
    }
}
