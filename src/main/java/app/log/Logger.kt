package app.log

/**
 * The app's log facade: each call writes one debug line through the logger set up in
 * SdkInitializer.initLogger, which prints only in debug builds.
 */
object Logger {
    @JvmStatic
    fun log(msg: String) {
        com.orhanobut.logger.Logger.d(msg)
    }
}
