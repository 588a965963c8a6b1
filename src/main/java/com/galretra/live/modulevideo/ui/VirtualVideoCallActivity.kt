/*
 * Runs a virtual video call. A VideoPlayer plays the clip named by the "key_virtual" extra, while
 * a GPUImageView shows frames pushed by a StreamFrameSource through a brightness, saturation and
 * stream filter chain. Once playback starts, a one-second Interval drives the on-screen call
 * clock. The back key, the cancel button, playback errors and playback completion all lead to
 * endCall. endCall sends the elapsed clock text through the shared player, reports the hang-up,
 * queries room status for baseUid, and finishes the activity when that request ends.
 */
package com.galretra.live.modulevideo.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.callback.LoginAwareCallback
import app.dialog.AnalyticsReporter
import app.dialog.StatusBarTint
import app.live.core.base.util.WindowSetup
import app.common.net.BaseResponse
import app.common.KvStore
import app.manager.ServiceLocator
import app.live.core.video.R
import app.resource.outline.RoundedOutlineProvider
import app.video.call.data.CallStatusRepository
import app.video.stream.FrameSource
import app.video.stream.StreamFilter
import app.video.stream.StreamFrameSource
import cn.jzvd.Jzvd
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.base.timer.Interval
import com.galretra.live.base.utils.formatHoursMinutesSeconds
import com.galretra.live.libraryvideoplayer.widget.VideoPlayer
import androidx.core.view.ViewCompat
import com.orhanobut.logger.Logger
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation
import java.util.concurrent.TimeUnit
import jp.co.cyberagent.android.gpuimage.GPUImageView
import retrofit2.Call

@Route(path = "/video/virtual")
class VirtualVideoCallActivity : BaseAppCompatActivity()
{
    private val playerLazy = lazy<VideoPlayer> {
        findViewById<VideoPlayer>(R.id.video_player)
    }
    private val player by playerLazy
    private val gpuViewLazy = lazy<GPUImageView> {
        findViewById<GPUImageView>(R.id.surfaceView)
    }
    private val gpuView by gpuViewLazy

    /**
     * Created lazily with this activity as its context; setupGpuView and the pause and resume
     * callbacks all reach it through this delegate.
     */
    private val controllerLazy = lazy<FrameSource> {
        StreamFrameSource(this)
    }
    private val controller by controllerLazy

    private val tipView by lazy<TextView> {
        findViewById<TextView>(R.id.video_tv_tip);
    }
    private val timeTextLazy = lazy<TextView> {
        findViewById<TextView>(R.id.tv_time)
    }
    private val timeText by timeTextLazy

    private val timerLazy = lazy<Interval> {
        Interval(1, TimeUnit.SECONDS)
    }
    private val timer by timerLazy

    /**
     * Defaults to 0 when the launching intent has no "base_uid". The value goes into both the
     * hang-up message and the room-status query.
     */
    private val uidLazy = lazy {
        intent.getIntExtra("base_uid", 0)
    }
    private val baseUid by uidLazy

    private val virtualKeyLazy = lazy {
        intent.getStringExtra("key_virtual")
    }
    private val virtualKey by virtualKeyLazy

    /**
     * Only exactly 90, 180 and 270 select a matching rotation. Any other value, for example 0, 45
     * or -90, renders unrotated.
     */
    private fun toRotation(frameCount: Int): Rotation
    {
        return when (frameCount)
        {
            90 -> Rotation.ROTATION_90
            180 -> Rotation.ROTATION_180
            270 -> Rotation.ROTATION_270
            else -> Rotation.NORMAL
        }
    }

    private fun exitCall()
    {
        endCall()

    }

    private fun endCall()
    {
        showLoading()

        // The clock text is sent exactly as displayed, so if playback never started it is whatever
        // the layout first held. videoState falls back to 0 when the shared player is absent.
        ServiceLocator.instance.player?.sendGiftMessage(baseUid, ServiceLocator.instance.player?.videoState
                ?: 0, timeText.text.toString())

        AnalyticsReporter.reportHangup(BaseApp.getApplication(), "7")
        // The response body is ignored. The activity closes from onFinish, and also from
        // onFailure, so the screen exits whether or not the status request succeeds; finishCall
        // also dismisses the loading shown above.
        CallStatusRepository().getRoomStatus(baseUid, object : LoginAwareCallback<String>()
        {
            override fun onStart()
            {
            }

            override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable)
            {
                finishCall()
            }

            override fun onSuccess(data: String)
            {
            }

            override fun onFinish()
            {
                finishCall()
            }
        })
    }

    private fun finishCall()
    {
        dismissLoading()
        finish()
    }

    private fun setupGpuView()
    {
        gpuView.outlineProvider = RoundedOutlineProvider(20f)
        gpuView.clipToOutline = true
        // Filters run in list order: brightness raised by 0.1, saturation scaled to 1.1, then
        // StreamFilter on the result.
        gpuView.filter = GPUImageFilterGroup(
            listOf<GPUImageFilter>(
                GPUImageBrightnessFilter(0.1f),
                GPUImageSaturationFilter(1.1f),
                StreamFilter()
            )
        )

        // Each frame is pushed straight into the view. A mirrored frame is flipped horizontally by
        // negating scaleX rather than by changing the pixel data.
        controller.setDataCallback { pixels, width, height, mirror ->
            gpuView.updatePreviewFrame(pixels, width, height)
            gpuView.scaleX = if (mirror) -1f else 1f
        }

        // The source's rotation value is read once here, so a later change to it does not rotate
        // the view.
        gpuView.setRotation(toRotation(controller.frameCount))
        gpuView.setRenderMode(1)
    }

    private fun setupPlayer()
    {
        // Loading stays visible until the player's onStart dismisses it, or until finishCall runs
        // after an error ends the call.
        showLoading()
        Jzvd.setVideoImageDisplayType(2)
        player.stateCallBack = (object : VideoPlayer.StateCallBack
        {
            override fun onStart()
            {
                dismissLoading()
                startTimeDisplay()
                // A stored area code of 2 turns the clip's volume up; any other stored value mutes
                // it.
                if (KvStore.getInt("SP_AI_ROBOT_AREA_CODE") == 2)
                {
                    player.volumeUp()
                } else
                {
                    player.mute()
                }
            }

            override fun onError()
            {
                endCall()
            }

            override fun onCompletion()
            {
                endCall()
            }
        })
        player.setUp(virtualKey, "", 0)
        player.startVideo()

        // This ticker is separate from the call clock and only drives the player's progress
        // updates.
        val interval = Interval(1, 2, TimeUnit.SECONDS, 0)
        interval.onTick {
            player.updateProgress()
        }
        interval.onFinish {
            Logger.i("计时结束")
        }
        interval.start()

    }

    private fun setupCancelButton()
    {
        findViewById<View>(R.id.video_iv_cancel).setOnClickListener {
            exitCall()
        }
    }

    private fun startTimeDisplay()
    {
        // The clock starts only once playback begins, so the time spent loading is not counted.
        // Each tick's value is shown as hours, minutes and seconds.
        timer.onTick {
            timeText.text = formatHoursMinutesSeconds(it)
        }
        timer.start()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.video_activity_virtual_video_call)
        WindowSetup.applyTo(this)
        // Keeps the screen awake during the call. FLAG_SECURE blocks screenshots and display on
        // non-secure screens.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        StatusBarTint.restoreDarkMode(this)
        // The player is set up first, so its loading overlay shows before the GPU view and cancel
        // button are wired.
        setupPlayer()
        setupGpuView()
        setupCancelButton()
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Releases every Jzvd player, not only this screen's, and then stops the call clock.
        Jzvd.releaseAllVideos()
        timer.stop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
    {
        // Back is consumed and goes through the same hang-up path as the cancel button instead of
        // closing the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitCall()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause()
    {
        // Frames are stopped before super.onPause; onResume resizes the source to the view again.
        controller.stop()
        super.onPause()
    }

    override fun onResume()
    {
        super.onResume()
        gpuView.let { view ->
            // Resize the frame source now if the view is laid out, otherwise after its next layout
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested)
            {
                controller.resize(view.width, view.height)
            } else
            {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener
                {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
                    {
                        // The listener removes itself on its first call, so only the first layout
                        // after resume triggers a resize.
                        v.removeOnLayoutChangeListener(this)
                        controller.resize(view.width, view.height)
                    }
                })
            }
        }
    }


}
