/*
 * Publishes the running Application through a static property, set in onCreate and null before
 * that.
 */
package app.network

import android.app.Application

abstract class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        application = applicationContext as Application
    }

    companion object {
        var application: Application? = null
    }
}
