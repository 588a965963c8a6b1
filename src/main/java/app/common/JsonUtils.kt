/*
 * Holds one shared Gson instance and thin parse and serialize wrappers around it.
 */
package app.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

object JsonUtils {
    /**
     * Json反序列化的对象
     */
    val gson: Gson by lazy {
        // Built lazily on first use. It writes characters such as < and & without escaping, writes
        // null fields explicitly, and decodes booleans through BooleanDeserializer.
        GsonBuilder().apply {
            registerTypeAdapter(
                    Boolean::class.java,
                    BooleanDeserializer
            )
            disableHtmlEscaping()
            serializeNulls()
            // Adjust's attribution holds costAmount NaN when its server sends no cost data
            serializeSpecialFloatingPointValues()
        }.create()
    }

    fun <T> fromJson(
        json: String?,
        clazz: Class<T>
    ): T? {
        var bean: T?
        try {
            // A null input, or any parse exception, yields null instead of throwing.
            bean = if (json != null) gson.fromJson(json, clazz) else null

        } catch (e: Exception) {
            bean = null
        }

        return bean
    }

    fun <T> fromJsonType(
        json: String?,
        type: Type
    ): T? {
        var bean: T?
        if (json == null || json.isEmpty()){
            bean = null
        }else{
            bean = gson.fromJson<T>(json, type)
        }
        return bean
    }

    fun toJson(
        obj: Any
    ): String {
        return gson.toJson(obj)
    }
}
