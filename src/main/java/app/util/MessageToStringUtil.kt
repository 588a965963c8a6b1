package app.util

import io.rong.imlib.model.Message
import java.nio.charset.Charset

/**
 * Log descriptions of IM messages.
 */
object MessageToStringUtil {
    /**
     * The message's type, target and content JSON; [fallback] when the content can't be encoded.
     */
    fun toLogString(message: Message, fallback: String): String {
        return try {
            val bytes = message.content?.encode() ?: return fallback
            "${message.objectName} ${message.targetId} ${String(bytes, Charset.forName("UTF-8"))}"
        } catch (e: Exception) {
            fallback
        }
    }
}
