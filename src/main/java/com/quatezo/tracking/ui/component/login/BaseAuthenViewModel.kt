/*
 * Gives login-related view models one shared login call that passes the credentials to the
 * injected AuthUseCase and returns its Observable<Boolean> as is.
 */
package com.quatezo.tracking.ui.component.login

import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.usecase.authen.AuthUseCase

import io.reactivex.Observable

abstract class BaseAuthenViewModel(protected val authenUseCase: AuthUseCase) : BaseViewModel() {

    protected fun loginFullFlow(userName: String, password: String): Observable<Boolean> {
        return authenUseCase.login(userName, password)
    }
}
