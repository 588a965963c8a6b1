package app.util

/**
 * Null-safe list checks.
 */
object ListUtils {
    @JvmStatic
    fun isNotEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()
}
