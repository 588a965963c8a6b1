package app.util

/**
 * Null-safe check that a list holds at least one item.
 */
object ListUtils {
    @JvmStatic
    fun isNotEmpty(list: Collection<*>?): Boolean = list != null && list.isNotEmpty()
}
