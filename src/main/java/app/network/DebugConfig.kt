package app.network

/**
 * Whether this is a debug run (system property app.debug=true); analytics stay off then.
 */
object DebugConfig {
    fun isEnabled(): Boolean = System.getProperty("app.debug") == "true"
}
