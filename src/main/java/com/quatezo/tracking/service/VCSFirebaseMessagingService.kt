/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into system
 * notifications. onMessageReceived hands the payload and the data map to sendNotification. That
 * method loads an optional image and converts the data into NotificationArgs via
 * extractNotificationData. It then may rebroadcast those args in-process and posts a notification
 * whose tap opens SplashActivity with the args attached. The args travel under the same key in
 * both the launch intent and the local broadcast, so both receivers read them the same way.
 */
package com.quatezo.tracking.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.notification.NotificationArgs
import com.quatezo.tracking.ui.component.notification.shouldSendEventBroadcastReceiver
import com.quatezo.tracking.ui.component.splash.SplashActivity

import timber.log.Timber

class VCSFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        /**
         * Action string that in-process receivers must register for to get the args sent by
         * sendLocalBroadcast.
         */
        const val FIREBASE_EVENT_ACTION = "VCSFirebaseMessagingService_Action"
        /**
         * Extra key shared by the broadcast intent and the SplashActivity launch intent.
         */
        const val FIREBASE_EVENT_ARGS_KEY = "VCSFirebaseMessagingService_args_key"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Message notification body: $remoteMessage")
        Timber.d("Message notification data: ${remoteMessage.data}")
        Timber.d("Message notification messageId: ${remoteMessage.messageId}")
        // Only messages with a notification payload reach sendNotification; data-only messages are
        // logged and go no further.
        remoteMessage.notification?.let {
            sendNotification(it, remoteMessage.data)
        }
    }

    private fun sendNotification(
        remoteNotification: RemoteMessage.Notification,
        data: Map<String, String>
    ) {
        val title = remoteNotification.title
        // Kotlin's toString on a null body yields the text "null", so messageBody is never null
        // when passed on below.
        val messageBody = remoteNotification.body.toString()
        val photoUri = remoteNotification.imageUrl

        /**
         * Get icon image if have
         */
        val icon = photoUri?.let {
            try {
                // submit().get() blocks the calling thread until the image is fetched; any failure
                // is logged and leaves icon null, so the notification is still posted, just
                // without a large icon.
                Glide.with(this).asBitmap().load(photoUri).submit().get()
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }

        val args = extractNotificationData(messageBody, data)

        var shouldSendEventBroadcast = false
        args?.let {
            // A broadcast happens only when the data maps to a known message type and those args
            // ask for it.
            shouldSendEventBroadcast = it.shouldSendEventBroadcastReceiver()
        }
        val intent = Intent(this, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            args?.let {
                // Unknown message types give null args, so SplashActivity is then started without
                // this extra.
                this.putExtra(FIREBASE_EVENT_ARGS_KEY, it)
            }
        }
        if (shouldSendEventBroadcast) {
            args?.let {
                sendLocalBroadcast(it)
            }
        }
        // Truncating the millisecond clock to Int gives a value that is reused below as both the
        // PendingIntent request code and the notification id. Notifications posted in different
        // milliseconds therefore get distinct ids and do not replace each other.
        val semiRandomNumber = System.currentTimeMillis().toInt()
        // FLAG_IMMUTABLE is required when targeting Android 12 and later; FLAG_ONE_SHOT lets the
        // intent fire only once.
        val pendingIntent =
            PendingIntent.getActivity(this, semiRandomNumber, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_baseline_directions_car_24)
            .setColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setContentTitle(title ?: getString(R.string.default_fcm_title))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        icon?.let {
            notificationBuilder.setLargeIcon(it)
        }

        // If message has more than 100 characters, it will be expanded
        if (messageBody.length > 100)
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On Android 8.0 and later a notification is only shown if its channel exists, so the
        // channel is created before notify on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                getString(R.string.app_name) + " GSHT", NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(semiRandomNumber, notificationBuilder.build())
        // Runs after every posted notification, whether or not the data mapped to args.
        MainActivity.sendEventUpdateNotificationCount(this)
    }

    /**
     * Broadcasts the notification args locally.
     */
    private fun sendLocalBroadcast(args: NotificationArgs) {
        val intent = Intent(FIREBASE_EVENT_ACTION).apply {
            putExtra(FIREBASE_EVENT_ARGS_KEY, args)
        }

        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}
