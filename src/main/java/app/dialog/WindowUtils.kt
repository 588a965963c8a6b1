package app.dialog

import android.content.Context

/**
 * Screen metrics.
 */
object WindowUtils {
    /** The screen's width in px. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
