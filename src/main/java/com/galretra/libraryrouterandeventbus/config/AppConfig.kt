/*
 * Lists the fully qualified class names that ModuleInit loads by reflection at startup. Each must
 * name a class that implements ModuleAppInit and has a no-argument constructor.
 */
package com.galretra.libraryrouterandeventbus.config

/**
 *
 *
 * 项目配置
 */
object AppConfig {
    /**
     * setOf keeps insertion order, so modules are initialized from top to bottom.
     */
    val moduleApps: Set<String> = setOf(
        "com.galretra.libraryrouterandeventbus.RouterAndEventBusInit",//初始化路由与事件总线
        "com.galretra.live.modulemessage.MessageAppInit",//初始化聊天相关信息
        "com.galretra.live.modulelogin.LoginAppInit",//登录初始化信息
        "com.galretra.live.modulevideo.VideoInit",
        "com.galretra.live.moduleRecharge.PayApp",//支付
        "com.galretra.live.modulehome.HomeInit",
        "com.galretra.chat.librarygift.GiftApp",//礼物初始化
        "com.galretra.live.moduleweb.WebApp"
    )
}
