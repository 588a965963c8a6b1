package app.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Intents that leave the app: the Play Store page of an app and a WhatsApp chat with a number.
 */
object ExternalIntents {

    /**
     * Opens the store app on the package's page, or the store web page when no store app is there.
     * Does nothing without an activity or an id.
     */
    fun openPlayStore(activity: Activity?, id: String?) {
        if (activity == null || id.isNullOrEmpty()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }

    /**
     * Opens a WhatsApp chat with phone, the text filled in.
     */
    fun shareText(activity: Activity?, phone: String, text: String) {
        if (activity == null) return
        val uri = Uri.parse("https://api.whatsapp.com/send?phone=" + Uri.encode(phone) + "&text=" + Uri.encode(text))
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens a WhatsApp chat with phoneNumber, the message filled in.
     */
    fun sendToWhatsApp(context: Context, phoneNumber: String, message: String) {
        val uri = Uri.parse("https://api.whatsapp.com/send?phone=" + Uri.encode(phoneNumber) + "&text=" + Uri.encode(message))
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * The installed app's version code, 0 when the package can't be read.
     */
    fun getVersionCode(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
    }
}
