package com.quatezo.tracking.utils.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.LanguageType
import java.util.Locale
import timber.log.Timber

fun Context.toPx(dp: Float): Float = dp * resources.displayMetrics.density

/**
 * Width and height of the display in pixels.
 */
fun Context.getScreenSize(): Pair<Int, Int> =
    resources.displayMetrics.let { it.widthPixels to it.heightPixels }

/**
 * The device's ANDROID_ID, which identifies this device to the notification server; "" when absent.
 */
@SuppressLint("HardwareIds")
@JvmName("androidIdOf")
fun Context.getAndroidID(): String =
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

fun getAndroidID(context: Context): String = context.getAndroidID()

fun Context.copyText(text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
        ?.setPrimaryClip(ClipData.newPlainText(text, text))
}

/**
 * Opens an e-mail app with the subject and body filled in; the recipient is left to the user.
 */
fun Context.sendEmail(subject: String, body: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, body)
    startSafely(Intent.createChooser(intent, subject))
}

/**
 * Dials the number at once; the caller must hold CALL_PHONE.
 */
fun Context.makeCallAction(phone: String) {
    startSafely(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
}

/**
 * Opens the link in a browser; a link without a scheme gets "http://".
 */
fun Context.openWeb(url: String) {
    val link = if (url.contains("://")) url else "http://$url"
    startSafely(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
}

private fun Context.startSafely(intent: Intent) {
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
    }
}

/**
 * Switches this activity's and the application's resources to the language, so strings loaded
 * afterwards (and layouts inflated afterwards) use it. Views already shown keep their text.
 */
@Suppress("DEPRECATION")
fun Activity.setAppLanguage(languageType: LanguageType) {
    val locale: Locale = languageType.toLocale()
    Locale.setDefault(locale)
    listOf(resources, applicationContext.resources).forEach {
        val config = Configuration(it.configuration)
        config.setLocale(locale)
        it.updateConfiguration(config, it.displayMetrics)
    }
}

fun Context.showCameraServiceExpired(expiredTime: String) {
    MaterialDialog(this)
        .title(R.string.NotificationTabTitle)
        .message(text = getString(R.string.CameraServiceExpired, expiredTime))
        .negativeButton(R.string.Close)
        .show()
}

fun Context.showNotAllToPlayOnlineCamera() = showPopupError(R.string.NotAllowPlayOnlineCamera)

fun Context.showNotAllToDownloadVideo() = showPopupError(R.string.NotAllowDownloadVideo)

/**
 * A light map: pale land, white roads, grey water, points of interest hidden.
 */
@Suppress("UNUSED_PARAMETER")
fun GoogleMap.appWhiteStyle(context: Context) {
    setMapStyle(
        MapStyleOptions(
            """[{"elementType":"geometry","stylers":[{"color":"#f5f5f5"}]},
            {"featureType":"road","elementType":"geometry","stylers":[{"color":"#ffffff"}]},
            {"featureType":"water","elementType":"geometry","stylers":[{"color":"#c9c9c9"}]},
            {"featureType":"poi","stylers":[{"visibility":"off"}]}]"""
        )
    )
}
