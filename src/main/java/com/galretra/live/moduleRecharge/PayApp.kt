/*
 * Module startup hook for recharge: it installs a BillingController as the service locator's
 * uploader and then initialises the pending order store with the application.
 */
package com.galretra.live.moduleRecharge

import android.app.Application
import app.manager.ServiceLocator
import app.diamonds.BillingController
import app.payment.pricing.PendingOrderStore
import com.galretra.libraryrouterandeventbus.config.ModuleAppInit

class PayApp : ModuleAppInit {
    override fun initModuleApp(application: Application) {
        ServiceLocator.instance.uploader = BillingController();

        PendingOrderStore.init(application);
    }
}
