package com.galretra.live.libraryvideoplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.live.core.video.R
import app.live.core.video.cache.ProxyServerHolder
import cn.jzvd.Jzvd
import f.a.JZDataSource

class VideoPlayer(
    context: Context?,
    attrs: AttributeSet?
) : Jzvd(context, attrs) {

    override fun getLayoutId(): Int {
        return R.layout.video_player_layout;
    }

    override fun B() {
        super.B()
        stateCallBack?.onStart()
    }

    override fun C() {
        super.C()
    }

    override fun O(url: String, title: String, screen: Int) {
        if (url.startsWith("http")) {
            // The proxy is looked up with the view context, not the application context.
            val proxy = ProxyServerHolder.getProxy(context);
            val realUrl = proxy?.j(url);


            super.N(JZDataSource(realUrl, title), screen, JZMediaExo::class.java);

        } else {
            // Non-http URLs still play through JZMediaExo, only without the proxy.
            super.P(url, title, screen, JZMediaExo::class.java);
        }


    }

    override fun x() {
        super.x();
        stateCallBack?.onCompletion()
    }

    override fun y() {
        super.y();
        stateCallBack?.onError()
    }

    fun mute() {
        // Zero on both channels mutes without pausing playback.
        k.setVolume(0f, 0f);
    }

    fun volumeUp() {
        // Restores both channels to 0.6, not full volume.
        k.setVolume(0.6f, 0.6f);
    }

    /**
     * Optional; when null, start, completion and error events are not reported.
     */
    var stateCallBack: StateCallBack? = null

    interface StateCallBack {
        fun onStart()
        fun onCompletion()
        fun onError()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

}
