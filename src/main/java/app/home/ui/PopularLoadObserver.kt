/*
 * Sends a video-call analytics report with argument "2" on every change, ignoring the observed
 * value.
 */
package app.home.ui

import androidx.lifecycle.Observer
import app.dialog.AnalyticsReporter
import com.galretra.live.base.base.BaseApp

object PopularLoadObserver : Observer<Int?> {
    override fun onChanged(t: Int?) {
        AnalyticsReporter.reportVideoCall(BaseApp.getApplication(), "2");
    }
}
