package app.dialog

import android.os.Build

/**
 * Which vendor ROM the device runs, for the ROM-specific status-bar icon modes.
 */
object RomUtils {
    fun isMiui(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    fun isFlyme(): Boolean = Build.DISPLAY.contains("Flyme", ignoreCase = true)

    fun isEmui(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)

    fun isOppo(): Boolean = Build.MANUFACTURER.equals("OPPO", ignoreCase = true)

    fun isVivo(): Boolean = Build.MANUFACTURER.equals("vivo", ignoreCase = true)

    /**
     * EMUI before Android 6 offers no dark status-bar icons at all.
     */
    fun isBlocked(): Boolean = isEmui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
}
