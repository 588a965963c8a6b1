/*
 * Handles Firebase Cloud Messaging callbacks: a new token goes to sendTokenToServer, which uploads
 * it through HeartbeatClient, and a message with a notification body is shown by showNotification
 * as a system notification that opens MainActivity.
 */
package com.galretra.live.modulemain.service

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.base.binding.ResourceIds
import app.base.binding.StringResources
import app.session.api.HeartbeatClient
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galretra.live.modulemain.ui.MainActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {
    fun showNotification(mess: String) {
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are closed so it comes
        // to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_ONE_SHOT lets this pending intent fire only once.
        val pendingIntent =
            PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT)

        val channelId = "push"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        with(notificationBuilder) {
            setSmallIcon(ResourceIds.base_icon_logo)  //a resource for your custom small icon
            setContentTitle(getString(StringResources.app_name))
            setContentText(mess)
            setAutoCancel(true)  //dismisses the notification on click
            setSound(defaultSoundUri)
            setContentIntent(pendingIntent)
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8.0 (API 26); there the "push" channel, used as both id
        // and visible name, must exist before notify or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelId,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // With the fixed id 0, each new push replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build())

    }

    override fun onNewToken(token: String) {
        val refreshedMessage = "Refreshed token: $token"
        sendTokenToServer(token)

    }

    fun sendTokenToServer(token: String?) {
        // From API 23 the token is uploaded only when WRITE_EXTERNAL_STORAGE is granted, otherwise
        // it is dropped here; on older versions only a null token is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionCheck = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                if (token != null) {
                    HeartbeatClient().uploadFirebaseToken(token)
                }
            }
        } else {
            if (token != null) {
                HeartbeatClient().uploadFirebaseToken(token)
            }
        }

        val registrationMessage = "sendRegistrationTokenToServer($token)"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only the notification payload's body is used; messages with no notification part or a
        // null body show nothing.
        remoteMessage.notification?.let {
            val title = "Message Notification Body: ${it.body}"
            it.body?.let { body ->
                showNotification(body) //call this method to display the notification
            }
        }
    }
}
