package app.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Intents to other apps.
 */
object ExternalIntents {
    /**
     * Opens a WhatsApp chat with the number, the text filled in; without WhatsApp, the share sheet.
     */
    fun openWhatsApp(context: Context, number: String, text: String) {
        val chat = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(text)))
        chat.setPackage("com.whatsapp")
        chat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (chat.resolveActivity(context.packageManager) != null) {
            context.startActivity(chat)
        } else {
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(share, number).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
