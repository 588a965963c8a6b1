package com.galretra.live.libraryvideoplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.live.core.video.R
import app.live.core.video.cache.CacheCleaner
import app.live.core.video.cache.ProxyServerHolder
import cn.jzvd.JzvdStd
import f.a.JZDataSource
import g.e.a.k_2

class MyVideoPlayer(
    context: Context?,
    attrs: AttributeSet?
) : JzvdStd(context, attrs) {

    var currentUrl: String = "";

    override fun getLayoutId(): Int {
        return R.layout.jz_layout_std;
    }

    override fun O(url: String, title: String, screen: Int) {
        // Keeps the unproxied URL, because the cache cleanup on error uses this one.
        this.currentUrl = url;
        k_2.a(url);

        // Only URLs starting with "http" go through the caching proxy; others go to the base class
        // unchanged.
        if (url.startsWith("http")) {
            val proxy = ProxyServerHolder.getProxy(context.applicationContext);
            // With no proxy, realUrl is null and the data source gets a null URL.
            var realUrl = proxy?.j(url);

            k_2.a(realUrl);


            val dataSource = JZDataSource(realUrl, title);

            dataSource.e = true;
            super.N(dataSource, screen, JZMediaExo::class.java);
        } else {
            super.O(url, title, screen);
        }
    }

    override fun y() {
        super.y();

        k_2.b("播放失败");
        // Clears the cached data for the unproxied URL after a playback error.
        CacheCleaner.getInstance(context).clean(currentUrl);
    }

    override fun z0() {
        if (v_2.visibility != View.VISIBLE) {
            D0();
            t0.setText(g_3.b().toString());
        }
        // Only states 1, 5 and 6 change controls here; any other state leaves them as they are.
        when (this.e) {
            // preparing
            1 -> {
                k0()
                if (v_2.visibility != View.VISIBLE) {
                    D0()
                }
            }
            // paused
            5 -> {
                o.performClick();
                o.visibility = View.VISIBLE;
                k0.visibility = View.VISIBLE;
            }
            // completed
            6 -> {
                o.performClick();
                o.visibility = View.GONE;
            }

        }
    }
}
