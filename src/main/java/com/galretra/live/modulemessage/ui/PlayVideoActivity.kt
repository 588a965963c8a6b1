/*
 * Plays one video, passed as the videoPath Uri extra, and shows a frame from it as the poster. The
 * window is kept out of screen capture, and the lifecycle callbacks pause, resume and release all
 * Jzvd players so playback follows the screen's visibility.
 */
package com.galretra.live.modulemessage.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import cn.jzvd.Jzvd

import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.libraryvideoplayer.widget.MyVideoPlayer

import app.dialog.ImageLoader
import app.dialog.StatusBarTint
import app.im.rongyun.DrawableRes
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes

import com.orhanobut.logger.Logger

@Route(path = "/message/video")
class PlayVideoActivity : BaseAppCompatActivity() {

    private var videoPlayer: MyVideoPlayer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and it is set
        // before the content view.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(LayoutRes.message_activity_play_video)
        setupToolbar()
        setupVideoPlayer()
    }

    /**
     * Releases every Jzvd player when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onStart() {
        super.onStart()
        Jzvd.setVideoImageDisplayType(0)
    }

    private fun setupVideoPlayer(){
        videoPlayer = findViewById(IdRes.view_player)
        val videoUri = intent.getParcelableExtra<Uri>("videoPath")
        // If the extra is missing, nothing is set up and the player stays empty.
        videoUri?.let {
            Logger.i("打开地址     ${it.toString()}")
            videoPlayer?.setUp(it.toString(), "", 0)
            videoPlayer?.startVideo()
            videoPlayer?.let { player ->
                if (player.posterImageView != null) {
                    ImageLoader.loadVideoFrame(
                        this@PlayVideoActivity,
                        it.toString(),
                        player.posterImageView,
                        1000,
                        DrawableRes.default_video_big_bg)
                }
            }
        }
    }
    private fun setupToolbar() {
        val toolbarContainer: View = findViewById((IdRes.iToolbar))
        StatusBarTint.applyStatusBarPadding(this@PlayVideoActivity, toolbarContainer)
    }
}
