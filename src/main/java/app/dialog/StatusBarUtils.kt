package app.dialog

import android.app.Activity
import android.view.WindowManager

object StatusBarUtils {
    /**
     * Content needs room for the status bar only when the window draws behind it.
     */
    fun needsPadding(activity: Activity): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0

    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
