package com.galretra.libraryrouterandeventbus

import android.app.Application
import app.shared.router.bootstrap.RouterAndEventBus
import com.galretra.libraryrouterandeventbus.config.ModuleAppInit

/**
 * 初始化路由和事件总线
 */
class RouterAndEventBusInit : ModuleAppInit {
    /**
     * ModuleInit creates this by name from AppConfig.moduleApps, so it needs a public no-arg
     * constructor.
     */
    override fun initModuleApp(application: Application) {
        //初始化路由
        RouterAndEventBus.initRouter(application)
        //初始化事件总线
        RouterAndEventBus.initEventBus()
    }
}
