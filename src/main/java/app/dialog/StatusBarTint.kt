/*
 * Switches the status-bar icons between dark and light by trying several ROM-specific mechanisms
 * in turn. setDarkMode probes for a mechanism that works and records it in mode. Later calls go
 * straight to applyMode, and restoreDarkMode reads the same mode to undo the change. The MIUI and
 * Flyme paths reach hidden vendor fields and methods through reflection and return false when
 * these are missing. The API 23 path adds the requested flag to the layout and fullscreen flags
 * already set on the decor view.
 */
package app.dialog

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Status-bar icon/color mode toggling. `mode` caches the detected ROM mode so the
 * ROM probing runs only once.
 */
object StatusBarTint {

    const val MODE_NONE = 0
    const val MODE_MIUI = 1
    const val MODE_FLYME = 2
    const val MODE_MARSHMALLOW = 3
    /**
     * MODE_NONE means nothing has been detected yet. The value is shared by every caller in the
     * process, and once it is set to another value this code never resets it.
     */
    @JvmStatic var mode: Int = MODE_NONE

    @TargetApi(Build.VERSION_CODES.M)
    fun setLightStatusBarM(activity: Window, dark: Boolean): Boolean {
        activity.decorView.systemUiVisibility = addSystemUiFlags(
            activity, if (dark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0x100
        )
        if (RomUtils.isMiui()) setMiuiDarkIcon(activity, dark)
        return true
    }

    /**
     * Applies the API 23 path first, then changes the vendor bit in meizuFlags. With dark the bit
     * is ORed in, otherwise it is masked out with its inverse: for bit b and flags b|1 the result
     * is 1. It returns false when either field is missing or the window is null.
     */
    fun setFlymeDarkIcon(activity: Window?, dark: Boolean): Boolean {
        if (activity != null) {
            setLightStatusBarM(activity, dark)
            try {
                val lp = activity.attributes
                val f = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val f2 = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                f.isAccessible = true
                f2.isAccessible = true
                val bit = f.getInt(null)
                var value = f2.getInt(lp)
                value = if (dark) value or bit else (bit.inv()) and value
                f2.setInt(lp, value)
                activity.attributes = lp
                return true
            } catch (ignored: Exception) {
            }
        }
        return false
    }

    /**
     * When dark, the flag is passed as both setExtraFlags arguments; when light, 0 and the flag
     * are passed. It returns false when the vendor class, field or method cannot be found.
     */
    fun setMiuiDarkIcon(activity: Window?, dark: Boolean): Boolean {
        if (activity != null) {
            val cls: Class<out Window?> = activity.javaClass
            try {
                var darkModeFlag = 0
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = cls.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE)
                if (dark) {
                    extraFlagField.invoke(activity, darkModeFlag, darkModeFlag)
                    return true
                } else {
                    extraFlagField.invoke(activity, 0, darkModeFlag)
                    return true
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    /** Carries over the layout/fullscreen/navigation flags already set on the decor view. */
    @TargetApi(Build.VERSION_CODES.M)
    fun addSystemUiFlags(window: Window, flags: Int): Int {
        // Each applyUiFlag call adds a flag only if the decor view already has it, so existing
        // fullscreen or hidden-navigation state survives the overwrite in setLightStatusBarM.
        var flags = flags
        flags = applyUiFlag(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        flags = applyUiFlag(window, flags, View.SYSTEM_UI_FLAG_FULLSCREEN)
        flags = applyUiFlag(window, flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        flags = applyUiFlag(window, flags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        flags = applyUiFlag(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        return applyUiFlag(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    /**
     * True for MIUI only below API 23, and for the other listed ROMs on any version.
     */
    fun needsDarkIconCompat(): Boolean {
        return (RomUtils.isMiui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ||
                RomUtils.isFlyme() ||
                RomUtils.isEmui() ||
                RomUtils.isOppo() ||
                RomUtils.isVivo()
    }

    fun applyUiFlag(window: Window, flags: Int, flag: Int): Int {
        // Example: decor flags 0x404, flags 0x10 and flag 0x4 give 0x404 and 0x4 = 0x4, so the
        // result is 0x14; if the decor view lacked 0x4, 0x10 would come back unchanged.
        return if (window.decorView.systemUiVisibility and flag == flag) flags or flag else flags
    }

    /**
     * The padding replaces all existing padding: the top becomes the status-bar height and the
     * other sides become zero.
     */
    fun applyStatusBarPadding(activity: Activity, view: View) {
        if (!StatusBarUtils.needsPadding(activity)) {
            return
        }
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        view.setPadding(0, statusBarHeight, 0, 0)
    }

    /**
     * A null activity gives false; with nothing detected yet there is nothing to undo, so the
     * result is true.
     */
    fun restoreDarkMode(activity: Activity?): Boolean {
        if (activity == null) return false
        if (mode == MODE_NONE) return true
        if (mode == MODE_MIUI) return setMiuiDarkIcon(activity.window, false)
        if (mode == MODE_FLYME) return setFlymeDarkIcon(activity.window, false)
        if (mode == MODE_MARSHMALLOW) return setLightStatusBarM(activity.window, false)
        return true
    }

    fun setDarkMode(activity: Activity?): Boolean {
        if (activity == null) return false

        // When isBlocked is true the method stops here, before mode is read or set.
        if (RomUtils.isBlocked()) {
            return false
        }

        // A mode found earlier is reused without probing again.
        if (mode != MODE_NONE) return applyMode(activity, mode)

        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // Probing order matters: MODE_MIUI is tried only when needsDarkIconCompat holds, then
            // MODE_FLYME, then the API 23 flag. Because setFlymeDarkIcon calls setLightStatusBarM
            // first, the Flyme attempt already changes the decor flags even when its reflection
            // fails. If no branch succeeds, the result is false and mode stays MODE_NONE, so the
            // next call probes again.
            mode = when {
                needsDarkIconCompat() && setMiuiDarkIcon(activity.window, true) -> MODE_MIUI
                setFlymeDarkIcon(activity.window, true) -> MODE_FLYME
                sdkInt >= Build.VERSION_CODES.M -> {
                    setLightStatusBarM(activity.window, true)
                    MODE_MARSHMALLOW
                }
                else -> return false
            }
            return true
        }
        return false
    }

    /**
     * Applies dark icons again for a known mode; MODE_NONE or any other value gives false.
     */
    fun applyMode(activity: Activity, mode: Int): Boolean {
        return when (mode) {
            MODE_MIUI -> setMiuiDarkIcon(activity.window, true)
            MODE_FLYME -> setFlymeDarkIcon(activity.window, true)
            MODE_MARSHMALLOW -> setLightStatusBarM(activity.window, true)
            else -> false
        }
    }

}
