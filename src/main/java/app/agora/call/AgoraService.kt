/*
 * Runs a one-to-one video call on a single RtcEngine and routes its events to a VideoCallListener.
 * initializeEngine creates the engine once, stores two FrameLayouts, tags one of them "LOCAL",
 * applies the video profile and binds the local preview; joinVideoChannel then joins the channel.
 * The event handler drops callbacks for any uid other than remoteUid. It posts view work and most
 * listener calls to the main thread through launchOnMain. Local and remote roles are resolved from
 * the "LOCAL" tag on every lookup, and fallbackActive is shared between the stats callback and
 * setupRemoteVideo.
 */
package app.agora.call

import android.content.Context
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import app.call.VideoCallListener
import app.common.KvStore
import app.dialog.launchOnMain
import app.log.Logger
import app.resource.outline.RoundedOutlineProvider
import com.galretra.live.base.base.BaseApp
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration

class AgoraService {
    private var context: Context? = null
    var localContainer: FrameLayout? = null
        private set
    private var remoteContainer: FrameLayout? = null
    var engine: RtcEngine? = null
        private set
    /**
     * Counts stats callbacks for the tracked remote uid. Nothing here resets it, so it keeps
     * growing across calls on the same instance.
     */
    var frameCount = 0L
    /**
     * Only callbacks whose uid equals this value get past isForeignUid. resetRemoteView puts it
     * back to 0, which setupRemoteVideo refuses to render.
     */
    var remoteUid = 0
    var listener: VideoCallListener? = null
    /**
     * Set while the remote decoder reports no output frames. While it is set, setupRemoteVideo
     * only reports the fallback and builds no view.
     */
    var fallbackActive = false

    private val eventHandler = object : IRtcEngineEventHandler() {

        override fun onWarning(warn: Int) {
            Logger.info("发生警告   warn=" + warn)
        }

        override fun onError(err: Int) {
            Logger.info("发生错误   err=" + err)
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            Logger.info("onJoinChannelSuccess   加入频道  channel=" + channel + "     uid=" + uid + "    elapsed=" + elapsed + " ")
        }

        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            Logger.info("获取到视频流======onFirstRemoteVideoDecoded    uid=" + uid + " ")
            // Streams from other users are ignored. View creation is posted to the main thread
            // because it adds a SurfaceView to a container.
            if (isForeignUid(uid)) {
                Logger.info("onUserOffline  remoteUid=$remoteUid  uid=$uid   获取到视频流不是远程用户不用管 ")
                return
            }
            launchOnMain {
                setupRemoteVideo(uid)
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            Logger.info("onUserOffline  uid=" + uid + "   reason=" + reason + " 远程用户（通信模式）/主播（直播模式）离开当前频道回调")
            if (isForeignUid(uid)) {
                Logger.info("onUserOffline  remoteUid=$remoteUid  uid=$uid   当退出频道的用户不是远程用户不用管 ")
                return
            }
            // Resetting sets remoteUid to 0, so later callbacks for the user who left are filtered
            // out.
            launchOnMain {
                resetRemoteView()
                listener?.onUserOffline(reason)
            }

        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            Logger.info("onUserMuteVideo uid=" + uid + "   远端用户暂停/重新发送视频流回调。")
            if (isForeignUid(uid)) return
            launchOnMain {
                applyRemoteMute(uid, muted)
            }
        }

        /**
         * 远端视频流的状态发生改变回调
         */
        override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {
            Logger.info("uid=" + stats?.uid + "   \n  width=" + stats?.width + "  " + "  height=" + stats?.height + "  \n receivedBitrate=" + stats?.receivedBitrate + "    " +
                    " receivedFrameRate=" + stats?.rendererOutputFrameRate + "  \nrxStreamType=" + stats?.rxStreamType)
            if (stats == null) return
            if (isForeignUid(stats.uid)) return

            // A decoder rate of zero or less enters fallback. The flag makes the listener fire
            // only once per drop rather than on every stats callback.
            if (stats.decoderOutputFrameRate <= 0) {
                if (fallbackActive) return
                fallbackActive = true
                launchOnMain {
                    listener?.onRemoteVideoFallback()
                }
            } else if (fallbackActive) {
                // The flag is cleared before the posted setupRemoteVideo runs, so that call
                // renders the stream instead of reporting fallback again.
                fallbackActive = false
                val layout = getRemoteView()
                // Views are rebuilt only when the remote container is not visible. Otherwise
                // recovery just clears the flag.
                if (layout != null && layout.visibility != View.VISIBLE) {
                    launchOnMain {
                        listener?.onRemoteVideoRecovered()
                        setupLocalVideo()
                        setupRemoteVideo(stats.uid)
                    }
                }
            }
            // Incremented before reporting, so the first through thirtieth callbacks report 0 and
            // the thirty-first reports 1. This listener call runs on the callback thread, not
            // through launchOnMain.
            frameCount++
            listener?.onRemoteStatsUpdate((frameCount - 1) / 30)
        }

        /**
         * 网络信息品质通知回调
         */
        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            super.onNetworkQuality(uid, txQuality, rxQuality)
        }

        /**
         * 网络类型改变的回调
         */
        override fun onNetworkTypeChanged(networkType: Int) {
            super.onNetworkTypeChanged(networkType)
        }

        /**
         * 网络连接丢失回调
         */
        override fun onConnectionLost() {
            launchOnMain {
                listener?.onConnectionLost()
            }
        }

        //本地发布的媒体流已回退为音频流回调与远程订阅流已回退或恢复回调。
        override fun onLocalPublishFallbackToAudioOnly(isFallback: Boolean) {
            Logger.info("本地发布的媒体流已回退为音频流  =" + isFallback)
        }

        /*
       *远程订阅流已回退或恢复回调
        * */
        override fun onRemoteSubscribeFallbackToAudioOnly(uid: Int, isFallback: Boolean) {
            Logger.info("远端订阅流已回退或恢复  =" + isFallback)
        }

        /**
         * 网络状态发生改变的回调
         */
        override fun onConnectionStateChanged(state: Int, reason: Int) {

            Logger.info("回调state=" + state + "      reason=" + reason)
            // Only reason 3 reaches the listener, as onBannedByServer; every other state change is
            // just logged.
            if (reason == 3) {
                launchOnMain {
                    listener?.onBannedByServer()
                }

            }
        }

        /***
         * 来自远端的用户（通信模式）/主播（直播模式）加入当前频道回调。
         */
        override fun onUserJoined(uid: Int, elapsed: Int) {
            Logger.info("对方进入房间======onUserJoined    uid=" + uid + "   elapsed=" + elapsed)
            if (isForeignUid(uid)) return
            launchOnMain {
                listener?.onUserJoined(uid)
            }
        }

    }


    /**
     * If localContainer carries the "LOCAL" tag, it is local and remoteContainer is remote;
     * otherwise the roles swap. When initializeEngine got no fr, lc is tagged, so lc becomes local
     * and the remote lookup yields localContainer.
     */
    private fun getLocalView() = if (localContainer?.tag == "LOCAL") localContainer else remoteContainer
    private fun getRemoteView() = if (localContainer?.tag == "LOCAL") remoteContainer else localContainer
    /**
     * Mutates views, so it must run on the main thread; the handler reaches it through
     * launchOnMain.
     */
    fun setupRemoteVideo(uid: Int) {
        if (fallbackActive) {
            listener?.onRemoteVideoFallback()
            return
        }
        val vr = getRemoteView()
        vr?.removeAllViews()
        Logger.info(uid.toString())
        // A uid of 0 is never rendered, which also covers the value resetRemoteView leaves behind.
        if ((vr?.childCount ?: 0) >= 1 || uid == 0) {
            Logger.info("setupRemoteVideo  return")
            return
        }
        // Create a SurfaceView object and add it as a child to the FrameLayout.
        val surfaceView = RtcEngine.CreateRendererView(context)
        configureRenderView(vr, surfaceView)

        vr?.addView(surfaceView)
        // Set the remote user view
        engine?.setupRemoteVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        // Stores the uid on the view so applyRemoteMute can match mute callbacks to it.
        surfaceView.tag = uid
        Logger.info("setupRemoteVideo  end")
    }

    /**
     * 设置视频配置
     *
     */
    private fun setupVideoProfile() {
        Logger.info("setupVideoProfile")
        //打开视频模块。可以在加入频道前或者通话中调用，在加入频道前调用，则自动开启视频模块，在通话中调用则开启视频辅助通话。
        engine?.enableVideo()
        val beautyOptions = BeautyOptions(2, 0.75f, 0.80f, 0.85f)
        engine?.setBeautyEffectOptions(true, beautyOptions)
        // 设置频道模式
        engine?.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
        //远端订阅流回退选项
        engine?.setRemoteSubscribeFallbackOption(Constants.STREAM_FALLBACK_OPTION_AUDIO_ONLY)
        //本地发布的媒体流回退选项
        engine?.setLocalPublishFallbackOption(Constants.STREAM_FALLBACK_OPTION_AUDIO_ONLY)
        // Encodes 640x360 at 15 fps with a fixed portrait orientation.
        engine?.setVideoEncoderConfiguration(
                VideoEncoderConfiguration(
                        VideoEncoderConfiguration.VD_640x360,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                ))
    }

    /**
     * 初始化音视频
     */
    fun initializeEngine(
            lc: FrameLayout?,
            fr: FrameLayout?
    ) {
        Logger.info("initializeAgoraEngine")
        // The engine is only created when none exists. The releaseEngine call first clears the
        // containers, context and listener, so a listener assigned before the first
        // initializeEngine is lost.
        if (engine == null) {
            releaseEngine()
            context = BaseApp.getContext()
            try {
                // Creation failures are logged and rethrown as a RuntimeException carrying the
                // stack trace.
                val agoraId = KvStore.getString("858389a1639d47e3b1ab077d18c15b0d")
                Logger.info("initializeAgoraEngine   agoraId=$agoraId ")
                engine = RtcEngine.create(context, agoraId, eventHandler)
            } catch (e: Exception) {
                Logger.e(Log.getStackTraceString(e))
                throw RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e))
            }
        }
        // lc always becomes remoteContainer. fr, when given, becomes the local container instead
        // of tagging lc.
        remoteContainer = lc
        if (fr != null) {
            localContainer = fr
            fr.tag = "LOCAL"
        } else {
            lc?.tag = "LOCAL"
        }

        // The profile and local preview are reapplied on every call, even when the engine already
        // existed.
        setupVideoProfile()
        //本地频幕
        setupLocalVideo()
    }

    private fun isForeignUid(uid: Int) = uid != remoteUid

    /**
     * 进入频道
     */
    @Suppress("KDocUnresolvedReference")
    fun joinVideoChannel(key: String, channel: String, uid: Int) {
        Logger.info("进入视频通话频道  channel=" + channel + "    uid=" + uid)
        engine?.joinChannel(key, channel, "OpenVCall", uid)

    }

    /**
     * Leaves the channel, stops the preview and destroys the engine in that order. Clearing
     * listener means later events reach no one until it is set again.
     */
    fun releaseEngine() {
        engine?.leaveChannel()
        engine?.stopPreview()
        RtcEngine.destroy()
        engine = null
        localContainer = null
        remoteContainer = null
        context = null
        listener = null
    }

    /**
     * 开启/停止发送本地音频流
     */
    fun muteLocalAudio(mute: Boolean) {
        engine?.muteLocalAudioStream(mute)
    }

    /**
     * 重置远程视图
     */
    private fun resetRemoteView() {
        remoteUid = 0
        getRemoteView()?.removeAllViews()
    }

    /**
     * 申请远程静音
     */
    private fun applyRemoteMute(uid: Int, muted: Boolean) {
        val remoteContainer = getRemoteView() ?: return
        // With no remote container there is nothing to show or hide.
        val count = remoteContainer.childCount
        if (count < 1) {
            return
        }
        // Relies on setupRemoteVideo having added a single SurfaceView tagged with an Int uid. A
        // child of another type or tag would throw here.
        val view = remoteContainer.getChildAt(0) as SurfaceView
        val tag = view.tag as Int
        if (tag == uid) {
            Logger.info(tag.toString() + " 11111111111111111" + uid + "   " + (tag == uid))
            // Only the surface is hidden; the container's own visibility is left unchanged.
            view.visibility = if (muted) View.GONE else View.VISIBLE
        }
    }

    /**
     * 向 SDK 传入新的 Token
     */
    fun renewToken(token: String?) {
        engine?.renewToken(token)
    }

    /**
     * 配置渲染视图。
     */
    private fun configureRenderView(
            container: FrameLayout?,
            surfaceView: SurfaceView
    ) {
        // The local view gets a 20-radius rounded clip and media-overlay Z order, so it draws
        // above the remote surface. The remote view gets neither.
        if (localContainer == container) {
            surfaceView.outlineProvider = RoundedOutlineProvider(20f)
            surfaceView.clipToOutline = true
            surfaceView.setZOrderMediaOverlay(true)
        } else {
            surfaceView.outlineProvider = null

            surfaceView.setZOrderMediaOverlay(false)
        }
        // Applied to both views, so their content is kept out of screenshots and non-secure
        // displays.
        surfaceView.setSecure(true)
    }

    /**
     * 加载视频本地
     */
    @Suppress("KDocUnresolvedReference")
    fun setupLocalVideo() {
        val vl = getLocalView()
        /*构建SurfaceView*/
        vl?.removeAllViews()
        Logger.info("setupLocalVideo")
        // Throws a NullPointerException if no local container resolves, for example after
        // releaseEngine.
        val count = vl!!.childCount
        if (count >= 1) {
            Logger.info("setupLocalVideo  return")
            return
        }
        val surfaceView = RtcEngine.CreateRendererView(context)

        configureRenderView(vl, surfaceView)
        /*加载surfaceView*/
        vl.addView(surfaceView)
        // Set the local video view.
        engine?.setupLocalVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0))
    }


}
