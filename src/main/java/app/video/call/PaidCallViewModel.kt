/*
 * Decides what a pickup does on a paid video call from callState, the ringing flag and whether
 * call user info is present. CallAction.action always reports a pickup analytics event, then
 * either requests a join key, ends the call for lack of diamonds, pushes 1 to diamondCount or does
 * nothing more. Call state 3 marks diamond shortage, which also turns AI chat off. onCallEnd sends
 * the end reason, room, call mode and the negated ringing flag to the repository, with
 * RejectInviteCallback only logging the result.
 */
package app.video.call

import app.livedata.EventLiveData
import app.callback.LoginAwareCallback
import app.dialog.AnalyticsReporter
import app.resource.StringResources
import app.video.call.data.CallEndReason
import com.galretra.live.base.base.BaseApp
import app.log.Logger

class PaidCallViewModel : VideoChatViewModel() {
    //是否在振铃中
    var ringing = false

    fun isConnectedState() = callState == 5


    /**
     * 钻石不足状态
     */
    fun isRechargeState() = callState == 3

    /**
     * 钻石不足状态禁用 AI聊天
     */
    override val isAiEnabled: Boolean get() = !isRechargeState()

    val diamondCount: EventLiveData<Int> by lazy(IntegerLiveDataFactory)

    /**
     * Inner, so the action reads the enclosing model's callState, ringing and liveData each time
     * it runs, not when the object is built.
     */
    inner class CallAction {
        val action: () -> Unit = {
            if (liveData.callUserInfo.value != null && !ringing) {
                //可以接通，且当前不在振铃中
                if (isRechargeState()) {
                    //钻石不足
                    AnalyticsReporter.reportPickup(BaseApp.getApplication(), "2")
                } else {
                    AnalyticsReporter.reportPickup(BaseApp.getApplication(), "3")
                }
                // Both paths here reach requestJoinKey, so a diamond shortage does not stop
                // joining once user info exists and ringing is false.
                requestJoinKey()
            } else {
                // Reached when user info is null or ringing is true; for example, with callState 3
                // it reports "2", shows the insufficient-diamond text, ends the call with
                // NO_DIAMONDS_REFUSE and sets hangUpCode to 1.
                if (isRechargeState()) {
                    //钻石不足
                    AnalyticsReporter.reportPickup(BaseApp.getApplication(), "2")
                    intState.value = StringResources.video_diamond_insufficient
                    onCallEnd(CallEndReason.NO_DIAMONDS_REFUSE)
                    liveData.hangUpCode.value = 1
                } else if (isConnectedState()) {
                    // A connected call is not ended here; it only reports "4" and sets
                    // diamondCount to 1.
                    AnalyticsReporter.reportPickup(BaseApp.getApplication(), "4")
                    diamondCount.value = 1
                } else {
                    //其余状态不触发挂断
                    AnalyticsReporter.reportPickup(BaseApp.getApplication(), "1")
                }
            }
        }
    }

    /**
     * Built lazily once per view model, so every caller shares one CallAction and one action
     * lambda.
     */
    val callAction: CallAction by lazy {
        CallAction()
    }

    object IntegerLiveDataFactory : Function0<EventLiveData<Int>> {
        override fun invoke() = EventLiveData<Int>()
    }

    /**
     * @param reason 挂断原因
     */
    override fun onCallEnd(reason: CallEndReason) {
        repository.sendCallInvitation(
            roomId,
            reason,
            !ringing,
            callMode,
            callback =RejectInviteCallback()
        )
    }
   /**
    * Nested rather than inner, so it holds no reference to the view model; failures are left to
    * LoginAwareCallback's own handling.
    */
   class RejectInviteCallback : LoginAwareCallback<String>() {
        override fun onSuccess(data: String) {
            Logger.log("拒绝邀请 AIB  ")
        }

        override fun onComplete() {
            Logger.log("拒绝邀请 AIB  ")
        }

        override fun onStart() {
        }
    }
}
