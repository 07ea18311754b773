/*
 * Fulfils the count contract by handing each call straight to LocalRepository and returning its
 * observable unchanged, with no mapping, caching or error handling added here.
 */
package com.quatezo.tracking.usecase.store

import com.quatezo.tracking.data.local.LocalRepository
import io.reactivex.Observable
import javax.inject.Inject

class StoreUseCase @Inject constructor(
    private val dataRepository: LocalRepository
) : IStoreUseCase {
    override fun setCountUpdateVersion(count: Int): Observable<Boolean> {
        return dataRepository.setCountUpdateVersion(count)
    }

    override fun getCountUpdateVersion(): Observable<Int> {
        return dataRepository.getCountUpdateVersion()
    }

}
