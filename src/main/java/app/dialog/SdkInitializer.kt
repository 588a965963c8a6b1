/*
 * Starts the third-party SDKs and the local stores, each through its own entry point for the
 * caller to run. initFacebook and initAiHelp read their keys from KvStore, which initStorage
 * initialises. The SDKs report back through the nested listener objects, which forward attribution
 * data, conversion data and unread-message counts onto LiveEventBus channels for other code to
 * observe. The debug flag from Config decides the Adjust environment, the extra Flurry logging and
 * whether Logger prints at all.
 */
package app.dialog

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.common.JsonUtils
import app.common.KvStore
import app.data.store.ChatMessageStore
import app.data.store.UserInfoStore
import app.debug.Config
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.AdJustConfig
import com.galretra.live.base.data.model.AiHelpKey
import net.aihelp.init.AIHelpSupport
import net.aihelp.ui.listener.OnAIHelpInitializedCallback
import net.aihelp.ui.listener.OnMessageCountArrivedCallback

/**
 * Start-up of the third-party SDKs (AIHelp, Adjust, AppsFlyer, Facebook, Flurry, logging)
 * and of the local stores.
 */
object SdkInitializer {

    /**
     * Nothing happens without a JSON config or without an appToken in it. When Config reports
     * debug the "sandbox" environment is used, otherwise "production". The lifecycle tracker
     * registered at the end passes resume and pause events to Adjust.
     */
    fun initAdjust(app: Application?, jsonValue: String?) {
        if (jsonValue == null || jsonValue.isEmpty()) return
        val cfg = JsonUtils.fromJson(jsonValue, AdJustConfig::class.java)
        val token = cfg?.appToken ?: return
        val mode = if (Config.instance.isDebug()) "sandbox" else "production"
        val config = AdjustConfig(app, token, mode)
        config.setLogLevel(LogLevel.VERBOSE)
        config.setOnAttributionChangedListener(AdjustAttributionListener)
        Adjust.onCreate(config)
        app?.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }

    /**
     * The jsonValue string is handed to AppsFlyer as the key argument of init, and start is called
     * only after init.
     */
    fun initAppsFlyer(context: Context, jsonValue: String) {
        val apps = AppsFlyerLib.getInstance()
        apps.init(jsonValue, ConversionListener(), context)
        apps.start(context)
    }

    /**
     * Facebook is skipped entirely when nothing is stored under "sp_facebook_key".
     */
    fun initFacebook(context: Context) {
        val appId = KvStore.getStringOrDefault("sp_facebook_key", "")
        if (!TextUtils.isEmpty(appId)) {
            FacebookSdk.setApplicationId(appId)
            FacebookSdk.sdkInitialize(context, SilentInitCallback)
        }
    }

    /**
     * Uncaught exceptions, background sessions and all performance metrics are captured in every
     * build; the extra log settings are added only when Config reports debug.
     */
    fun initCrashReporting(context: Context) {
        val config = FlurryAgent.Builder()
        config.withCaptureUncaughtExceptions(true)
            .withIncludeBackgroundSessionsInMetrics(true)
            .withPerformanceMetrics(FlurryPerformance.ALL)
        if (Config.instance.isDebug()) {
            config.withLogLevel(2)
            config.withLogEnabled(true)
        }
        config.build(context, "FLURRY_API_KEY")
    }

    fun initLogger() {
        Logger.addLogAdapter(DebugLogFilter())
    }

    /**
     * Runs only when FeedbackFloatManager reports AIHelp as enabled. The config is parsed from
     * "sp_aihelp_key" and unwrapped with !!, so a missing or unparseable value throws.
     * Unread-count polling is registered before init, and the init callback after it.
     */
    fun initAiHelp() {
        if (FeedbackFloatManager.isAiHelpEnabled()) {
            val config = JsonUtils.fromJson(KvStore.getString("sp_aihelp_key"), AiHelpKey::class.java)
            AIHelpSupport.startUnreadMessageCountPolling(MessageCountCallback)
            AIHelpSupport.init(BaseApp.getApplication(), config!!.appKey, config.domain, config.appID)
            AIHelpSupport.setOnAIHelpInitializedCallback(AiHelpInitCallback)
        }
    }

    /**
     * Both stores are initialised with the same context.
     */
    fun initAccount(context: Context) {
        UserInfoStore.init(context)
        ChatMessageStore.init(context)
    }

    fun initStorage(context: Context) {
        KvStore.init(context)
    }

    object SilentInitCallback : FacebookSdk.InitializeCallback {
        override fun onInitialized() {}
    }

    /**
     * Each non-null attribution change is posted as JSON on "ADJUST_MAP"; a null one is dropped.
     */
    object AdjustAttributionListener : OnAttributionChangedListener {
        override fun onAttributionChanged(attribution: AdjustAttribution?) {
            if (attribution != null) {
                LiveEventBus.get("ADJUST_MAP", String::class.java).post(JsonUtils.toJson(attribution))
            }
        }
    }

    /**
     * Only resume and pause are forwarded; these are the calls Adjust uses to track sessions.
     */
    class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) { Adjust.onResume() }
        override fun onActivityPaused(activity: Activity) { Adjust.onPause() }
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Every message passes, whatever its priority or tag, but only when Config reports debug.
     */
    class DebugLogFilter : AndroidLogAdapter() {
        override fun isLoggable(i: Int, tag: String?): Boolean {
            return Config.instance.isDebug()
        }
    }

    /**
     * Each unread count is logged and then posted on "FEED_BACK_STATUS" as a primitive Int.
     */
    object MessageCountCallback : OnMessageCountArrivedCallback {
        override fun onMessageCountArrived(messageCount: Int) {
            Logger.i("回复未读数  $messageCount")
            LiveEventBus.get("FEED_BACK_STATUS", Int::class.javaPrimitiveType!!).post(messageCount)
        }
    }

    object AiHelpInitCallback : OnAIHelpInitializedCallback {
        override fun onAIHelpInitialized() {
            Logger.i("SDK", "initAIHelp 成功 ")
        }
    }

    /**
     * Receives the AppsFlyer attribution callbacks registered in initAppsFlyer.
     */
    class ConversionListener : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
            // Observers of "apps_flyer_conversion_data" get the conversion map as a JSON string.
            LiveEventBus.get<String>("apps_flyer_conversion_data").post(JsonUtils.toJson(conversionData))
            for (attr in conversionData.keys) {
                val line = "attribute: " + attr + " = " + conversionData[attr]
            }
        }

        override fun onConversionDataFail(errorMessage: String) {
            val line = "error getting conversion data: " + errorMessage
        }

        override fun onAppOpenAttribution(attributionData: Map<String, String>) {
            for (attr in attributionData.keys) {
                val line = "attribute: " + attr + " = " + attributionData[attr]
            }
        }

        override fun onAttributionFailure(errorMessage: String) {
            val line = "error onAttributionFailure : " + errorMessage
        }
    }
}
