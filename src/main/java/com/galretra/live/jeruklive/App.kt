/*
 * Application class that enables multidex in attachBaseContext and, in onCreate, runs module
 * initialization only when AppInfoUtils.isAppAlive returns true.
 */
package com.galretra.live.jeruklive

import android.app.Application
import android.content.Context
import app.common.AppInfoUtils
import com.galretra.libraryrouterandeventbus.config.ModuleInit
import com.galretra.live.base.base.BaseApp

class App : BaseApp() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install has to run before classes in secondary dex files are loaded, so it runs
        // here rather than in onCreate.
        androidx.multidex.MultiDex.install(this)
    }

    override fun initModuleApp(application: Application) {
        ModuleInit.instance.initModuleApp(application)
    }

    override fun onCreate() {
        super.onCreate()
        if (AppInfoUtils.isAppAlive(this)) {
            initModuleApp(this)
        }
    }

}
