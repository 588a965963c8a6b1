/*
 * A Gson deserializer that accepts both numeric and boolean JSON for Boolean fields.
 */
package app.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

object BooleanDeserializer : JsonDeserializer<Any?> {
    // 数字1视为true，非数字时按布尔值解析
    fun readBoolean(json: JsonElement, type: Type, context: JsonDeserializationContext): Boolean {
        return try {
            // Example: 1 gives true, while 0 or 2 gives false; a JSON true fails integer parsing
            // and falls through to asBoolean.
            json.asInt == 1
        } catch (e: NumberFormatException) {
            json.asBoolean
        }
    }

    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): Any? {
        return readBoolean(json, type, context)
    }
}
