package app.util

/**
 * 列表判空
 */
object ListUtils {
    @JvmStatic
    fun isNotEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()
}
