package app.dialog

import android.content.Context

object DensityUtils {
    /**
     * Density-independent pixels to pixels for this display, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    /**
     * Scaled pixels (text size) to pixels for this display, rounded to the nearest pixel.
     */
    @JvmStatic
    fun sp2px(context: Context, sp: Float): Int {
        return (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }
}
