/*
 * Module start-up hook that installs a PayPageOpenCheck as the ServiceLocator instance's
 * dispatcher when the application initialises.
 */
package com.galretra.live.moduleweb

import android.app.Application

import com.galretra.libraryrouterandeventbus.config.ModuleAppInit

import app.manager.ServiceLocator
import app.pay.PayPageOpenCheck

class WebApp : ModuleAppInit {
	override fun initModuleApp(application: Application) {
		ServiceLocator.instance.dispatcher = PayPageOpenCheck()
	}
}
