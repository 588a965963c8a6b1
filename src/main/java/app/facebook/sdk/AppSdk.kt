package app.facebook.sdk

import android.app.Application
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

/**
 * Starts Facebook app-event logging once the SDK is initialised.
 */
object AppSdk {
    fun init(application: Application) {
        AppEventsLogger.initializeLib(application, FacebookSdk.getApplicationId())
    }
}
