/*
 * Standard Jzvd player with its own layout. It sends http and https URLs through a cache proxy as
 * a looping source and remembers the URL it was given. On a playback error it clears that URL's
 * cache entry. When the controls are toggled, it refreshes the clock, battery and clarity label
 * and adjusts the buttons for the preparing, paused and completed states.
 */
package com.galretra.live.libraryvideoplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.live.core.video.R
import app.live.core.video.cache.CacheCleaner
import app.live.core.video.cache.ProxyServerHolder
import app.log.Logger
import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaSystem
import cn.jzvd.JzvdStd

class MyVideoPlayer(
    context: Context?,
    attrs: AttributeSet?
) : JzvdStd(context, attrs) {

    /**
     * Holds the URL as passed in, not the proxied one, so the error handler can clean the right
     * cache entry.
     */
    var currentUrl: String = "";

    override fun getLayoutId(): Int {
        return R.layout.jz_layout_std;
    }

    override fun setUp(url: String, title: String, screen: Int) {
        this.currentUrl = url;
        Logger.d(url);

        // The prefix test matches both http and https.
        if (url.startsWith("http")) {
            val proxy = ProxyServerHolder.getProxy(context.applicationContext);
            // When no proxy is returned, realUrl is null and is still passed to the data source.
            var realUrl = proxy?.getProxyUrl(url);

            Logger.d(realUrl.toString());


            val dataSource = JZDataSource(realUrl, title);

            // Looping is set only on proxied sources; other URLs use the base setup unchanged.
            dataSource.looping = true;
            super.setUp(dataSource, screen, JZMediaSystem::class.java);
        } else {
            super.setUp(url, title, screen);
        }
    }

    override fun onStateError() {
        super.onStateError();

        Logger.e("播放失败");
        CacheCleaner.getInstance(context).clean(currentUrl);
    }

    override fun onClickUiToggle() {
        // A hidden bottom container means the controls are about to show, so the time, battery and
        // clarity label are refreshed first.
        if (bottomContainer.visibility != View.VISIBLE) {
            setSystemTimeAndBattery();
            clarity.setText(jzDataSource.currentKey.toString());
        }
        // Only preparing, paused and completed change controls here; any other state leaves them as they are.
        when (this.state) {
            // preparing
            STATE_PREPARING -> {
                changeUiToPreparing()
                if (bottomContainer.visibility != View.VISIBLE) {
                    setSystemTimeAndBattery()
                }
            }
            // paused
            STATE_PAUSE -> {
                // Paused: a simulated tap goes to the start button, which is then kept visible
                // together with the bottom progress bar.
                startButton.performClick();
                startButton.visibility = View.VISIBLE;
                bottomProgressBar.visibility = View.VISIBLE;
            }
            // completed
            STATE_AUTO_COMPLETE -> {
                // Completed: the start button is tapped and then hidden.
                startButton.performClick();
                startButton.visibility = View.GONE;
            }

        }
    }
}
