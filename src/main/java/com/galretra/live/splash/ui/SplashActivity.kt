/*
 * Drives the splash screen. It asks for audio, storage and camera permissions, then fetches a
 * remote config, stores its values in KvStore, and starts the third-party SDKs before routing
 * onward. A denied permission leads either to another request or, on a permanent denial, to a
 * dialog that goes to settings and returns through onActivityResult. A failed fetch falls back to
 * cached keys. Without a cached key it posts a delayed event bus message, whose observer calls
 * requestConfig again.
 */
package com.galretra.live.splash.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.facebook.sdk.AppSdk
import app.facebook.sdk.tracking.AdSdk
import app.facebook.sdk.tracking.AnalyticsSdk
import app.live.core.R
import app.callback.LoginAwareCallback
import app.locale.LocaleHelper
import app.remote.AdRemoteRepository
import app.common.AppInfoUtils
import app.dialog.SdkInitializer
import app.common.net.BaseResponse
import app.common.KvStore
import app.manager.ServiceLocator
import app.log.Logger
import app.permission.Callback
import app.permission.Permission
import app.permission.core.runtime.PermissionUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.FacebookSdk
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.base.data.model.Config
import retrofit2.Call

class SplashActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<TextView>(R.id.tv_version).text = "v ${AppInfoUtils.getVersionName(this)}"

        // The observer is bound to this activity's lifecycle. scheduleRetry posts to the same key,
        // so each delayed event arrives here and starts a new fetch.
        LiveEventBus.get<Any>(retryConfigKey).observe(this, Observer<Any> {
            requestConfig()
        })
        requestPermissions()
    }

    private val requestCode = 1
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Each call builds a fresh request. The denied branch can call this method again, so asking
     * repeats until the grant callback fires or a permanent denial switches to the dialog.
     */
    private fun requestPermissions() {
        val request = Permission.createActivityRequest(this)
            .newRequest()
            .permissions(arrayOf(*permissions))
        request.onGranted(object : Callback<List<String>> {
            override fun onResult(data: List<String>) {
                Logger.log("给到权限")

                // 权限给予后 开始去获取配置
                requestConfig()
            }
        })
        request.onDenied(object : Callback<List<String>> {
            override fun onResult(data: List<String>) {
                Logger.log("没有给到权限")
                // A true result is the permanent-denial case. Asking again is skipped, and the
                // user gets a dialog that offers settings or quitting.
                if (Permission.hasDeniedActivity(
                        this@SplashActivity,
                        data
                    )
                ) {
                    showPermissionDeniedDialog(this@SplashActivity, data)
                } else {
                    // 未被永久拒绝 重新申请权限
                    requestPermissions()
                }
            }
        })
        request.start()
    }


    /**
     * Counts failed fetches that had no cached key. It is only incremented here, so each later
     * retry waits longer.
     */
    var num = 0

    private val splashTag = "SplashActivity"

    private val retryConfigKey = "RE_REQUEST____CONFIG"

    /**
     * The delay is 5 seconds times the updated count: 5000 ms for the first retry, 10000 ms for
     * the second, 15000 ms for the third. The observer ignores the posted value 1.
     */
    private fun scheduleRetry() {
        Logger.log("$splashTag 重新请求")
        num++
        LiveEventBus.get<Any>(retryConfigKey).postDelay(1, (5 * num) * 1000L)
    }

    private val repository: AdRemoteRepository by lazy { AdRemoteRepository() }

    private fun requestConfig() {
        repository.fetchConfig(object : LoginAwareCallback<Config>() {
            override fun onStart() {

            }


            override fun onError(call: Call<BaseResponse<Config>>, t: Throwable) {
                super.onError(call, t)
                // 尝试读取缓存 进行初始化
                val appsflyerKey = KvStore.getStringOrDefault("sp_appsflyer_key", "")
                val facebookKey = KvStore.getStringOrDefault("sp_facebook_key", "")
                val adjustKey = KvStore.getStringOrDefault("sp_adjust_key", "")

                // Only the Facebook key decides whether the cache is used. The Adjust and
                // AppsFlyer keys are cached as non-null strings, so their init calls still run
                // even when those strings are empty.
                if (facebookKey.isNotEmpty()) {
                    Logger.log("$splashTag 有缓存  直接初始化")
                    initThirdPartySdks(facebookKey, adjustKey, appsflyerKey)
                    return
                }

                scheduleRetry()

            }

            override fun onSuccess(config: Config) {

                KvStore.putString("858389a1639d47e3b1ab077d18c15b0d", config.config?.agoraAppId ?: "")

                KvStore.putString("sp_aihelp_key", config.config?.aiHelp)
                KvStore.putInt("sp_is_ai_help_show", config.config?.aiHelpisShow ?: 0)
                KvStore.putString("sp_whats_app", config.config?.whatsapp)
                KvStore.putString("sp_service_email", config.config?.email)
                // Missing values are stored as empty strings. On a later failure, the error path
                // reads an empty Facebook key as meaning there is no cache.
                KvStore.putString("sp_appsflyer_key", config.config?.AppsFlyerKey ?: "")
                KvStore.putString("sp_facebook_key", config.config?.facebook_app_id ?: "")
                KvStore.putString("sp_rong_cloud_key", config.config?.rongLibFig ?: "")
                KvStore.putString("sp_UPDETE_SCALE_key", config.config?.scale ?: "")
                KvStore.putInt("sp_send_message_charge", config.config?.jeruklive ?: 2)
                KvStore.putString("sp_adjust_key", config.config?.adJustConfig ?: "")


                Logger.log("$splashTag 获取成功 直接初始化")
                // Unlike the error path, these arguments can be null. A null Adjust or AppsFlyer
                // key skips that SDK's init.
                initThirdPartySdks(config.config?.facebook_app_id, config.config?.adJustConfig, config.config?.AppsFlyerKey)


            } // onSuccess
        }) // fetchConfig callback
    } // fun requestConfig


    // 导航到主界面或登录界面
    private fun navigateToMainOrLogin() {
        LocaleHelper.hasSupportedLocale(this)


        // The route depends on the recorder's isRecording flag. The !! throws if the recorder is
        // null.
        val isAgreement = ServiceLocator.instance.recorder!!.isRecording
        val path = if (isAgreement) {
            "/main/main"
        } else {
            "/login/login"
        }

        ARouter.getInstance().build(path).navigation()
        // 打开后关闭闪屏，返回键不再回到这里
        finish()
    }


    /**
     * Navigation happens only inside the Facebook init callback. Adjust and AppsFlyer start right
     * away and do not wait for it.
     */
    private fun initThirdPartySdks( facebookKey: String?, adJustKey: String?,appsFlyerKey: String?) {
        // 初始化 Facebook SDK
        FacebookSdk.setApplicationId(facebookKey ?: "")
        FacebookSdk.sdkInitialize(
            BaseApp.getContext(),
            object : FacebookSdk.InitializeCallback {
                override fun onInitialized() {
                    // 初始化 SDK
                    initSdks()
                    // 跳转到主界面 / 登录页
                    navigateToMainOrLogin()
                }
            },
        )

        //初始化 adjustKey
        adJustKey?.let {
            SdkInitializer.initAdjust(BaseApp.getApplication(), it)
        }


        //初始化 appsFlyerKey
        appsFlyerKey?.let {
            SdkInitializer.initAppsFlyer(BaseApp.getContext(), it)
        }
    }

    private fun openSettingsForResult() {
        Permission.createActivityRequest(this)
            .newRequest()
            .settings()
            .startForResult(requestCode)
    }

    private fun initSdks() {
        // This reads the Facebook SDK's application context and app id, so it must run after
        // sdkInitialize completes, which the callback ensures.
        AppSdk.init(FacebookSdk.getApplicationContext() as Application)
        AnalyticsSdk.start()
        AdSdk(FacebookSdk.getApplicationContext() as Application, FacebookSdk.getApplicationId()).start()

    }

    /**
     * The message lists the readable names of the denied permissions, one per line. The dialog
     * cannot be dismissed, so the user must pick settings or cancel, and cancel finishes the
     * activity.
     */
    private fun showPermissionDeniedDialog(context: Context, permissions: List<String>) {
        val permissionList = PermissionUtils.getDeniedNames(context, permissions)
        val message = context.getString(
            R.string.message_permission_always_failed,
            TextUtils.join("\n", permissionList)
        )
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setTitle(R.string.title_dialog)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.setting) { dialog: DialogInterface?, which: Int -> openSettingsForResult() }
        builder.setNegativeButton(R.string.base_cancel) { dialog: DialogInterface?, which: Int -> finish() }
        builder.show()
    }

    /**
     * A return from the settings screen opened with requestCode 1 re-runs the permission request
     * whatever the resultCode, since the user may have changed permissions there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            requestPermissions()
        }
    }

}
