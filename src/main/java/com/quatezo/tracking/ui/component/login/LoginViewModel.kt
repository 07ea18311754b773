/*
 * Drives the login screen by checking the input, running the shared login flow and reporting
 * results through PublishSubjects, along with errorLive and loadingLive. Cached accounts feed a
 * suggestion list, and picking one pushes its stored password. Each subscription is added to
 * compositeDisposable through track.
 */
package com.quatezo.tracking.ui.component.login

import com.quatezo.tracking.commons.LanguageType
import com.quatezo.tracking.commons.error.isAuthenticationIncorrect
import com.quatezo.tracking.data.local.model.AccountCaching
import com.quatezo.tracking.usecase.app.AppUseCase
import com.quatezo.tracking.usecase.authen.AuthUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import timber.log.Timber

class LoginViewModel @Inject constructor(
    private val authUseCase: AuthUseCase,
    val appUseCase: AppUseCase
) : BaseAuthenViewModel(authUseCase) {

    val changedLanguageSuccess = PublishSubject.create<LanguageType>()
    val loginSuccessfulLive = PublishSubject.create<Boolean>()
    val hideKeyBoardLive = PublishSubject.create<Boolean>()
    val completePasswordLive = PublishSubject.create<String>()

    /**
     * The list is loaded on first access and then kept. That first access blocks the calling
     * thread until the use case emits, and blockingFirst throws if the stream completes without
     * emitting.
     */
    val accountSuggestions: List<AccountCaching> by lazy {
        authUseCase.getListAccountExist().blockingFirst()
    }

    val listAccountRecommended: Array<String>
        get() = accountSuggestions.map { it.userName }.toTypedArray()

    fun onItemRecommendedSelected(account: String) {
        // A name with no match emits nothing. If several accounts share a user name, the first one
        // wins.
        val accountSelected = accountSuggestions.find { it.userName == account }
        accountSelected?.let {
            completePasswordLive.onNext(it.password)
        }
    }

    fun login(userName: String, password: String) {
        val userNameClean = userName.trim()
        val passwordClean = password.trim()

        // Input that is empty after trimming stops here with a single error. The user name is
        // checked first, so if both fields are empty only UserNameEmpty is reported.
        when {
            userNameClean.isEmpty() -> {
                errorLive.onNext(LoginModel.UserNameEmpty())
                return
            }

            passwordClean.isEmpty() -> {
                errorLive.onNext(LoginModel.PasswordEmpty())
                return
            }
            else -> {
            }
        }

        hideKeyBoardLive.onNext(true)
        loadingLive.onNext(true)
        loginFullFlow(userName, password).uiNetworkScheduler()
            .subscribe({
                loadingLive.onNext(false)
                loginSuccessfulLive.onNext(true)
            }, { error ->
                Timber.e(error)
                loadingLive.onNext(false)
                // Every failure clears the session with logout(false) without waiting for it to
                // finish. Errors from the logout are only logged.
                authUseCase.logout(false)
                    .subscribe({}, { Timber.e(it) })
                if (error.isAuthenticationIncorrect()) {
                    errorLive.onNext(LoginModel.AuthenIncorrect())
                } else {
                    errorLive.onNext(error)
                }
            }).track(compositeDisposable)
    }


    fun setAppLanguage(languageType: LanguageType) {
        // changedLanguageSuccess emits only after the use case succeeds. A failure is only logged,
        // and the view receives nothing.
        appUseCase.setAppLanguage(languageType).uiNetworkScheduler()
            .subscribe(
                {
                    changedLanguageSuccess.onNext(languageType)
                },
                { Timber.e(it) }
            ).track(compositeDisposable)
    }

}
