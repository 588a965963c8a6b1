/*
 * Module startup hook: it registers a new RongMessageBridge as the ServiceLocator player and
 * resets the stored SP_IS_IN_FEED_BACK flag to false on each start.
 */
package com.galretra.live.modulemessage

import android.app.Application
import app.im.rongyun.RongMessageBridge
import app.manager.ServiceLocator
import app.common.KvStore
import com.galretra.libraryrouterandeventbus.config.ModuleAppInit

class MessageAppInit : ModuleAppInit {
    override fun initModuleApp(application: Application) {
        ServiceLocator.instance.player = RongMessageBridge()
        KvStore.putBoolean("SP_IS_IN_FEED_BACK", false)
    }
}
