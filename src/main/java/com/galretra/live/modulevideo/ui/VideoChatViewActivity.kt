/*
 * Runs one video call screen: it reads the peer, channel and key from the launching intent, starts
 * the video engine with a full and a small view, and joins the channel. A pre-connect countdown
 * ends the call with a timeout if it reaches zero. Once the peer joins, that countdown stops and a
 * per-second call timer takes over, renewing the join key every 60 seconds. Shared view-model
 * flags (gift panel visibility, speaker, camera, timer text) are changed both here and by
 * view-model events observed here. Recharge and gift panels are fragments that are added once and
 * then shown or hidden.
 */
package com.galretra.live.modulevideo.ui

import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.chat.librarygift.data.model.GiftModel
import com.galretra.chat.librarygift.widget.GiftShowerView
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.timer.Interval
import com.galretra.live.base.utils.formatHoursMinutesSeconds
import app.resource.BR
import com.galretra.live.modulevideo.R
import com.galretra.live.modulevideo.data.model.CallUserInfo
import com.galretra.live.modulevideo.data.model.JoinKeyModel
import com.galretra.live.modulevideo.widget.CircleTextProgressbar
import app.agora.call.AgoraCallManager
import app.common.KvStore
import app.data.store.UserInfoStore
import app.dialog.StatusBarTint
import app.live.core.base.util.WindowSetup
import app.manager.ServiceLocator
import app.ui.base.GiftListener
import app.ui.base.ActivityStack
import app.ui.base.ViewModelFactory
import app.util.toastActivity
import app.util.toastActivityRes
import app.video.call.CallViewModel2
import app.video.call.data.CallEndReason
import app.live.core.video.helper.CallDialogs
import app.log.Logger
import app.listener.ClickCallback
import app.call.VideoCallListener
import gift.panel.GiftFragment
import java.util.concurrent.TimeUnit

@Route(path = "/video/home")
class VideoChatViewActivity : BaseActivity<CallViewModel2>(), GiftFragment.GiftListener, GiftListener {

    /**
     * Both panel fragments are created on first use, added once under their tags, and after that
     * only shown or hidden.
     */
    private var rechargeFragment: Fragment? = null
    private var giftFragment: GiftFragment? = null
    var remoteUid = 0
        private set
    /**
     * Read from the "isCall" extra; the value 2 makes joinChannel accept the remote invite.
     */
    private var callType = 0
    var joinKey: JoinKeyModel? = null
        private set
    /**
     * Lets the low-balance recharge prompt fire only once per dip; it is re-armed when sustain
     * rises above 2.
     */
    private var insufficientShown = true
    private val rechargeFragmentTag = "rechargeTag"
    private val giftFragmentTag = "giftTag"
    /**
     * Lazy so the lookup happens after the layout has been inflated.
     */
    private val giftShowerView by lazy { findViewById<GiftShowerView>(R.id.giftShower) }


    /**
     * Also works as a marker: a downTime equal to this value (including a missing extra) takes the
     * "no countdown" path in startCountdown and in the peer-joined handler.
     */
    private val totalCallTime = 32L
    private val downTime by lazy { intent.getLongExtra("down_time", totalCallTime) }

    private val renewInterval by lazy {
        // The run length is never below 6: a downTime of 4 gives 6, and 20 gives 20.
        Interval(0L, 1L, TimeUnit.SECONDS, if (downTime < 6) 6L else downTime).apply {
            bindLifecycle(this@VideoChatViewActivity)
        }
    }

    private val countdownInterval by lazy {
        Interval(1L, TimeUnit.SECONDS).apply {
            bindLifecycle(this@VideoChatViewActivity)
        }
    }

    override fun getBindingParams(): ViewModelFactory<CallViewModel2> {
        return ViewModelFactory(obtainViewModel(CallViewModel2::class.java))
    }

    override fun getLayoutId(): Int = R.layout.video_activity_video_chat

    override fun getVariableId(): Int = BR.viewModel

    /**
     * 余额不足弹框
     */
    fun onSustainChanged(model: JoinKeyModel) {
        val sustain = model.sustain

        // A sustain of -1 is ignored. For example, the sequence 3, 2, 1, 5, 2 shows the prompt at
        // the first 2, stays quiet at 1, re-arms at 5 and shows it again at the second 2.
        if (sustain != -1) {
            if (sustain <= 2 && insufficientShown) {
                viewModel?.settings?.giftVisible = true
                showRechargeFragment()
                this.toastActivityRes(R.string.video_diamond_insufficient)
                viewModel?.settings?.notifyLayoutChanged(true)
                insufficientShown = false
            } else if (sustain > 2) {
                insufficientShown = true
            }
        }
    }

    /**
     * 退出挂断
     */
    private fun showHangUpDialog() {
        // Back first closes an open gift panel and returns. The confirm dialog only appears when
        // the panel is already closed.
        viewModel?.settings?.let {
            if (it.giftVisible) {
                it.giftVisible = false
                return
            }
        }

        CallDialogs.showConfirm(this, getString(R.string.video_hang_up_content), object : ClickCallback {
            override fun onClick(view: View): Boolean {
                viewModel?.endCallWithStatus(CallEndReason.DEFAULT)
                return true
            }
        })
    }

    private fun hideFragments() {
        // Both panels are hidden in a single transaction; a panel that was never created is
        // skipped.
        supportFragmentManager.beginTransaction().apply {
            rechargeFragment?.let { hide(it) }
            giftFragment?.let { hide(it) }
        }.commit()
    }

    /**
     * Needs roomId and joinKey, which initView sets, and an engine that initData has already
     * initialised.
     */
    private fun joinChannel() {
        val channel = viewModel?.roomId ?: ""
        val mUid = KvStore.getInt("my_user_id")
        Logger.info("进入频道 channel = $channel  mUid=$mUid")
        viewModel?.service?.joinVideoChannel(joinKey?.key ?: "", channel, mUid)
        if (2 == callType) {
            AgoraCallManager.getInstance().acceptInvite(channel, remoteUid.toString())
        }
        // The remote uid is given to the service after the join call has been issued.
        viewModel?.service?.remoteUid = remoteUid

    }

    /**
     * 显示充值礼物的弹框
     */
    private fun showRechargeFragment() {
        hideFragments()

        // Created through the router and added only once. Later calls reuse the same instance, so
        // the remote uid passed to it is the one from the first call.
        if (rechargeFragment == null) {
            rechargeFragment = ARouter.getInstance().build("/pay/pay_gift_diamonds")
                .withString("remote_user_uid", "${remoteUid}")
                .navigation() as Fragment
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_content, rechargeFragment!!, rechargeFragmentTag)
                .commit()

        }

        // The show is committed in its own transaction, after the hide and add transactions.
        supportFragmentManager.beginTransaction()
            .show(rechargeFragment!!)
            .commit()
    }


    /**
     * 显示大礼物
     */
    fun showGiftShower(model: GiftModel, added: Boolean = true) {

        // Gift types above 2 close the gift panel so the large animation is not covered.
        if (model.type > 2) viewModel?.settings?.giftVisible = false

        giftShowerView.showGift(
            model,
            UserInfoStore.getCurrentUser()?.portrait ?: "",
            UserInfoStore.findSimpleUser(remoteUid)?.nickname ?: "",
            added
        )
        // The listener is replaced on every call. When the animation is ready, it sends the model
        // passed to this call to the remote user.
        giftShowerView.listener = (object : GiftShowerView.OnGiftListener {
            override fun onGiftReady(gift: GiftModel) {
                viewModel?.sendGift(model, remoteUid)
            }
        })
    }

    /**
     * 赠送礼物
     */
    private fun showGiftFragment() {
        hideFragments()

        if (giftFragment == null) {
            giftFragment = GiftFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_content, giftFragment!!, giftFragmentTag)
                .commit()

        }

        supportFragmentManager.beginTransaction()
            .show(giftFragment!!)
            .commit()
    }

    private fun startCountdown() {
        // No custom countdown: sets booleanEvent to true and turns the speaker off. Otherwise the
        // ring starts at downTime.
        if (totalCallTime == downTime) {
            viewModel?.booleanEvent?.value = true
            viewModel?.settings?.speakerOn = false
        } else {
            //设置初始值
            findViewById<CircleTextProgressbar>(R.id.progress_circular).progress =
                downTime.toInt()
        }

        renewInterval.apply {
            onTick { number ->
                Logger.debug("定时器  倒计时")

                //逆向计时
                if (totalCallTime > downTime) {
                    // The progress ring follows the tick value only when a shorter countdown was
                    // passed in.
                    findViewById<CircleTextProgressbar>(R.id.progress_circular).progress =
                        number.toInt()
                }


                // A tick value of 0 is treated as expiry. The call listener is detached first,
                // then intState gets the player's remaining-time value, or the hang-up tip if
                // there is no player, and the call ends with TIME_OUT.
                if (number == 0L) {
                    AgoraCallManager.getInstance().setCallListener(null)
                    viewModel?.intState?.value =
                        ServiceLocator.instance.player?.run {
                            getRemainingTime(
                                false,
                                ServiceLocator.instance.player?.getStatus() ?: 0
                            )
                        } ?: R.string.video_hang_up_tip
                    viewModel?.endCallWithStatus(CallEndReason.TIME_OUT)

                }

            }
            onFinish {
                // When the countdown finishes in the shorter-countdown case, the speaker is turned
                // off and the call listener is detached.
                if (totalCallTime > downTime) {
                    viewModel?.settings?.speakerOn = false
                    AgoraCallManager.getInstance().setCallListener(null)
                }
            }
            start()
        }

    }

    override fun initView() {
        WindowSetup.applyTo(this)
        StatusBarTint.restoreDarkMode(this)
        // FLAG_SECURE blocks screenshots and screen recording of the call window.
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        //通话中保持屏幕常亮
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Missing uid and call-type extras default to 0, and a missing channel id defaults to "0".
        remoteUid = intent?.getIntExtra("callUid", 0) ?: 0
        callType = intent?.getIntExtra("isCall", 0) ?: 0
        viewModel?.liveData?.callUserInfo?.value =
            intent?.getSerializableExtra("call_user_info") as CallUserInfo
        joinKey = intent?.getSerializableExtra("channel_key") as JoinKeyModel?
        viewModel?.roomId = intent.getStringExtra("channel_id") ?: "0"

    }

    override fun onDestroy() {
        Logger.debug("chat_A 退出onDestroy")
        // The countdown is stopped before the engine is released, so a late tick cannot act on a
        // released engine.
        renewInterval.stop()
        viewModel?.service?.releaseEngine()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Logger.info("onKeyDown     keyCode=$keyCode")
        // 按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showHangUpDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        //显示余额
        val balances = UserInfoStore.getCurrentUser()?.balances?.remainDiamonds ?: 0L
        LiveEventBus.get("upData_balance", Long::class.java)
            .post(balances)

    }

    override fun observeLiveData() {
        super.observeLiveData()
        // Any emission closes the screen, whatever value it carries.
        viewModel?.liveData2?.callTypeLiveData?.observe(this, Observer {
            ActivityStack.getInstance().finishActivity(this)

        })

        // A toast, when present, is shown first and the screen then closes.
        viewModel?.liveData?.toast?.observe(this, Observer { msg ->
            msg?.let { this.toastActivity(it) }
            ActivityStack.getInstance().finishActivity(this)
        })

        viewModel?.liveData?.message?.observe(this, Observer { message ->
            message?.let {
                showHangUpDialog()
            }
        })
        viewModel?.liveData?.joinKey?.observe(this, Observer { model ->
            model?.let {
                onSustainChanged(model)
            }
        })

        viewModel?.liveData2?.muteEvent?.observe(this, Observer {
            showRechargeFragment()
        })

        viewModel?.liveData2?.durationEvent?.observe(this, Observer {
            showGiftFragment()
        })


        // A bus payload is an array whose first element is a sender uid. Only payloads with at
        // least two elements from the current peer are used, and the second element goes to
        // fetchGiftInfo.
        LiveEventBus
            .get("message_gift", Array<String>::class.java)
            .observe(this, Observer {
                if (it.size >= 2 && it[0] == remoteUid.toString()) {
                    viewModel?.fetchGiftInfo(it[1])
                }
            })
        viewModel?.liveData2?.giftLiveData?.observe(this, Observer {
            showGiftShower(it)
        })

        // The peer-joined handler sets this to 1, so a call is created with the stored join key
        // once the peer is in the room.
        viewModel?.liveData2?.callStateLiveData?.observe(this, Observer {
            joinKey?.let { viewModel?.createCall(it) }
        })
    }

    override fun initData() {
        // The call listener is set before the engine starts and the channel is joined. The timeout
        // path and onFinish later clear it.
        AgoraCallManager.getInstance().setCallListener(viewModel?.callListener)
        val fullLayout = findViewById<FrameLayout>(R.id.fl_full)
        val smallLayout = findViewById<FrameLayout>(R.id.fl_small)
        viewModel?.service?.initializeEngine(fullLayout, smallLayout)
        viewModel?.actions3?.switchCameraAction?.invoke()

        joinChannel()


        val user = UserInfoStore.getCurrentUser()
        // The call timer is shown only when the user's auth is not 2 and the user has made a
        // top-up greater than 0.
        viewModel?.settings?.timerVisible =
            user?.auth != 2 && (user?.balances?.totalInpour ?: 0L) > 0
        viewModel?.callState = callType
        viewModel?.callMode = remoteUid

        // Engine callbacks are set after joining and before startCountdown.
        viewModel?.service?.listener = object : VideoCallListener {
            override fun onRemoteVideoRecovered() {
                viewModel?.settings?.cameraOff = false
            }

            override fun onUserJoined(uid: Int) {
                Logger.info("对方进入房间")
                // The pre-connect countdown stops as soon as the peer arrives, so it cannot time
                // out a live call.
                renewInterval.stop()
                //顺向计时
                if (totalCallTime == downTime) viewModel?.booleanEvent?.value = false
                viewModel?.actions3?.switchCameraAction?.invoke()
                viewModel?.liveData2?.callStateLiveData?.value = 1
                // Each tick adds one second to callDuration. For example, at second 40 of the
                // first key period (callType 0) the balance is checked. At 60 the key is renewed,
                // callType becomes 1 and the duration returns to 0, so later periods skip the
                // 40-second check.
                countdownInterval.onTick {
                    viewModel?.callDuration = viewModel?.callDuration!! + 1
                    val matches =
                        formatHoursMinutesSeconds(
                            it
                        )
                    viewModel?.settings?.timerText = matches
                    Logger.info("videoTime = ${viewModel?.callDuration}     initVideoTime=${viewModel?.callStartTime}   renewCount= ${viewModel?.callType}")
                    if (viewModel?.callDuration!! >= 60) {
                        // If callStartTime is below 60000, renewal is skipped and the duration
                        // stays at 60 or more, so the check runs again on the next tick.
                        if (viewModel?.callStartTime!! < 60 * 1000) {
                            Logger.info("计时器有问题    ---------------------------------")
                            return@onTick
                        }
                        viewModel?.callDuration = 0L
                        Logger.info("number=$it     time=$matches ")
                        viewModel?.renewJoinKey()
                        viewModel?.callType = viewModel?.callType!! + 1
                    }

                    // The low-balance check runs only in the first key period.
                    if (viewModel?.callDuration == 40L) {
                        if (viewModel?.callType == 0) {
                            viewModel?.checkLowBalance()
                        }
                    }
                }
                countdownInterval.start()
            }

            override fun onUserOffline(reason: Int) {
                Logger.info("对方退出房间")
                viewModel?.intState?.value = R.string.video_hang_up_tip
                // A reason of 0 ends the call as REFUSE_CALL; any other value ends it as OFFLINE.
                viewModel?.endCallWithStatus(
                    if (reason == 0) CallEndReason.REFUSE_CALL
                    else CallEndReason.OFFLINE
                )
                // The balance is checked only when at least 40 seconds have passed since
                // callStartTime.
                if (System.currentTimeMillis() - viewModel?.callStartTime!! >= 40 * 1000) {
                    viewModel?.checkLowBalance()
                }
            }


            override fun onBannedByServer() {
                Logger.info("后台踢掉主动通话-----------------------")
                viewModel?.intState?.value = R.string.video_chat_net_error
                viewModel?.endCallWithStatus(CallEndReason.OFFLINE)
                if (System.currentTimeMillis() - viewModel?.callStartTime!! >= 40 * 1000) {
                    viewModel?.checkLowBalance()
                }
            }

            override fun onConnectionLost() {
                Logger.info("自己网络差-----------------------")
                // Our own lost connection ends the call as MY_OFFLINE, with no balance check.
                viewModel?.intState?.value = R.string.video_chat_my_net_error
                viewModel?.endCallWithStatus(CallEndReason.MY_OFFLINE)
            }

            override fun onRemoteVideoFallback() {
                // Both video containers are emptied. The recovery callback only clears cameraOff
                // and adds no views back.
                fullLayout.removeAllViews()
                smallLayout.removeAllViews()
                viewModel?.settings?.cameraOff = true
            }


            override fun onRemoteStatsUpdate(expireTime: Long) {
                Logger.info("检查  续key   $expireTime")
                // Renews while callType is below expireTime, and only the first renewal also
                // checks the balance. For example, with expireTime 2, the first update renews and
                // moves callType from 0 to 1, the next moves it to 2, and after that updates do
                // nothing.
                if (viewModel?.callType!! < expireTime) {
                    viewModel?.callDuration = 0L
                    viewModel?.renewJoinKey()
                    if (viewModel?.callType == 0) {
                        viewModel?.checkLowBalance()
                    }
                    viewModel?.callType = viewModel?.callType!! + 1;

                }
            }

        }

        // The countdown starts last, after the engine, channel and callbacks are in place.
        startCountdown()

    }


    override fun onGiftSend(gift: GiftModel, quantity: Int) {
        // The quantity is written into the gift model before it is sent.
        gift.quantity = quantity
        viewModel?.sendGift(gift, remoteUid)
    }

    override fun onChargeClick() {
        // The charge button in the gift panel runs the view-model's openGiftAction.
        viewModel?.actions3?.openGiftAction?.invoke()
    }

    override fun onCloseClick() {
        viewModel?.settings?.giftVisible = false
    }
}
