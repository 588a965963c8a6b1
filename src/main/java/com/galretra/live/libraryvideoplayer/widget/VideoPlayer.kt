/*
 * Bare Jzvd player with its own layout that sends http URLs through a cache proxy and plays
 * everything else directly. It reports playing, completion and error to an optional StateCallBack,
 * switches between mute and a fixed volume, and offers a progress refresh meant to be called on a
 * timer.
 */
package com.galretra.live.libraryvideoplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.live.core.video.R
import app.live.core.video.cache.ProxyServerHolder
import cn.jzvd.Jzvd
import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaSystem

class VideoPlayer(
    context: Context?,
    attrs: AttributeSet?
) : Jzvd(context, attrs) {

    override fun getLayoutId(): Int {
        return R.layout.video_player_layout;
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        // The callback runs after the base class has handled the state change.
        stateCallBack?.onStart()
    }

    override fun onStatePause() {
        super.onStatePause()
    }

    override fun setUp(url: String, title: String, screen: Int) {
        if (url.startsWith("http")) {
            val proxy = ProxyServerHolder.getProxy(context);
            val realUrl = proxy?.getProxyUrl(url);


            super.setUp(JZDataSource(realUrl, title), screen, JZMediaSystem::class.java);

        } else {
            // Non-http URLs still play through the same media player, only without the proxy.
            super.setUp(url, title, screen, JZMediaSystem::class.java);
        }


    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete();
        stateCallBack?.onCompletion()
    }

    override fun onStateError() {
        super.onStateError();
        stateCallBack?.onError()
    }

    fun mute() {
        // Both the left and right channels are set to zero.
        mediaInterface.setVolume(0f, 0f);
    }

    fun volumeUp() {
        // Sets 0.6 on both channels, not full volume.
        mediaInterface.setVolume(0.6f, 0.6f);
    }

    /**
     * 刷新播放进度（定时调用）：播放中才更新进度条和时间
     */
    fun updateProgress() {
        if (state == STATE_PLAYING) {
            val position = currentPositionWhenPlaying
            val duration = duration
            // For example, position 30000 and duration 120000 give 30000*100/120000 = 25. A
            // duration of zero or less gives 0 instead of dividing by zero.
            val progress = if (duration > 0) (position * 100 / duration).toInt() else 0
            onProgress(progress, position, duration)
        }
    }

    /**
     * While this is null, every state event is handled by the base class only.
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
