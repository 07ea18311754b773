package com.quatezo.tracking.ui.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager

import com.afollestad.materialdialogs.MaterialDialog
import com.androidadvance.topsnackbar.TSnackbar
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.AppData
import com.quatezo.tracking.utils.extension.track
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

fun vcsTracking(): AppData = App.shared.vcsTracking

/**
 * The owner (an activity or a fragment) is not read: there is one AppData for the whole app.
 */
@Suppress("UNUSED_PARAMETER")
fun vcsTracking(owner: Any?): AppData = App.shared.vcsTracking

/**
 * A snackbar at the top of the screen with one action that closes it. With indefinite it stays
 * until that action is tapped, otherwise it hides after the long duration.
 */
fun Activity.showErrorMessage(message: String, actionTitle: String, indefinite: Boolean): TSnackbar =
    TSnackbar.make(
        findViewById(android.R.id.content),
        message,
        if (indefinite) TSnackbar.LENGTH_INDEFINITE else TSnackbar.LENGTH_LONG
    ).apply {
        setAction(actionTitle) { dismiss() }
        show()
    }

/**
 * A dialog with a single Close button that runs handleClose. When not cancelable, Back and taps
 * outside do not dismiss it, so Close is the only way out.
 */
fun Activity.showErrorMessage(message: String, cancelable: Boolean, handleClose: () -> Unit) {
    MaterialDialog(this)
        .message(text = message)
        .cancelable(cancelable)
        .cancelOnTouchOutside(cancelable)
        .positiveButton(R.string.Close) { handleClose() }
        .show()
}

/**
 * Notifications need a runtime grant from Android 13 on; earlier versions grant them at install,
 * so nothing is asked there. The answer is not used further: a denial only silences the pushes.
 */
fun requestNotificationPermission(rxPermissions: RxPermissions, disposables: CompositeDisposable) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        rxPermissions.request(Manifest.permission.POST_NOTIFICATIONS)
            .subscribe({ Timber.d("POST_NOTIFICATIONS granted: $it") }, Timber::e)
            .track(disposables)
    }
}

fun Activity.hideKeyboard() {
    val view = currentFocus ?: window?.decorView ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}
