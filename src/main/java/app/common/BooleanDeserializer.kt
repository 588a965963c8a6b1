package app.common

import g.i.d.j_2
import g.i.d.k_2
import g.i.d.l_2
import java.lang.reflect.Type

object BooleanDeserializer : k_2 {
    // 数字1视为true，非数字时按布尔值解析
    fun readBoolean(json: l_2, type: Type, context: j_2): Boolean {
        return try {
            json.d() == 1
        } catch (e: NumberFormatException) {
            json.c()
        }
    }

    override fun a(json: l_2, type: Type, context: j_2): Any? {
        return readBoolean(json, type, context)
    }
}
