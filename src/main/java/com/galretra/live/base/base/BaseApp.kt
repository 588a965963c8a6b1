/*
 * Base Application that, in the main process only, initializes logging, storage, account, crash
 * reporting and other SDKs, then registers the activity lifecycle logger. Its companion sets the
 * default pull-to-refresh header and footer and gives static access to the running application.
 */
package com.galretra.live.base.base

import android.app.Application
import android.content.Context
import app.network.BaseApplication
import app.common.AppInfoUtils
import app.dialog.SdkInitializer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galretra.libraryrouterandeventbus.config.ModuleAppInit

/**
 * 基础Application
 */
abstract class BaseApp : BaseApplication(), ModuleAppInit {

  override fun onCreate() {
    super.onCreate()
    // Secondary processes return here, so the SDKs are set up only in the main process.
    if (!AppInfoUtils.isMainProcess(this)) return
    initLibraries()
  }

  fun initLibraries() {
    if (!AppInfoUtils.isAppAlive(BaseApplication.application!!)) return
    SdkInitializer.initLogger()
    SdkInitializer.initStorage(BaseApplication.application!!)
    SdkInitializer.initAccount(BaseApplication.application!!)
    SdkInitializer.initCrashReporting(BaseApplication.application!!)
    SdkInitializer.initFacebook(BaseApplication.application!!)
    BaseApplication.application!!.registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
  }

  override fun onTerminate() {
    super.onTerminate()
  }

  companion object {
    /**
     * A companion init block runs in BaseApp's static initializer, so the refresh creators are set
     * before any SmartRefreshLayout is built.
     */
    init {
      SmartRefreshLayout.setDefaultRefreshHeaderCreator(MaterialRefreshHeaderCreator)
      SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsRefreshFooterCreator)
    }

    /**
     * Throws if BaseApplication.application has not been set yet.
     */
    fun getApplication(): Application = BaseApplication.application!!

    /**
     * The application as a Context, the same object as getApplication().
     */
    @JvmStatic
    fun getContext(): Context = getApplication()

    /**
     * The running app, for its resources and strings.
     */
    val instance: BaseApp
      get() = getApplication() as BaseApp
  }
}
