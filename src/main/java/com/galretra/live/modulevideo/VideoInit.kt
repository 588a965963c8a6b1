package com.galretra.live.modulevideo

import android.app.Application

import com.galretra.libraryrouterandeventbus.config.ModuleAppInit

import app.manager.ServiceLocator
import app.resource.VideoCallController

/**
 * Each call to initModuleApp creates and registers a new VideoCallController as the sender.
 */
class VideoInit : ModuleAppInit {
    override fun initModuleApp(application: Application) {
        ServiceLocator.instance.sender = VideoCallController()
    }
}
