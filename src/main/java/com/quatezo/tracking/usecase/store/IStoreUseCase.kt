/*
 * Reactive contract for reading and writing a stored update-version count.
 */
package com.quatezo.tracking.usecase.store

import io.reactivex.Observable

interface IStoreUseCase {
    fun getCountUpdateVersion(): Observable<Int>
    fun setCountUpdateVersion(count: Int): Observable<Boolean>
}
