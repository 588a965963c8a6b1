/*
 * Decides whether the current user should receive a call offer, then opens the video-called
 * screen. dispatchCall checks the stored user, a per-instance attempt counter and three
 * ServiceLocator services. It then picks a call type from the diamond balance and passes it as a
 * string to sendCallType. The success handler of that request stores a slim copy of the returned
 * profile and hands the profile to checkBalanceAndCall. That method either opens the screen
 * directly as not real, or first asks the sender for state and a channel id.
 */
package app.call.dispatch

import app.callback.LoginAwareCallback
import app.common.net.BaseResponse
import app.common.JsonUtils
import app.data.store.UserInfoStore
import app.log.Logger
import app.manager.ServiceLocator
import app.session.api.HeartbeatClient
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.data.model.SimpleUserInfo
import com.galretra.live.base.data.model.UserInfo
import retrofit2.Call

class CallDispatcher {

    val tag = "AIBUtils"
    val paidCallType = 1
    var freeCallType = 0

    /**
     * Starts at -1 and is incremented before the check, so the first two calls that get past the
     * user checks pass (values 0 and 1) and every later one is stopped. Nothing here resets it.
     */
    var dispatchCount = -1

    fun dispatchCall() {
        val user = UserInfoStore.getCurrentUser()
        if (user == null) {
            Logger.e("$tag 获取不到个人信息")
            return
        }
        if (user.auth == 2 || user.isDND) {
            Logger.e("$tag 主播or 开了免打扰")
            return
        }
        dispatchCount++
        if (dispatchCount > 1) {
            Logger.e(tag,"次数拦截")
            return
        }
        // A null sender also stops dispatch, unlike the uploader and dispatcher checks below,
        // which stop only when the service exists and reports true.
        val controller = ServiceLocator.instance.sender
        if (controller == null || controller.isConnected()) {
            Logger.e("$tag   已经在接听 or 视频通话   or  在充值 or 订阅页面")
            return
        }

        val featureGate = ServiceLocator.instance.uploader
        if (featureGate != null && featureGate.isSupported()) {
            Logger.e("$tag   已经在接听 or 视频通话   or  在充值 or 订阅页面")
            return
        }

        val paywallController = ServiceLocator.instance.dispatcher
        if (paywallController != null && paywallController.isEnabled()) {
            Logger.e("$tag   已经在接听 or 视频通话   or  在充值 or 订阅页面")
            return
        }
        // A null balances counts as zero; for example remainDiamonds 30 gives type 1 and 0 gives
        // type 0.
        val remainDiamond = user.balances?.remainDiamonds ?: 0L
        val isNew =
            if (remainDiamond > 0) paidCallType else freeCallType
        Logger.i("$tag  钻石余额去判断  isNew = $isNew")
        sendCallType(isNew.toString())
    }

    fun sendCallType(isNew: String) {
        HeartbeatClient().getUserInfo(isNew, object : LoginAwareCallback<UserInfo>() {
            override fun onStart() {}
            override fun onSuccess(data: UserInfo) {
                Logger.d(JsonUtils.toJson(data))
                val userInfo = SimpleUserInfo()
                userInfo.nickname = data.nickname
                userInfo.portrait = data.portrait
                userInfo.uid = data.uid
                UserInfoStore.saveSimpleUser(userInfo)
                checkBalanceAndCall(data)
            }

            override fun onFailure(call: Call<BaseResponse<UserInfo>>, throwable: Throwable) {
                // Failures are only logged, so no screen is opened when the request fails.
                throwable.message?.let { Logger.e(it) }
            }
        })
    }


    /**
     * The current user's diamonds are read again from the store and compared with callee.charge.
     * For example, charge 20 against remain 15 opens the screen with is_real_call false and no
     * channel id, and uid 0 does the same. Otherwise the sender's requestState result decides
     * is_real_call and supplies the channel id, and if the sender is null nothing opens.
     */
    private fun checkBalanceAndCall(callee: UserInfo?) {
        var canCall: Boolean
        val user = UserInfoStore.getCurrentUser()
        val remain = user?.balances?.remainDiamonds ?: 0L
        // callee 为空时判断 remain>0，否则 charge <= remain
        canCall = if (callee == null) remain > 0 else callee.charge <= remain

        if (!canCall || callee?.uid == 0) {
            canCall = false
            openVideoCall(callee, false, "")
            return
        }

        val controller =
            ServiceLocator.instance.sender

        controller?.requestState(callee?.uid!!) { isSupported, channelId ->
            canCall = isSupported
            openVideoCall(callee, isSupported, channelId)
        }
    }

    private fun openVideoCall(userInfo: UserInfo?, isCall: Boolean, channelId: String?) {
        // isCall is always 3 here, and a null userInfo sends callUid 0.
        ARouter.getInstance().build("/video/called")
            .withInt("callUid", userInfo?.uid ?: 0)
            .withInt("isCall", 3)
            .withBoolean("is_real_call", isCall)
            .withString("channel_id", channelId)
            .navigation()
    }
}
