package com.galretra.live.modulelogin

import android.app.Application
import app.login.ui.TokenCheckerImpl
import app.manager.ServiceLocator
import com.galretra.libraryrouterandeventbus.config.ModuleAppInit

class LoginAppInit : ModuleAppInit {
    override fun initModuleApp(application: Application) {
        // Each initModuleApp call registers a new TokenCheckerImpl as the ServiceLocator recorder.
        ServiceLocator.instance.recorder = TokenCheckerImpl()
    }
}
