/*
 * Runs every module initializer named in AppConfig by loading each class by name, creating it
 * through its no-argument constructor and passing it the Application. It also exposes itself as a
 * lazily created singleton.
 */
package com.galretra.libraryrouterandeventbus.config

import android.app.Application

class ModuleInit : ModuleAppInit {

    //静态内部类创建单例
    object Inner {
        val instance = ModuleInit()
    }

    companion object {
        val instance: ModuleInit
            get() = Inner.instance
    }

    override fun initModuleApp(application: Application) {
        // Runs in set order. A missing, abstract or inaccessible class is logged and skipped, and
        // the loop goes on to the next name.
        for (name: String in AppConfig.moduleApps) {
            try {
                val aClass = Class.forName(name)
                val obj = aClass.newInstance()
                (obj as ModuleAppInit).initModuleApp(application)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e1: InstantiationException) {
                e1.printStackTrace()
            } catch (e2: IllegalAccessException) {
                e2.printStackTrace()
            }
        }
    }
}
