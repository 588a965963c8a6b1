package app.live.main.base.util

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager

/**
 * A plain light status bar above the page (the page is laid out below it, so its toolbar needs
 * no padding); the dark icons come from StatusBarTint.setDarkMode.
 */
object StatusBarSetup {
    @JvmStatic
    fun apply(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
    }
}
