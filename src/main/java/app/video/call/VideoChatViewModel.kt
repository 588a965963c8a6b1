/*
 * Runs one video call: callListener turns engine events into status and gift messages and toasts,
 * and CallActions.callResultAction turns a (mid, code) result into analytics, backend reports,
 * invitation calls and finishing the activity. Network work goes through repository, whose
 * callbacks post results into the LiveData held by liveData and clear the booleanEvent loading
 * flag. callState and roomId are shared by all of these paths and are read at call time. roomId
 * starts as "0", so it should be set before any report, join-key or invitation call is made.
 */
package app.video.call

import androidx.lifecycle.MutableLiveData
import app.agora.call.AgoraCallManager
import app.agora.call.AgoraService
import app.agora.call.VideoEventListener
import app.livedata.EventLiveData
import app.callback.LoginAwareCallback
import app.common.net.BaseResponse
import app.dialog.AnalyticsReporter
import app.manager.ServiceLocator
import app.network.ApiException
import app.binding.ObservableState
import app.resource.StringResources
import app.ui.base.ActivityStack
import app.ui.base.BaseViewModel
import app.log.Logger
import app.video.call.data.CallApiRepository
import app.video.call.data.CallEndReason
import app.video.call.data.CallStatusRepository
import com.galretra.live.base.base.BaseApp
import com.galretra.live.modulevideo.data.model.CallUserInfo
import com.galretra.live.modulevideo.data.model.ChannelModel
import com.galretra.live.modulevideo.data.model.JoinKeyModel
import retrofit2.Call

open class VideoChatViewModel : BaseViewModel() {
    var callMode: Int = 0
    /**
     * Read on every listener callback; only the value 3 changes which messages are sent and which
     * tip is shown.
     */
    var callState: Int = 0
    val service by lazy { AgoraService() }
    val repository by lazy { CallApiRepository() }
    val actions by lazy { CallActions() }
    /**
     * Lazy creation means the inner CallLiveData, which is bound to this instance, is built on
     * first use from either the listener or the actions.
     */
    val liveData by lazy { CallLiveData() }
    private val state by lazy { CallState() }

    /**
     * Every callback posts its toast with postValue, so it may run on any thread; each tip is a
     * string resource id resolved against the application context.
     */
    val callListener = object : VideoEventListener {
        override fun onUserJoined(uid: String?, channelId: String?) {
            Logger.i("是否是AIB :$isAiEnabled")
            if (isAiEnabled)
                // Fetches a join key only when isAiEnabled is true, and requestJoinKey still does
                // nothing if the call activity is already open.
                requestJoinKey()
        }

        override fun onUserLeft(uid: String?, channelId: String?) {
            // call state 3 is the AI room
            val isAiMode = callState == 3
            // channelId must be a numeric string, because a null value fails at !! and a
            // non-numeric one fails in toInt. When player is null every call here is skipped.
            ServiceLocator.instance.player?.sendVideoCallStatusMessage(channelId!!.toInt(), ServiceLocator.instance.player?.callType ?: 0,"0",isAiMode)
            // In AI mode a gift message is sent first and the remaining-time tip is keyed by
            // callStatus; otherwise it is keyed by callType. Both fall back to video_hang_up_tip
            // when player is null.
            val tip = when {
                isAiMode -> {
                    ServiceLocator.instance.player?.sendGiftMessage(channelId!!.toInt(), ServiceLocator.instance.player?.callStatus ?: 0,"0")
                    ServiceLocator.instance.player?.getRemainingTime(true,ServiceLocator.instance.player?.callStatus ?: 0) ?: StringResources.video_hang_up_tip
                }
                else -> {
                    ServiceLocator.instance.player?.getRemainingTime(true,ServiceLocator.instance.player?.callType ?: 0) ?: StringResources.video_hang_up_tip
                }
            }
            liveData.toast.postValue(BaseApp.getApplication().getString(tip))
        }

        override fun onGiftReceived(uid: String?, userId: String?, giftId: Int) {

            val isAiMode = callState == 3
            // Unlike onUserLeft, this parses userId rather than uid, and its status message
            // carries player.status.
            ServiceLocator.instance.player?.sendVideoCallStatusMessage(userId!!.toInt(),ServiceLocator.instance.player?.status ?: 0,"0",isAiMode)
            val tip = when {
                isAiMode -> {
                    ServiceLocator.instance.player?.sendGiftMessage(userId!!.toInt(), ServiceLocator.instance.player?.callStatus ?: 0,"0")
                    ServiceLocator.instance.player?.getRemainingTime(true,ServiceLocator.instance.player?.callStatus ?: 0) ?: StringResources.video_hang_up_tip
                }
                else -> {
                    // Outside AI mode a fixed tip is shown and the player is not asked for
                    // remaining time.
                    StringResources.video_hang_up_tip_1
                }
            }
            liveData.toast.postValue(BaseApp.getApplication().getString(tip))
        }

        override fun onSendMessage(uid: String?, userId: String?) {
            // Passes false as the first argument, where the other two callbacks pass true.
            val tip = ServiceLocator.instance.player?.getRemainingTime(false, ServiceLocator.instance.player?.callStatus ?: 0) ?: StringResources.video_hang_up_tip
            liveData.toast.postValue(BaseApp.getApplication().getString(tip))
        }
    }

    /**
     * Sent with every repository call and every AgoraCallManager invitation call made here.
     */
    var roomId: String = "0"


    inner class CallActions {
        /**
         * mid is the other party's numeric id. Codes 1 and 6 finish the activity themselves and
         * return. Codes 2–5 and 7–9 reach the single finishActivity call at the end. Any other
         * code returns with nothing done, so the activity stays open.
         */
        val callResultAction: (Int, Int) -> Unit =
            callResultAction@{ mid, code ->
                when (code) {
                    1, 6 -> {
                        Logger.i("结束呼叫")
                        // Each branch reports a different hang-up label: "5" here, "3" for
                        // refusals, "2" for AI codes, "1" for code 4 and "6" for code 5.
                        AnalyticsReporter.reportHangup(BaseApp.getApplication(), "5")
                        ActivityStack.getInstance().finishActivity()
                        // The status message's second argument is userId for code 6 and callStatus
                        // for code 1.
                        if (code == 6) {
                            ServiceLocator.instance.player?.sendVideoCallStatusMessage(mid, ServiceLocator.instance.player?.userId ?: 0,"0", false)
                        } else {
                            ServiceLocator.instance.player?.sendVideoCallStatusMessage(mid, ServiceLocator.instance.player?.callStatus ?: 0,"0", false)
                        }
                        endCall()
                        AgoraCallManager.instance.endInvite(roomId, mid.toString())
                        // the activity is already finished above
                        return@callResultAction
                    }

                    2, 7 -> {
                        Logger.i("拒绝接听")
                        AnalyticsReporter.reportHangup(BaseApp.getApplication(), "3")
                        // Example: code 7 reports REFUSE_TIME_OUT's code for roomId and then
                        // declines the invitation; the activity is finished at the end.
                        sendCallResult(if (code == 2) CallEndReason.REFUSE else CallEndReason.REFUSE_TIME_OUT)
                        AgoraCallManager.instance.refuseInvitationDefault(roomId, mid.toString())

                    }

                    3, 8, 9 -> {
                        Logger.i("AIB  拒绝接听")
                        AnalyticsReporter.reportHangup(BaseApp.getApplication(), "2")
                        // This branch alone marks the status message as AI.
                        ServiceLocator.instance.player?.sendVideoCallStatusMessage(mid, ServiceLocator.instance.player?.callStatus ?: 0,"0",true)
                        // Code 3 maps to REFUSE with callType, code 8 to REFUSE_TIME_OUT with
                        // userId, and code 9 to AI_CHAT_TIME_OUT with status. onCallEnd is empty
                        // here unless a subclass overrides it.
                        when (code) {
                            3 ->{
                                onCallEnd(CallEndReason.REFUSE)
                                ServiceLocator.instance.player?.sendGiftMessage(mid, ServiceLocator.instance.player?.callType?:0,"0")
                            }
                            8 ->{
                                onCallEnd(CallEndReason.REFUSE_TIME_OUT)
                                ServiceLocator.instance.player?.sendGiftMessage(mid, ServiceLocator.instance.player?.userId?:0,"0")
                            }
                            else ->{
                                onCallEnd(CallEndReason.AI_CHAT_TIME_OUT)
                                ServiceLocator.instance.player?.sendGiftMessage(mid, ServiceLocator.instance.player?.status?:0,"0")
                            }
                        }

                        AgoraCallManager.instance.endInvite(roomId, mid.toString())
                    }

                    // Code 4 only reports analytics before the shared finish.
                    4 -> {
                        Logger.i("AIA   拒绝接听")
                        AnalyticsReporter.reportHangup(BaseApp.getApplication(), "1")
                    }

                    5 -> {
                        Logger.i("虚拟视频呼叫   拒绝接听")
                        AnalyticsReporter.reportHangup(BaseApp.getApplication(), "6")
                        ServiceLocator.instance.player?.sendGiftMessage(mid, ServiceLocator.instance.player?.callStatus ?: 0,"0")
                        // The result of this status request is only logged on success; the
                        // activity is finished without waiting for it.
                        CallStatusRepository().getUserStatus(mid, object :LoginAwareCallback<String>(){
                            override fun onFinish() {
                            }

                            override fun onSuccess() {
                                Logger.i("发送成功")
                            }

                            override fun onData(data:String) {

                            }

                        })
                    }

                    else -> {
                        return@callResultAction
                    }
                }
                ActivityStack.getInstance().finishActivity()
            }

        val hangUpAction: () -> Unit =
            {
                liveData.message.value =
                    BaseApp.getApplication().getString(StringResources.video_hang_up_content)
            }

        /**
         * Does nothing while the engine is null.
         */
        val switchCameraAction: () -> Unit = { service.engine?.switchCamera() }
    }

    inner class CallLiveData {
        val toast by lazy { MutableLiveData<String>() }
        val channel by lazy { MutableLiveData<ChannelModel>() }
        val joinKey by lazy { MutableLiveData<JoinKeyModel>() }
        val callUserInfo by lazy { MutableLiveData<CallUserInfo>() }
        /**
         * Event-style holders; on join-key error code 8 both hangUpCode and refuseCode receive 1.
         */
        val hangUpCode by lazy { EventLiveData<Int>() }
        val message by lazy { MutableLiveData<String>() }
        val refuseCode by lazy { EventLiveData<Int>() }
    }

    inner class CallState : ObservableState()

    /**
     * Subclasses can override this to false so that a remote user joining does not fetch a join
     * key.
     */
    open val isAiEnabled: Boolean = true

    fun loadCallUserInfo(userId: Int) {
        // Set synchronously, so this must be called on the main thread; onFinish clears the flag
        // with postValue.
        booleanEvent.value = true
        repository.getCallUserInfo(
            userId,
            object : LoginAwareCallback<CallUserInfo>() {
                override fun onData(data: CallUserInfo) {
                    Logger.i("获取到用户信息   Broadcaster=${data.toString()}")
                    liveData.callUserInfo.postValue(data)
                }

                override fun onFinish() {
                    booleanEvent.postValue(false)
                }
            }
        )
    }

    /**
     * Hook called from the AI refusal branch with the mapped reason; the base class does nothing.
     */
    open fun onCallEnd(callEndReason: CallEndReason) {

    }

    fun endCall() {
        // Sends roomId through getCallToken, and its responses are only logged.
        repository.getCallToken(roomId, object : LoginAwareCallback<String>() {
            override fun onFinish() {
            }

            override fun onSuccess() {
                Logger.i("结束呼叫")
            }

            override fun onData(data: String) {
                Logger.i("结束呼叫")
            }
        })
    }

    fun requestJoinKey() {
        // Returning here skips both the loading flag and the request.
        if (ActivityStack.getInstance().hasActivity("VideoChatViewActivity"))
            return
        booleanEvent.postValue(true)
        repository.getJoinKeyForUser(
            roomId,
            object : LoginAwareCallback<JoinKeyModel>() {
                override fun onData(data: JoinKeyModel) {
                    Logger.i("获取到Key   key=${data.toString()}")
                    liveData.joinKey.postValue(data)
                }

                override fun onError(call: Call<BaseResponse<JoinKeyModel>>, e: Throwable) {
                    // Errors that are not ApiException count as code 0 and go to the default
                    // handling. Only code 8 is turned into refuse and hang-up events.
                    val code = if (e is ApiException) e.code else 0
                    if (code == 8) {
                        // postValue: the answer may come on a network thread.
                        liveData.refuseCode.postValue(1)
                        liveData.hangUpCode.postValue(1)
                    } else {
                        super.onError(call, e)
                    }
                }

                override fun onFinish() {
                    booleanEvent.postValue(false)
                }
            }
        )
    }

    fun sendCallResult(reason: CallEndReason) {
        // Sends reason.code for roomId, and every response is only logged.
        repository.reportCallState(roomId,reason.code,object :LoginAwareCallback<String>(){
            override fun onFinish() {
            }

            override fun onSuccess() {
                Logger.i("拒绝邀请   ")
            }

            override fun onData(data: String) {
                Logger.i("拒绝邀请   ")
            }

        })
    }



}
