package app.util

import app.common.JsonUtils

/**
 * Encodes models (such as RobotInfoModel, the uid plus the list a call started from) as JSON for
 * route extras.
 */
object RobotUtils {
    @JvmStatic
    fun toJson(obj: Any?): String = JsonUtils.gson.toJson(obj)
}
