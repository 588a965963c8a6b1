package app.facebook.sdk.tracking

import com.facebook.FacebookSdk

/**
 * Turns on the automatic logging of Facebook app events.
 */
object AnalyticsSdk {
    fun start() {
        FacebookSdk.setAutoLogAppEventsEnabled(true)
    }
}
