/*
 * Runs the launch screen. On creation it asks SplashViewModel for the next screen and stores any
 * notification payload from the launching or newer intent. The activity opens LoginActivity or
 * MainActivity when a ScreenType arrives on liveNextScreenPs, then finishes. MainActivity gets the
 * stored payload under the same extras key it was read from. An authentication error sends the
 * user to Login through that same subject; any other error shows a dialog that cannot be
 * dismissed, and closing it runs the whole check again.
 */
package com.quatezo.tracking.ui.component.splash

import android.content.Intent
import android.os.Bundle
import com.quatezo.tracking.R
import com.quatezo.tracking.service.extractNotificationData
import com.quatezo.tracking.ui.base.BaseActivity
import com.quatezo.tracking.ui.component.login.LoginActivity
import com.quatezo.tracking.ui.component.login.LoginModel.ScreenType
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.notification.NotificationArgs
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.commons.error.isAuthenticationIncorrect
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.commons.error.LocalizeMessageError
import com.quatezo.tracking.ui.base.showErrorMessage
import org.jetbrains.anko.startActivity
import timber.log.Timber
import javax.inject.Inject

class SplashActivity : BaseActivity() {

    @Inject
    lateinit var splashViewModel: SplashViewModel

    override fun getLayoutId(): Int = R.layout.splash_layout

    override fun initializeViewModel() {
        // Replaces the injected instance with the one the factory builds for the same class.
        splashViewModel = viewModelFactory.create(splashViewModel::class.java)
    }

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigateToMainScreen()
        handleNewsIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleNewsIntent(intent)
    }

    /**
     * Holds the latest intent's payload, which is only read when a Main event arrives.
     */
    private var argsDataNotificationArgs: NotificationArgs? = null
    private fun handleNewsIntent(data: Intent?) {
        // A failure to unparcel is logged and counts as no args, so the raw-extras fallback below
        // runs.
        var args = try {
            data?.extras?.getParcelable<NotificationArgs?>("VCSFirebaseMessagingService_args_key")
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }
        // Without parcelled args, rebuild them from the raw notification extras
        if (args == null && data != null) {
            if (data.extras != null) {
                val notificationData = mutableMapOf<String, String>()
                // Copies only extras whose keys are listed in DataKeys and that hold a String. If
                // none match, an empty map is still passed on.
                NotificationHistoryModel.DataKeys.values().map { it.key }.forEach {
                    data.extras?.getString(it)?.let { value ->
                        notificationData[it] = value
                    }
                }

                args = extractNotificationData(
                        messageBody = null,
                        data = notificationData)
            }
        }

        // Overwrites any earlier payload, including with null when the new intent carries none.
        argsDataNotificationArgs = args
    }

    private fun navigateToMainScreen() {
        splashViewModel.shouldMoveNextScreen()
    }

    override fun observeViewModel() {
        splashViewModel.liveNextScreenPs.subscribe({
            when (it) {
                ScreenType.Login -> startActivity<LoginActivity>()
                ScreenType.Main -> if (argsDataNotificationArgs != null) {
                    startActivity<MainActivity>("VCSFirebaseMessagingService_args_key" to argsDataNotificationArgs)
                } else {
                    startActivity<MainActivity>()
                }
                else -> {
                }
            }

            // Runs after every emitted ScreenType, including those that fall into the empty else
            // branch and start nothing.
            finish()
        }).track(compositeDisposable)

        splashViewModel.errorLive.subscribe {
            // Sending Login through the subject reuses the navigation observer above, which also
            // finishes this screen.
            if (it.isAuthenticationIncorrect()) {
                splashViewModel.liveNextScreenPs.onNext(ScreenType.Login)
            } else {
                // A LocalizeMessageError supplies its own string resource, and other errors are
                // mapped by toMessageLocalized. Closing the dialog restarts shouldMoveNextScreen.
                showErrorMessage(message = if (it is LocalizeMessageError) {
                    getString(it.resMessage())
                } else {
                    getString(it.toMessageLocalized())
                }, cancelable = false, handleClose = {
                    splashViewModel.shouldMoveNextScreen()
                })
            }
        }.track(compositeDisposable)
    }
}
