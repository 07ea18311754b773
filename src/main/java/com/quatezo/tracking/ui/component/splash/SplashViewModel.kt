/*
 * Decides where the app goes after launch. If a session exists, the current user is matched
 * against the cached accounts by user name, ignoring case, and that account's stored credentials
 * are run through loginFullFlow to reach Main. If there is no session or no match, the result is
 * Login. The outcome goes to liveNextScreenPs and any failure goes to errorLive.
 */
package com.quatezo.tracking.ui.component.splash

import com.quatezo.tracking.data.local.model.AccountCaching
import com.quatezo.tracking.data.remote.dto.Authentication
import com.quatezo.tracking.ui.component.login.BaseAuthenViewModel
import com.quatezo.tracking.ui.component.login.LoginModel.ScreenType
import com.quatezo.tracking.usecase.authen.AuthUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashViewModel @Inject constructor(authUseCase: AuthUseCase) : BaseAuthenViewModel(authUseCase) {

    /**
     * A PublishSubject does not replay, so a ScreenType emitted before the activity subscribes is
     * lost.
     */
    val liveNextScreenPs = PublishSubject.create<ScreenType>()

    fun shouldMoveNextScreen() {
        authenUseCase.isSigned().flatMap {
            if (it) {
                Observable.zip(authenUseCase.getCurrentUser(),
                        authenUseCase.getListAccountExist(),
                        BiFunction<Authentication, List<AccountCaching>, AccountCaching> { authen, accounts ->
                            accounts.find { it.userName.equals(authen.userName, true) }
                                    ?: AccountCaching("", "")
                        })
            } else {
                // With no session, a blank account is emitted after 120 * 8 = 960 ms, and the next
                // step turns it into Login.
                Observable.just(AccountCaching("", "")).delay(120 * 8, TimeUnit.MILLISECONDS)
            }
        }.flatMap {
            // Only a fully blank account leads to Login. An account with just one field empty
            // still attempts loginFullFlow.
            if (it.userName.isEmpty() && it.password.isEmpty()) {
                Observable.just(ScreenType.Login)
            } else {
                loginFullFlow(it.userName, it.password).map {
                    ScreenType.Main
                }
            }
        }.uiNetworkScheduler().subscribe({
            liveNextScreenPs.onNext(it)
        }, {
            errorLive.onNext(it)
        }).track(compositeDisposable)
    }
}
