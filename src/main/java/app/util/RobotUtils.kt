package app.util

import app.common.JsonUtils
import io.rong.imlib.model.MessageContent
import java.nio.charset.Charset

/**
 * Encodes models (such as RobotInfoModel, the uid plus the list a call started from) as JSON for
 * route extras.
 */
object RobotUtils {
    @JvmStatic
    fun toJson(obj: Any?): String = JsonUtils.gson.toJson(obj)

    /** A log description of a message content: its JSON, or [fallback] when it can't be encoded. */
    @JvmStatic
    fun describe(content: MessageContent?, fallback: String = ""): String {
        return try {
            val bytes = content?.encode() ?: return fallback
            "${content.javaClass.simpleName} ${String(bytes, Charset.forName("UTF-8"))}"
        } catch (e: Exception) {
            fallback
        }
    }
}
