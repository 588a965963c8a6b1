package app.facebook.sdk.tracking

import android.app.Application
import com.facebook.appevents.AppEventsLogger

/**
 * Reports the app activation to Facebook for ad attribution, under the given app id.
 */
class AdSdk(private val application: Application, private val appId: String) {
    fun start() {
        AppEventsLogger.activateApp(application, appId)
    }
}
