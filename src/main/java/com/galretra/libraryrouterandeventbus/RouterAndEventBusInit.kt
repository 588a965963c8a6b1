/*
 * Registers this library as a module initializer that sets up the router first and then the event
 * bus. It is first in AppConfig's list, so ModuleInit runs it before the other modules.
 */
package com.galretra.libraryrouterandeventbus

import android.app.Application
import app.bootstrap.RouterInitializer
import com.galretra.libraryrouterandeventbus.config.ModuleAppInit

/**
 * 初始化路由和事件总线
 */
class RouterAndEventBusInit : ModuleAppInit {
    override fun initModuleApp(application: Application) {
        //初始化路由
        RouterInitializer.INSTANCE.initRouter(application)
        //初始化事件总线
        RouterInitializer.INSTANCE.initEventBus()
    }
}
