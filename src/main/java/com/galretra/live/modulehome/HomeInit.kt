/*
 * Implements the module app start hook with an empty initModuleApp body.
 */
package com.galretra.live.modulehome

import android.app.Application

import com.galretra.libraryrouterandeventbus.config.ModuleAppInit

class HomeInit : ModuleAppInit{
    override fun initModuleApp(application: Application) {

    }
}
