/*
 * A use case that hands language reads and writes straight to LocalRepository and returns its
 * Observables without keeping any state. Injection supplies the repository.
 */
package com.quatezo.tracking.usecase.app

import com.quatezo.tracking.commons.LanguageType
import com.quatezo.tracking.data.local.LocalRepository
import io.reactivex.Observable
import javax.inject.Inject

class AppUseCase @Inject constructor(private val localRepository: LocalRepository) : IAppUseCase {

    override fun setAppLanguage(languageType: LanguageType): Observable<Boolean> {
        return localRepository.setAppLanguage(languageType)
    }

    override fun getAppLanguage(): Observable<LanguageType> {
        return localRepository.getAppLanguage()
    }
}
