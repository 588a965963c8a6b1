/*
 * Registers module startup: when the host calls initModuleApp, GiftStore is initialised with the
 * Application.
 */
package com.galretra.chat.librarygift

import android.app.Application
import com.galretra.libraryrouterandeventbus.config.ModuleAppInit
import g.p.gift.store.GiftStore

class GiftApp: ModuleAppInit {
    override fun initModuleApp(application: Application) {
        GiftStore.init(application)
    }
}
