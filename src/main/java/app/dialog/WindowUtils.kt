package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics

/**
 * Screen metrics.
 */
object WindowUtils {
    /** The screen's width in px. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The display's full height in px, system bars included. */
    @JvmStatic
    fun getRealScreenHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    /** Told whether the soft keyboard shows, with its height in px (0 when hidden). */
    interface OnSoftInputListener {
        fun onSoftInputChanged(isShowing: Boolean?, height: Int)
    }

    /**
     * Watches the activity's visible frame: the part of the window below it is the soft keyboard.
     * The listener hears each change of that height.
     */
    @JvmStatic
    fun addSoftInputListener(activity: Activity, listener: OnSoftInputListener) {
        val decor = activity.window.decorView
        var last = -1
        decor.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            decor.getWindowVisibleDisplayFrame(frame)
            val height = Math.max(0, decor.rootView.height - frame.bottom)
            if (height != last) {
                last = height
                listener.onSoftInputChanged(height > 0, height)
            }
        }
    }
}
