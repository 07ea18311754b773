package com.quatezo.tracking.ui.component.report.detail

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * It works with AddressRetryConsumer to fetch addresses batch after batch.
 */
internal class AddressListConsumer(val model: DetailReportViewModel) : Consumer<List<String>> {
    override fun accept(list: List<String>) {
        with(model) {
            // Publish this batch, advance the offset and request the next batch after a short pause
            psUpdateAddress.onNext(startWithIndex to list)
            // The offset moves by countOnce however many addresses this batch held.
            startWithIndex += countOnce
            // Each accepted batch schedules another request.
            Observable.just(true)
                .delay(1, TimeUnit.SECONDS)
                .subscribe(AddressRetryConsumer(this@AddressListConsumer))
        }
    }
}
