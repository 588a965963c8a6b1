/*
 * Runs one video call on top of VideoChatViewModel: createCall fetches a join key and stamps
 * callStartTime, renewJoinKey refreshes the engine token, and endCallWithStatus decides how the
 * call closes. callStartTime is the shared switch. Once it is non-zero, ending records the elapsed
 * time and asks the server to close the call via sendCallEnd. That may route to a settlement
 * screen before finishCall releases the engine. CallSettings holds bindable UI flags, CallLiveData
 * carries one-off events to the view, and CallActions bundles the click handlers that change both.
 */
package app.video.call

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.chat.librarygift.data.model.GiftModel
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.SendGiftResult
import com.galretra.live.modulevideo.data.model.JoinEndModel
import com.galretra.live.modulevideo.data.model.JoinKeyModel
import com.galretra.live.modulevideo.utils.VideoCallRecordUtils
import app.binding.ObservableState
import app.log.Logger
import app.livedata.EventLiveData
import app.ui.base.ActivityStack
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.dialog.AnalyticsReporter
import app.manager.ServiceLocator
import app.common.JsonUtils
import app.common.net.BaseResponse
import app.network.ApiException
import app.resource.BR
import app.video.call.data.CallEndReason
import retrofit2.Call

/**
 * Relies on repository, service, roomId, callState, callMode, liveData, actions, stringEvent and
 * booleanEvent, none of which are declared in this class.
 */
class CallViewModel2: VideoChatViewModel(){

    /* 通话开始时间 */
    var callStartTime = 0L
    /* 通话时长计算 */
    var callDuration = 0L
    var callType = 0
    /* 控制参数 */
    val settings = CallSettings()
    /* 监听 */
    val liveData2 = CallLiveData()
    /* 动作 */
    val actions3 = CallActions()

    // 监听器类
    inner class CallLiveData {
        // Each holder is created on first read; giftLiveData receives both the fetched gift list
        // and each gift sent successfully.
        val giftLiveData by lazy { MutableLiveData<GiftModel>() }
        val callStateLiveData by lazy { EventLiveData<Int>() }
        val callTypeLiveData by lazy { MutableLiveData<Int>() }
        // muteEvent is fired with 1 only by openGiftAction, and durationEvent only by
        // showGiftAction.
        val muteEvent by lazy { EventLiveData<Int>() }
        val durationEvent by lazy { EventLiveData<Int>() }
    }

    // 动作方法类
    inner class CallActions {
        /**
         * Also invoked when sendGift fails with API code 8; notifyLayoutChanged then refreshes
         * every bound property, not just the gift flag.
         */
        val openGiftAction = {
            settings.giftVisible = true
            liveData2.muteEvent.value = 1
            settings.notifyLayoutChanged(false)
        }

        val showGiftAction = {
            settings.giftVisible = true
            liveData2.durationEvent.value = 1
        }

        val hideGiftAction = {
            settings.giftVisible = false
        }

        /**
         * The flag is flipped first, so the engine receives the new state and the bound mute icon
         * matches the audio.
         */
        val toggleMuteAction = {
            settings.muted = !settings.muted
            service.muteLocalAudio(settings.muted)
        }

        val showMoreAction = {
            Logger.log("showMoreWidget")
            settings.showMoreWidget = settings.showMoreWidget.not()
        }

        /* 切换本地/远端画面 */
        val switchCameraAction = {
            if (service.localContainer?.tag == "LOCAL") {
                // Only an exact "LOCAL" tag becomes "REMOTE"; any other tag, including null,
                // becomes "LOCAL", and both views are rebuilt so the swap shows.
                service.localContainer?.tag = "REMOTE"
            } else {
                service.localContainer?.tag = "LOCAL"
            }
            service.setupLocalVideo()
            service.setupRemoteVideo(service.remoteUid)
        }
    }

    /* 配置，控制UI交互部分 */
    inner class CallSettings : ObservableState() {

        /**
         * The is-prefixed getter names let binding expressions find these booleans; every setter
         * stores the value and then calls notifyChange with its BR id, so skipping that call would
         * leave bound views stale.
         */
        @get:JvmName("isShowMoreWidget")
        var showMoreWidget : Boolean = true
            set(value) {
                field = value
                notifyChange(BR.showMoreWidget)
            }

        @get:JvmName("isTimerVisible")
        var timerVisible : Boolean = true
            set(value) {
                field = value
                notifyChange(BR.timerVisible)
            }

        /* 通话时长显示 */
        var timerText : String = "00:00:00"
            set(value) {
                field = value
                notifyChange(BR.timerText)
            }

        @get:JvmName("isGiftVisible")
        var giftVisible: Boolean = false
            set(value) {
                // Logs every change of gift panel visibility, including repeated same values.
                Logger.log("是否显示礼物 ： $value")
                field = value
                notifyChange(BR.giftVisible)
            }

        @get:JvmName("isMuted")
        var muted : Boolean = false
            set(value) {
                field = value
                notifyChange(BR.muted)
            }

        @get:JvmName("isCameraOff")
        var cameraOff : Boolean = false
            set(value) {
                field = value
                notifyChange(BR.cameraOff)
            }

        @get:JvmName("isSpeakerOn")
        var speakerOn : Boolean = true
            set(value) {
                field = value
                notifyChange(BR.speakerOn)
            }

        /**
         * isFullScreen is ignored; BR._all makes all bound properties re-read at once.
         */
        fun notifyLayoutChanged(isFullScreen : Boolean) {
            notifyChange(BR._all)
        }
    }

    override val isAiEnabled: Boolean = false

    /**
     * 创建call
     */
    fun createCall(model: JoinKeyModel) {
        // A null key is sent as an empty string, together with the model's expiry.
        repository.getJoinKeyByChannel(roomId,model.key ?: "",model.expireAt,object : LoginAwareCallback<JoinKeyModel>() {
            override fun onStart() {
            }

            // With callStartTime still zero, endCallWithStatus takes the not-started branch and
            // skips the server end request.
            override fun onFailure(call: Call<BaseResponse<JoinKeyModel>>, t: Throwable) {
                stringEvent.value = t.message
                endCallWithStatus(CallEndReason.CREATE_CALL_ERROR)
            }

            override fun onSuccess(data: JoinKeyModel) {
                // Setting the start time here makes isCallStarted true; the zero-length record is
                // the starting entry that later recordCallTime calls follow.
                callStartTime = System.currentTimeMillis()
                recordCallTime(0)
                updateBalance(data.deposit)
            }
        })
    }

    /**
     * 结束通话
     */
    fun sendCallEnd(callEndReason: CallEndReason) {
        // booleanEvent is set true synchronously, then posted false from onStart once the request
        // begins.
        booleanEvent.value  = true
        repository.getJoinEnd(roomId, callEndReason.code, object : LoginAwareCallback<JoinEndModel>() {
            override fun onFailure(call: Call<BaseResponse<JoinEndModel>>, t: Throwable) {
                super.onFailure(call, t)
                finishCall()
            }

            override fun onStart() {
                booleanEvent.postValue(false)
            }

            override fun onSuccess(data: JoinEndModel) {
                Logger.log("结束通话   JoinEndBean=$data")
                // Settlement is shown only when video plus gift is positive; for example, video 0
                // and gift 0 goes straight to finishCall.
                if ((data.video + data.gift) > 0) {
                    Logger.log("在通话结束需要发送通话结束消息")
                    //发送通话或者礼物结束的消息
                    if (null != liveData.callUserInfo.value) {
                        // callState 1 sends a call message, 2 or 3 a gift message; any other state
                        // sends nothing but still navigates.
                        if (callState == 1) {
                            ServiceLocator.instance.player?.sendCallMessage(
                                liveData.callUserInfo.value!!.uid,
                                ServiceLocator.instance.player?.videoState ?: 0,
                                data.callTime
                            )
                        } else if (callState == 3 || callState == 2) {
                            ServiceLocator.instance.player?.sendGiftMessage(
                                liveData.callUserInfo.value!!.uid,
                                ServiceLocator.instance.player?.videoState ?: 0,
                                data.callTime
                            )
                        }
                    }
                    // finishCall runs only in onArrival, so the engine is released after the
                    // settlement screen is reached.
                    ARouter.getInstance().build("/video/SETTLEMENT")
                        .withSerializable("call_user_info", liveData.callUserInfo.value)
                        .withSerializable("call_end_info", data)
                        .navigation(null, object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                finishCall()
                            }
                        })
                } else {
                    finishCall()
                }
            }
        })
    }

    /**
     * Observers of callTypeLiveData get 1 after the engine is released.
     */
    fun finishCall() {
        service.releaseEngine()
        liveData2.callTypeLiveData.value = 1
    }

    //获取礼物列表
    fun fetchGiftInfo(callId:String) {
        repository.getGiftList(callId, object : LoginAwareCallback<GiftModel>() {
            override fun onStart() {
            }

            override fun onSuccess(data: GiftModel) {
                liveData2.giftLiveData.value = data
            }
        })
    }

    /**
     * 映射结束原因到状态码
     */
    fun mapCallStatus(callEndReason: CallEndReason) =
        if (callEndReason.code == CallEndReason.TIME_OUT.code){
            // Only a TIME_OUT reason remaps: callState 2, for example, becomes 7; other reasons
            // return callState unchanged.
            when (callState) {
                1-> 6
                2-> 7
                3-> 9
                else-> callState
            }
        }else callState

    val isCallStarted get() = callStartTime > 0

    /**
     * 通话结束
     */
    fun endCallWithStatus(callEndReason: CallEndReason) {
        // Without a "VideoChatViewActivity" in the stack this returns silently, so ending after
        // that screen is gone does nothing.
        if (!ActivityStack.getInstance().hasActivity("VideoChatViewActivity")) return
        if (isCallStarted) {
            AnalyticsReporter.reportHangup(BaseApp.instance,"4")
            // Elapsed milliseconds are recorded; a start at 1,000 and now at 61,000 stores 60,000.
            recordCallTime(System.currentTimeMillis()-callStartTime)
            sendCallEnd(callEndReason)
        } else {
            // A call that never started skips the server end and settlement, reports the mapped
            // status and releases the engine directly.
            actions.callResultAction.invoke(callMode,mapCallStatus(callEndReason))
            service.releaseEngine()
        }
    }

    /**
     * 未充值用户检查
     */
    fun checkLowBalance() {
        val user = UserInfoStore.getCurrentUser()
        // Requires a current user, a totalInpour of exactly 0 (null balances fail the check), auth
        // other than 2, and a started call.
        if (user != null && (user.balances?.totalInpour == 0L) && user.auth != 2
            && isCallStarted
        ) {
            repository.payNewUser(roomId)
        }
    }

    override fun onCallEnd(callEndReason: CallEndReason) {
        // The result is only logged on completion; failures trigger no call handling here.
        repository.sendCallInvitation(roomId,callEndReason,true,callMode,object : LoginAwareCallback<String>() {
            override fun onStart() {
            }

            override fun onSuccess(data: String) {
            }

            override fun onComplete() {
                Logger.log("拒绝邀请 AIB  ")
            }
        })
    }

    /**
     * 续期
     */
    fun renewJoinKey() {
        // Elapsed time is recorded before renewal, so it is stored even if renewal fails.
        recordCallTime(System.currentTimeMillis() - callStartTime)
        repository.getJoinKey(roomId, object : LoginAwareCallback<JoinKeyModel>() {
            override fun onStart() {
            }

            override fun onFailure(call: Call<BaseResponse<JoinKeyModel>>, t: Throwable) {
                stringEvent.value = t.message
                // API code 8 maps to NO_ENOUTH_MONEY and 24 to FORBID_CUT_DOWN; other codes and
                // non-API errors map to JOIN_RENEW_ERR_CODE.
                val reason = if (t is ApiException) {
                    when (t.code) {
                        8 -> CallEndReason.NO_ENOUTH_MONEY
                        24 -> CallEndReason.FORBID_CUT_DOWN
                        else -> CallEndReason.JOIN_RENEW_ERR_CODE
                    }
                }else {
                    CallEndReason.JOIN_RENEW_ERR_CODE
                }
                endCallWithStatus(reason)
            }

            override fun onSuccess(data: JoinKeyModel) {
                Logger.log("更新Key   key=$data")
                // The new key is published, the balance is updated, and the engine token is
                // replaced without rejoining.
                liveData.joinKey.value  = data
                updateBalance(data.deposit)
                service.renewToken(data.key)
            }
        })

    }

    /**
     * 通话时长
     */
    fun recordCallTime(duration: Long) {
        val callRecord = VideoCallRecordUtils.createRecord(roomId,duration)
        VideoCallRecordUtils.saveRecord(callRecord)
    }

    /**
     * 发送礼物
     */
    fun sendGift(gift: GiftModel, receiverId: Int) {
        repository.sendGift(gift.uid, receiverId, gift.quantity,object : LoginAwareCallback<SendGiftResult>() {
            override fun onStart() {
            }

            override fun onSuccess(data: SendGiftResult) {

                // giftMsg is the same object as gift, so setting gid also changes the caller's
                // model and the value posted to giftLiveData.
                val giftMsg = gift
                giftMsg.gid = data.uid
                val msg = JsonUtils.toJson(giftMsg)
                // The peer receives the gift as JSON, including the server-assigned gid.
                ServiceLocator.instance.player?.notifyPeer(receiverId,msg)
                liveData2.giftLiveData.value = gift
                updateBalance(data.deposit)
            }

            override fun onFailure(call: Call<BaseResponse<SendGiftResult>>, t: Throwable) {
                super.onFailure(call, t)
                if (t is ApiException) {
                    // Code 8 reopens the gift panel; any other failure is left to the base
                    // callback.
                    if (t.code == 8) {
                        actions3.openGiftAction()
                    }
                }
            }
        })
    }

    /**
     * The amount is stored as the user's diamonds and broadcast on the "upData_balance" bus
     * channel for other screens.
     */
    fun updateBalance(amount: Long) {
        UserInfoStore.updateDiamonds(amount)
        LiveEventBus.get("upData_balance",Long::class.java).post(amount)
    }
}
