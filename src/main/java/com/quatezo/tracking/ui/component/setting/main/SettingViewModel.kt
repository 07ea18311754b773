/*
 * Backs the settings screen: it builds the setting list with the current address source filled in,
 * toggles that source, changes the password, logs out and switches the app language. Password and
 * language changes are subscribed here, kept in compositeDisposable, and report through the two
 * PublishSubjects and the base loading and error streams. The other methods return Observables
 * that the caller subscribes to.
 */
package com.quatezo.tracking.ui.component.setting.main

import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.LanguageType
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.usecase.app.AppUseCase
import com.quatezo.tracking.usecase.authen.AuthUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

class SettingViewModel @Inject constructor(
    private val useCase: AuthUseCase,
    private val appUseCase: AppUseCase
) : BaseViewModel() {
    fun getListOptionSetting(): Observable<List<SettingModel.ItemSetting>> {
        // The item list is built fresh on each subscription, and the stored address setting is
        // then written into it. If no item has type AppGetAddressBased, first throws and the
        // stream ends in onError.
        return Observable.fromCallable<List<SettingModel.ItemSetting>> { SettingModel.getAllItemSetting() }
            .flatMap { list ->
                useCase.getAddressByGoogleMap()
                    .map {
                        // Show the current address source on the matching setting item
                        list.first { itemSetting -> itemSetting.type == SettingModel.TypeAction.AppGetAddressBased }.apply {
                            // A stored true shows the GoogleMap label; false shows Default.
                            value = if (it) App.context.getString(R.string.GoogleMap) else App.context.getString(R.string.Default)
                        }
                        list
                    }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun changeGetAddressByGoogle(isGoogleMap: Boolean): Observable<Boolean> {
        return useCase.setGetAddressByGoogleMap(isGoogleMap).uiNetworkScheduler()
    }

    /**
     * A PublishSubject delivers only to observers already subscribed, so the screen must subscribe
     * before calling changePassword or setAppLanguage.
     */
    val psChangePasswordSuccessful: PublishSubject<Boolean> = PublishSubject.create()
    val changedLanguageSuccess: PublishSubject<LanguageType> = PublishSubject.create()

    fun changePassword(oldPass: String, newPass: String) {
        loadingLive.onNext(true)
        // This needs a logged-in user with a non-null userName; otherwise the !! throws before any
        // request is made.
        vcsTracking.user!!.run {
            val userName = this.userName!!
            // The old password is checked by running the login check again. The change request
            // runs only after that check emits, so a failed check skips it and goes to the error
            // branch.
            useCase.checkLogin(userName, oldPass)
                .flatMap {
                    useCase.changePassword(SettingModel.ChangePasswordRequest(userName, newPass))
                }
                .uiNetworkScheduler()
                .subscribe({
                    loadingLive.onNext(false)
                    psChangePasswordSuccessful.onNext(true)
                }, {
                    Timber.e(it)
                    // Loading is cleared on both the success and failure paths.
                    loadingLive.onNext(false)
                    errorLive.onNext(it)
                })
                .track(compositeDisposable)
        }
    }

    fun logout(isRemoveAccountOnDevice: Boolean): Observable<Boolean> = useCase.logout(isRemoveAccountOnDevice)

    fun setAppLanguage(languageType: LanguageType) {
        appUseCase.setAppLanguage(languageType)
            .uiNetworkScheduler()
            .subscribe({
                // This emits the requested language, not the value the use case returned.
                changedLanguageSuccess.onNext(languageType)
            }, Timber::e)
            .track(compositeDisposable = compositeDisposable)
    }
}
