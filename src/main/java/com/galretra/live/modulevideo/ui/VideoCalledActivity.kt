/*
 * Shows the incoming video call screen: it plays a ringtone, runs a timeout countdown and an
 * animated "new call" label, and waits for the view model to decide how the call goes. Call data
 * comes in through intent extras in initView, and initData registers the signalling listener,
 * loads the caller profile and starts the timers. Observers in observeLiveData react to view model
 * events: joining moves to the call page, and toast, refuse, pay and virtual-call events end or
 * redirect the call. stopRinging is the shared shutdown for the isActive flag, the timeout timer
 * and the player, and it locks the activity instance in step with the delayed ringtone thread.
 */
package com.galretra.live.modulevideo.ui

import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.timer.Interval
import com.galretra.live.modulevideo.data.model.CallUserInfo
import com.galretra.live.modulevideo.data.model.RefuseResponseModel
import app.data.store.UserInfoStore
import app.ui.base.ActivityStack
import app.ui.base.ViewModelFactory
import app.dialog.DateUtils
import app.dialog.StatusBarTint
import app.live.core.base.util.WindowSetup
import app.manager.ServiceLocator
import app.common.JsonUtils
import app.common.KvStore
import app.resource.BR
import app.live.core.video.R
import app.live.core.video.helper.CallDialogs
import app.video.stream.VideoStreamHelper
import app.agora.call.AgoraCallManager
import app.video.call.sound.SoundPlayer
import app.video.call.data.CallEndReason
import app.video.call.PaidCallViewModel
import app.video.call.VideoChatViewModel
import app.log.Logger
import java.util.concurrent.TimeUnit

/**
 * 视频通话被叫请求页面
 */
@Route(path = "/video/called")
class VideoCalledActivity : BaseActivity<PaidCallViewModel>() {

    // 对方的用户ID
    private var callUid = 0

    //呼叫的状态
    private var isCall = 0

    // 用户基础信息
    private var callUserInfo: CallUserInfo? = null

    // 跳转虚拟来电页面时传递的key
    private var virtualKey: String? = null

    // 来电铃声
    private lateinit var player: SoundPlayer

    // 是否仍在响铃
    private var isActive = true
    // 新来电提示文字
    private val newCallView: TextView by lazy {
        findViewById(R.id.video_the_new_call)
    }
    // 倒计时剩余时间
    private var downTime = 30L

    // 来电超时计时
    private val timeoutTimer by lazy {
        // The tick value is copied into downTime, and a tick of 0 is treated as the call timing
        // out.
        Interval(0, 1, TimeUnit.SECONDS, 31).apply {
            bindLifecycle(this@VideoCalledActivity)
        }
    }

    // 新来电文字的省略号动画计时
    private val dotsTimer by lazy {
        Interval(30, 1, TimeUnit.SECONDS, 0).apply {
            bindLifecycle(this@VideoCalledActivity)
        }
    }

    override fun getVariableId() = BR.viewModel

    override fun getLayoutId() = R.layout.video_activity_called

    override fun getBindingParams(): ViewModelFactory<PaidCallViewModel> {
        return ViewModelFactory(obtainViewModel(PaidCallViewModel::class.java))
    }

    override fun initView() {
        WindowSetup.applyTo(this)
        StatusBarTint.restoreDarkMode(this)
        // 设置了屏幕截图录屏的状态
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // 用户的UID
        callUid = intent?.getIntExtra("callUid", 0) ?: 0
        // 呼叫的状态信息
        isCall = intent?.getIntExtra("isCall", 0) ?: 0
        (viewModel as? VideoChatViewModel)?.run {
            // Falls back to "0" when the intent has no channel id.
            roomId = intent.getStringExtra("channel_id") ?: "0"
        }
        virtualKey = intent.getStringExtra("key_virtual")
        player = SoundPlayer(this)
        // 延迟一秒后播放来电铃声
        Thread {
            Thread.sleep(1000)
            synchronized(this@VideoCalledActivity) {
                if (isActive) {
                    player.play(-1)
                }
            }
        }.start()
        // The attach call comes after the player and the call fields are set up.
        VideoStreamHelper.attach(this)
    }

    override fun initData() {
        // 注册呼叫监听
        AgoraCallManager.getInstance().setCallListener((viewModel as? VideoChatViewModel)?.callListener)
        Logger.log("isCall =" + isCall + "    callUid = " + callUid)
        (viewModel as? VideoChatViewModel)?.callState = isCall
        (viewModel as? VideoChatViewModel)?.callMode = callUid


        // The AIB check may set ringing to false; a connected state then forces it back to true,
        // so this order decides the final value.
        checkAiBState()
        if (viewModel?.isConnectedState() == true) {
            viewModel?.ringing = true
        }
        // The cached profile is used if one is already set; otherwise the view model loads it and
        // the callUserInfo observer stores the result through setCallUserInfo.
        if (callUserInfo == null) {
            (viewModel as? VideoChatViewModel)?.loadCallUserInfo(callUid)
        } else {
            Logger.log("用户信息： $callUserInfo")
            (viewModel as? VideoChatViewModel)?.liveData?.callUserInfo?.value = callUserInfo
        }
        // 开始的响铃与计时事件
        startTimers()
    }

    override fun observeLiveData() {
        super.observeLiveData()
        (viewModel as? VideoChatViewModel)?.liveData?.joinKey?.observe(this, Observer {
            // Ringing stops on every joinKey emission, including null, but only a non-null key
            // moves on to the call page.
            stopRinging()
            it?.let { info ->
                ARouter.getInstance().build("/video/home")
                    .withInt("callUid", callUid)
                    .withInt("isCall", getCallType())
                    .withSerializable("channel_key", info)
                    .withSerializable("call_user_info", getCallUserInfo())
                    .withString("channel_id", (viewModel as? VideoChatViewModel)?.roomId ?: "")
                    .withLong("down_time", downTime)
                    .navigation(this@VideoCalledActivity, object : NavCallback() {
                        override fun onArrival(postcard: Postcard?) {
                            // This screen finishes only after the call page has arrived, so it
                            // stays visible if navigation fails.
                            ActivityStack.getInstance().finishActivity(this@VideoCalledActivity)
                        }
                    })
            }
        })
        (viewModel as? VideoChatViewModel)?.liveData?.toast?.observe(this) {
            stopRinging()
            it?.let { str ->

                CallDialogs.showAlert(this, str, object : CallDialogs.OnConfirmListener {
                    override fun onConfirm() {
                        // The call is closed only when the user confirms the alert.
                        closeChatAndFinish()
                    }
                })
            }
            // In recharge state the call is also ended right away, whatever the alert's outcome.
            if(viewModel?.isRechargeState() == true) {
                (viewModel as? VideoChatViewModel)?.endCall()
            }
        }
        (viewModel as? VideoChatViewModel)?.liveData?.message?.observe(this, Observer { message ->
            if (message != null) {
                showHangUpDialog()
            }
        })
        //呼叫用户信息读取
        (viewModel as? VideoChatViewModel)?.liveData?.callUserInfo?.observe(this, Observer { info ->
            setCallUserInfo(info)
        })
        // 切换到虚拟来电页面
        viewModel?.diamondCount?.observe(this, Observer {
            // Any emission switches to the virtual call page with this caller's uid and key, then
            // closes this screen and any open chat view.
            stopRinging()
            ARouter.getInstance().build("/video/virtual")
                .withInt("base_uid", callUid)
                .withString("key_virtual", getVirtualKey()).navigation()
            closeChatAndFinish()
        })

        (viewModel as? VideoChatViewModel)?.liveData?.refuseCode?.observe(this, Observer { info ->
            (viewModel as? VideoChatViewModel)?.sendCallResult(CallEndReason.NO_DIAMONDS_REFUSE)
            // The refusal sends a JSON body with the player's retryCount (0 if no player) and the
            // localized not-enough-diamonds message.
            AgoraCallManager.getInstance().refuseInvitationDefault(
                (viewModel as? VideoChatViewModel)?.roomId ?: "",
                callUid.toString(),
                JsonUtils.toJson(RefuseResponseModel(ServiceLocator.instance.player?.retryCount ?: 0, getString(R.string.video_not_diamonds)))
            )

        })
        (viewModel as? VideoChatViewModel)?.liveData?.hangUpCode?.observe(this, Observer { hangup ->
            showPayDialog()
        })
        // A payment success or a closed dialog fragment posted on the event bus both end this
        // screen through finishCall.
        LiveEventBus.get<Any>("pay_successful").observe(this, Observer<Any> { pay ->
            finishCall()
        })

        LiveEventBus.get<Any>("dialog_fragment_dismiss").observe(this, Observer<Any> { dismiss ->
            finishCall()
        })
    }

    // 得到对方的UID
    fun getCallUid(): Int {
        return callUid
    }

    fun getVirtualKey(): String? {
        return virtualKey
    }

    fun getCallUserInfo(): CallUserInfo? {
        return callUserInfo
    }

    fun setCallUserInfo(info: CallUserInfo?) {
        callUserInfo = info
    }

    fun getCallType(): Int {
        return isCall
    }


    private fun showHangUpDialog() {
        CallDialogs.showHangUp(
            this,
            getString(R.string.video_hang_up_content),
            callUid,
            isCall,
            (viewModel as? VideoChatViewModel)?.actions?.callResultAction
        )
    }

    private fun showPayDialog() {
        // The pay dialog is shown with a charge of 100 when no caller profile has loaded; the
        // routed result is shown only if it is a DialogFragment.
        stopRinging()
        (ARouter.getInstance().build("/pay/pay_dialog_diamonds")
            .withInt("pay_charge", getCallUserInfo()?.charge ?: 100)
            .withString("remote_user_uid", getCallUid().toString())
            .navigation())?.let {
            if (it is DialogFragment) {
                it.show(supportFragmentManager, "tag_diamonds")
            }
        }
    }

    // 处理AIB呼叫状态
    private fun checkAiBState() {
        if (viewModel?.isRechargeState() == true) {
            // In recharge state, ringing is the inverse of the is_real_call extra, so a missing
            // extra means it keeps ringing.
            viewModel?.ringing = !intent.getBooleanExtra("is_real_call", false)
            Logger.log("这是AIB")
            if (viewModel?.ringing == false) {
                // The third invite argument is the current user serialized to JSON, or an empty
                // string serialized when nobody is logged in.
                val roomId = JsonUtils.toJson(UserInfoStore.getCurrentUser() ?: "")
                if (AgoraCallManager.getInstance().isLoggedIn()) {
                    AgoraCallManager.getInstance().inviteUser(
                        (viewModel as? VideoChatViewModel)?.roomId ?: "",
                        callUid.toString(),
                        roomId
                    )
                } else {
                    // When signalling is offline it reconnects and posts a toast; the toast
                    // observer then stops ringing, shows the alert and ends the call.
                    Logger.log("信令断开连接   重新连接  并提示用户对方拒绝了")
                    ServiceLocator.instance.sender?.reconnect()
                    (viewModel as? VideoChatViewModel)?.liveData?.toast?.value =
                        getString(R.string.video_hang_up_tip)
                }
            }
            // Today's date is stored under a user-scoped key only for users whose totalInpour is
            // above zero.
            if ((UserInfoStore.getCurrentUser()?.balances?.totalInpour ?: 0L) > 0L) {
                KvStore.run {
                    putLong(
                        getUserScopedKey("sp_is_run_ai_b"),
                        DateUtils.today()
                    )
                }
            }
        }
    }

    private fun closeChatAndFinish() {
        // If a chat view is on the stack, every other activity is finished, keeping only this one,
        // before this one closes too.
        if (ActivityStack.getInstance()
                .hasActivity("VideoChatViewActivity")
        ) {
            ActivityStack.getInstance().finishOthers(this@VideoCalledActivity)
        }
        ActivityStack.getInstance().finishActivity(this@VideoCalledActivity)
    }

    private fun finishCall() {
        // Only in recharge state, a gift message with the value "0" and the player's retryCount is
        // sent for the caller before finishing.
        if (viewModel?.isRechargeState() == true) {
            ServiceLocator.instance.player?.sendGiftMessage(
                getCallUid(),
                ServiceLocator.instance.player?.retryCount ?: 0,
                "0"
            )
        }
        ActivityStack.getInstance().finishActivity(this)
    }

    /**
     * 停止响铃和计时
     */
    private fun stopRinging() {
        // This holds the same lock as the ringtone thread, so setting isActive and stopping the
        // player can't interleave with a pending play call.
        synchronized(this) {
            isActive = false
            timeoutTimer.stop()
            player.stop()
        }
    }

    /**
     * 计时器的启动
     */
    private fun startTimers() {

        timeoutTimer.onTick { time ->
            Logger.log("计时开始")
            downTime = time
            if (time == 0L) {
                // On timeout the call listener is cleared first, so later signalling events no
                // longer reach this screen.
                AgoraCallManager.getInstance().setCallListener(null)
                // The remaining time from the player is used when it exists; otherwise the hang-up
                // tip resource id is used.
                viewModel?.intState?.value = ServiceLocator.instance.player
                    ?.getRemainingTime(false, ServiceLocator.instance.player?.userId ?: 0)
                    ?: R.string.video_hang_up_tip
                (viewModel as? VideoChatViewModel)?.actions?.callResultAction?.invoke(getCallUid(),
                    if (getCallType() == 2)
                        7
                    else
                        8)
            }
        }.onFinish {
            // The result code passed is 7 when the call type is 2 and 8 otherwise.
            Logger.log("计时结束")
        }.start()

        // 新来电文字的省略号动画
        val isNewText = getString(R.string.video_new_call)
        // The dot count follows the tick modulo 3: for example, tick 4 gives 4 % 3 = 1, so the
        // label ends with one dot. A negative tick would give a negative remainder and leave the
        // text unchanged.
        dotsTimer.onTick { time ->
            val timeTxt =
                when (time % 3) {
                    0L -> isNewText
                    1L -> "$isNewText."
                    2L -> "$isNewText.."
                    else -> {
                        return@onTick
                    }
                }
            newCallView.text = timeTxt
        }.onFinish {
            Logger.log("计时结束")
        }.start()

    }

    override fun onDestroy() {
        // Ringing always stops, but the call listener is kept in recharge state, since that flow
        // may still need signalling after this screen closes.
        stopRinging()
        if(viewModel?.isRechargeState() != true) {
            AgoraCallManager.getInstance().setCallListener(null)
        }
        super.onDestroy()

    }

    /**
     * Every key returns false without calling super; Back also opens the hang-up confirmation.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                showHangUpDialog()
                false
            }

            else -> false
        }
    }
}
