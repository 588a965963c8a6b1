/*
 * Sends an information analytics report with argument "1" on every change, ignoring the observed
 * value.
 */
package app.home.ui

import androidx.lifecycle.Observer
import app.dialog.AnalyticsReporter
import com.galretra.live.base.base.BaseApp

object PopularRefreshObserver : Observer<Int?> {
    override fun onChanged(t: Int?) {
        AnalyticsReporter.reportInformation(BaseApp.getApplication(), "1");
    }
}
