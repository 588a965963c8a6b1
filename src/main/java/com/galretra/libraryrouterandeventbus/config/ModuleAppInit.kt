/*
 * Defines the single hook each module implements to run its own setup with the shared Application.
 */
package com.galretra.libraryrouterandeventbus.config

import android.app.Application

/**
 * module内Application初始化接口
 */
interface ModuleAppInit {
    fun initModuleApp(application: Application)
}
