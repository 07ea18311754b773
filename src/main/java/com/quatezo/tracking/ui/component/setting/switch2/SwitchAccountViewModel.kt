/*
 * Shows the cached accounts and switches between them. The account list is read once from the auth
 * use case on first access. A tapped position either asks for confirmation through
 * psConfirmToSwitchAccount or reports through psAccountHasLogin that the account is already signed
 * in. The confirmed account is switched to by logging out and then saving its user name.
 */
package com.quatezo.tracking.ui.component.setting.switch2

import com.quatezo.tracking.data.local.model.AccountCaching
import com.quatezo.tracking.data.remote.dto.Authentication
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.usecase.authen.AuthUseCase

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class SwitchAccountViewModel @Inject
constructor(val authUseCase: AuthUseCase) : BaseViewModel() {

    // Because this is lazy and blocking, the first access waits on the calling thread until the
    // account list is first emitted.
    val accountList: MutableList<AccountCaching> by lazy {
        authUseCase.getListAccountExist().blockingFirst().toMutableList()
    }

    val psAccountHasLogin: PublishSubject<Boolean> = PublishSubject.create()
    val psConfirmToSwitchAccount: PublishSubject<AccountCaching> = PublishSubject.create()

    fun onSwitchAccount(position: Int) {
        if (accountList.indices.contains(position)) {
            val accountSelected = accountList[position]
            // Accounts are matched by user name only; a position outside the list is ignored
            // without any event.
            if (vcsTracking().user?.userName != accountSelected.userName) {
                psConfirmToSwitchAccount.onNext(accountSelected)
            } else {
                psAccountHasLogin.onNext(true)
            }
        }
    }

    fun onSwitchAccount(account: AccountCaching): Observable<Boolean> {
        // The logout must finish before the new authentication is saved, and that authentication
        // carries only the user name; the Observable emits whatever saveUser emits.
        return authUseCase.logout(false)
                .flatMap {
                    val authentication = Authentication().apply {
                        userName = account.userName
                    }
                    authUseCase.localRepository.saveUser(authentication)
                }
    }

}
