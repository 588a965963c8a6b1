package app.common.util

/**
 * Null-safe string checks.
 */
object StringUtils {
    @JvmStatic
    fun isNotEmpty(s: String?): Boolean = !s.isNullOrEmpty()
}
