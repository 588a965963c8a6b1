package app.common

import g.i.d.f_2
import g.i.d.g_2
import java.lang.reflect.Type

object JsonUtils {
    /**
     * Json反序列化的对象
     */
    val gson: f_2 by lazy {
        g_2().apply {
            d(
                    Boolean::class.java,
                    BooleanDeserializer
            )
            c()
            e()
        }.b()
    }

    fun <T> fromJson(
        json: String?,
        clazz: Class<T>
    ): T? {
        var bean: T?
        try {
            // Null input and any parse exception both give null, so callers cannot tell bad JSON
            // from no JSON.
            bean = if (json != null) gson.i(json, clazz) else null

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
            bean = gson.j<T>(json, type)
        }
        return bean
    }

    fun toJson(
        obj: Any
    ): String {
        return gson.r(obj)
    }
}
