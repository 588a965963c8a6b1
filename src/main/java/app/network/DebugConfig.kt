package app.network

import app.debug.Config

/**
 * The debug-mode switch: true while the app runs in debug mode (app.debug.Config), when analytics
 * are not sent.
 */
object DebugConfig {
    @JvmStatic
    fun isEnabled(): Boolean = Config.instance.isDebug()
}
