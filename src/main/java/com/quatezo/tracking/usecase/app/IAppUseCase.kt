/*
 * A contract for saving and reading the app language as RxJava Observables.
 */
package com.quatezo.tracking.usecase.app

import com.quatezo.tracking.commons.LanguageType
import io.reactivex.Observable

interface IAppUseCase {
    fun setAppLanguage(languageType: LanguageType): Observable<Boolean>
    fun getAppLanguage(): Observable<LanguageType>
}
