/*
 * Runs the outgoing side of a video call: it rings, animates a waiting label and hands control to
 * the call screen once the callee is reached, or ends the call and may offer a payment dialog. The
 * flow is observer-driven: initData asks the view model for the callee's info, the callUserInfo
 * observer requests a channel, and the channel observer sends an Agora invite. A joinKey value
 * then routes to /video/home, while toast, hangUpCode or titleData values stop the ring and the
 * waiting timer. The callActive flag, the SoundPlayer and waitTimer are shared by all these paths,
 * and onDestroy resets all three.
 */
package com.galretra.live.modulevideo.ui

import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.timer.Interval

import androidx.fragment.app.DialogFragment

import com.orhanobut.logger.Logger
import app.data.store.UserInfoStore
import app.ui.base.ActivityStack
import app.ui.base.ViewModelFactory
import app.dialog.StatusBarTint
import app.live.core.base.util.WindowSetup
import app.common.JsonUtils
import app.manager.ServiceLocator
import app.resource.BR
import app.live.core.video.R
import app.video.call.CallViewModel
import app.agora.call.AgoraCallManager
import app.video.call.sound.SoundPlayer
import app.live.core.video.helper.CallDialogs
import app.video.stream.VideoStreamHelper

import java.util.concurrent.TimeUnit

/**
 * 视频通话页面(呼叫)
 */
@Route(path = "/video/call")
class VideoCallActivity : BaseActivity<CallViewModel>() {
    /**
     * Set from the "callUid" intent extra, defaulting to 0. Used as the invite target, for hang-up
     * messages and as an argument to dialogs and routes.
     */
    var remoteUid = 0
    var callMode = 0
    lateinit var player: SoundPlayer

    /**
     * Drives the animated waiting label and the early status reports in initData. Binding it to
     * this activity's lifecycle ties its ticking to the screen.
     */
    private val waitTimer by lazy {
        val timer = Interval(0L, 1L, TimeUnit.SECONDS, 32L)
        timer.bindLifecycle(this)
        timer
    }
    private val callTimer by lazy {
        val timer = Interval(0L, 2L, TimeUnit.SECONDS, 1L)
        timer.bindLifecycle(this)
        timer
    }
    private val waitingText: TextView by lazy { this.findViewById<TextView>(R.id.video_waiting)}
    /**
     * This is cleared by the pay dialog, toast and destroy paths so that the delayed ring does not
     * start after the call has ended.
     */
    @Volatile
    private var callActive =true

    override fun getLayoutId(): Int = R.layout.video_activity_call

    override fun getVariableId(): Int = BR.viewModel

    override fun getBindingParams(): ViewModelFactory<CallViewModel> = ViewModelFactory(obtainViewModel(CallViewModel::class.java))


    override fun initView() {
        WindowSetup.applyTo(this)
        StatusBarTint.restoreDarkMode(this)
        // 防止截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        player = SoundPlayer(this)
        // The ring starts about one second after initView. callActive is checked again after the
        // sleep, so a call that ended during that second stays silent.
        Thread {
            Thread.sleep(1000)
            if (callActive) player.play(-1)
        }.start()
        // Both extras default to 0 when they are absent.
        remoteUid = intent.getIntExtra("callUid", 0)
        callMode = intent.getIntExtra("isCall", 0)
        viewModel?.setUserTitle(intent.getStringExtra("key_user_area"))
        viewModel?.setUserSubtitle(intent.getStringExtra("key_user_flag"))

        Logger.i("isCall =$callMode    callUid = $remoteUid")
        viewModel?.callState = callMode
        viewModel?.callMode = remoteUid
    }

    // 返回挂断的操作 统一挂断的业务
    private fun sendHangUpAndFinish() {
        // Sends a call message with "0" to the remote user, using the player's retryCount or 0
        // when the player is null. Then it closes the screen.
        ServiceLocator.instance.player?.sendCallMessage(
            remoteUid,
            ServiceLocator.instance.player?.retryCount ?: 0,
            "0"
        )
        finish()
    }

    private fun reportCallStatus() {
        // intState receives the player's remaining time for the current userId. If the player is
        // null or returns null, it gets the video_hang_up_tip string resource id instead.
        viewModel?.intState?.value =
            ServiceLocator.instance.player?.getRemainingTime(
                true,
                ServiceLocator.instance.player?.userId ?: 0
            )
                ?: R.string.video_hang_up_tip
        viewModel?.actions?.callResultAction?.invoke(remoteUid, 6)
    }

    private fun showDiamondPayDialog() {
        waitTimer.stop()
        callActive = false
        player.stop()
        val build = ARouter.getInstance().build("/pay/pay_dialog_diamonds")
        // With no loaded callee info, the charge passed to the pay dialog defaults to 100.
        val isRealCall =
            viewModel?.liveData?.callUserInfo?.value?.charge ?: 100
        val navigation =
            build.withInt("pay_charge", isRealCall)
                .withString("remote_user_uid", remoteUid.toString()).navigation()
        Logger.i(" 是否在 onResume      %s ", lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        // The dialog is shown only when the route returned a DialogFragment and the activity is at
        // least STARTED. Showing a fragment after its state is saved can throw.
        if (navigation is DialogFragment && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            navigation.show(supportFragmentManager, "tag_diamonds")
        }
    }

    override fun initData() {
        intent.getStringExtra("base_robot_point")
        // Starts the chain: the callee info leads to the channel, and the channel leads to the
        // invite.
        viewModel?.loadCallUserInfo(remoteUid)
        val hint = getString(R.string.video_waiting)
        AgoraCallManager.instance.setCallListener(viewModel?.callListener)
        waitTimer.onTick {
            Logger.i("30计时器")
            // The tick count cycles the label through zero, one and two trailing dots. For
            // example, tick 4 gives 4 % 3 = 1, which shows "hint.".
            when (it % 3) {
                0L -> waitingText.text = hint
                1L -> waitingText.text = "$hint."
                2L -> waitingText.text = "$hint.."
            }
            // Only ticks below 2, such as 0 and 1, report the call status.
            if (it < 2) {
                reportCallStatus()
            }
        }
        waitTimer.onFinish {
            Logger.i("30 finish 计时器")
        }
        waitTimer.start()
        VideoStreamHelper.attach(this)
    }

    private fun showHangUpDialog() {
        CallDialogs.showConfirm(this,
            getString(R.string.video_hang_up_content),
            remoteUid,
            1,
            viewModel?.actions?.callResultAction
        )
    }

    override fun onDestroy() {
        callActive = false
        player.stop()
        // Clearing the listener stops Agora callbacks from reaching this view model after the
        // screen is gone.
        AgoraCallManager.instance.setCallListener(null)
        waitTimer.stop()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key opens the hang-up confirmation instead of closing the screen. False is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showHangUpDialog()
        }
        return false
    }

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel?.liveData?.channel?.observe(this, Observer {
            it?.run {
                Logger.i("进入房间   Channel=${channel}")
                viewModel?.roomId = channel
                // 可以加入信令
                if (AgoraCallManager.instance.isLoggedIn()) {
                    // The current user is sent as JSON, or an empty string when none is stored.
                    // The channel name doubles as the room id saved just above.
                    AgoraCallManager.instance.inviteUser(
                        channel, remoteUid.toString(), JsonUtils.toJson(
                            UserInfoStore.getCurrentUser() ?: ""
                        )
                    )
                } else {
                    // When signalling is logged out, no invite is sent. Setting toast triggers the
                    // toast observer, which stops the ring and ends the call.
                    Logger.i("信令断开连接   重新连接  并提示用户对方拒绝了")
                    ServiceLocator.instance.sender?.reconnect()
                    viewModel?.liveData?.toast?.value = getString(R.string.video_hang_up_tip)
                }
            }
        })

        viewModel?.liveData?.message?.observe(this, Observer {
            it?.run {
                showHangUpDialog()
            }
        })

        viewModel?.liveData?.joinKey?.observe(this, Observer {
            // The ring and timer stop even for a null key. Navigation happens only when a key is
            // present.
            player.stop()
            waitTimer.stop()
            it?.run {
                val build =
                    ARouter.getInstance().build("/video/home")
                        .withInt("callUid", remoteUid)
                        .withInt("isCall", 1)
                        .withSerializable("channel_key", this)
                        .withSerializable("call_user_info", viewModel?.liveData?.callUserInfo?.value)
                        .withString("channel_id", viewModel?.roomId ?: "")
                // This activity is finished only once the call screen has arrived. If routing
                // fails, the activity stays open.
                build.navigation(this@VideoCallActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        ActivityStack.getInstance().finishActivity(this@VideoCallActivity)
                    }
                })
            }
        })
        viewModel?.liveData?.toast?.observe(this, Observer {
            // Stopping always happens first. The message is shown and endCall runs only for a
            // non-null text.
            callActive = false
            waitTimer.stop()
            player.stop()
            it?.run {
                CallDialogs.showMessage(this@VideoCallActivity, this)
                viewModel?.endCall()
            }
        })

        viewModel?.liveData?.hangUpCode?.observe(this, Observer {
            showDiamondPayDialog()
        })

        viewModel?.titleData?.observe(this, Observer {
            viewModel?.stringEvent?.value = it
            showDiamondPayDialog()
        })

        viewModel?.liveData?.callUserInfo?.observe(this, Observer {
            // Only auth value 2 proceeds to load a channel. Any other value ends the call through
            // the toast path.
            if (it.auth == 2) {
                viewModel?.loadChannel(remoteUid)
            } else {
                viewModel?.liveData?.toast?.value = getString(R.string.video_hang_up_tip_1)
            }
        })
        // A successful payment and a dismissed dialog fragment both send the hang-up message and
        // close this screen.
        LiveEventBus.get<Any>("pay_successful").observe(this, Observer<Any> {
            sendHangUpAndFinish()
        })
        LiveEventBus.get<Any>("dialog_fragment_dismiss").observe(this, Observer<Any> {
            sendHangUpAndFinish()
        })
    }
}
