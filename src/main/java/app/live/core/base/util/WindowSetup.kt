/*
 * Sets a call screen's window to keep the screen on, draw its content edge to edge and show a
 * transparent status bar.
 */
package app.live.core.base.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * 通话类页面的窗口设置：全屏内容、透明状态栏、通话中屏幕常亮。
 */
object WindowSetup {
    @JvmStatic
    fun applyTo(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The transparent colour shows only because system bar backgrounds are drawn, a flag added
        // just above.
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
