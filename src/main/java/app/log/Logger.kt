package app.log

/**
 * The app's log facade: each call writes one line, optionally tagged, through the logger set up in
 * SdkInitializer.initLogger, which prints only in debug builds.
 */
object Logger {
    @JvmStatic
    fun log(msg: String) {
        com.orhanobut.logger.Logger.d(msg)
    }

    @JvmStatic
    fun log(tag: String, msg: Any?) {
        com.orhanobut.logger.Logger.t(tag).d(msg)
    }

    @JvmStatic
    fun d(msg: String) = log(msg)

    @JvmStatic
    fun d(tag: String, msg: Any?) = log(tag, msg)

    @JvmStatic
    fun e(msg: String) {
        com.orhanobut.logger.Logger.e(msg)
    }

    @JvmStatic
    fun e(tag: String, msg: Any?) {
        com.orhanobut.logger.Logger.t(tag).e(msg.toString())
    }

    @JvmStatic
    fun i(msg: String) {
        com.orhanobut.logger.Logger.i(msg)
    }

    @JvmStatic
    fun f(msg: String) = i(msg)

    @JvmStatic
    fun info(msg: String) = i(msg)

    @JvmStatic
    fun debug(msg: String) = log(msg)

    @JvmStatic
    fun event(msg: String) = i(msg)

    @JvmStatic
    fun trace(msg: String) = log(msg)

    @JvmStatic
    fun print(msg: String) = log(msg)

    @JvmStatic
    fun json(json: String) {
        com.orhanobut.logger.Logger.json(json)
    }
}
