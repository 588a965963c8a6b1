/*
 * Wraps the call-related REST endpoints in one-line methods. Each method gets a Retrofit service
 * from NetworkClient and enqueues one request. Every method but sendGift uses CallApi, and
 * sendGift uses AppApi. All methods but payNewUser hand the result to the caller's
 * LoginAwareCallback, while payNewUser supplies its own. The class holds no state, so a fresh
 * instance per call works, as VideoCallController does, and results arrive asynchronously.
 */
package app.video.call.data

import app.network.NetworkClient
import app.common.net.BaseResponse
import app.callback.LoginAwareCallback
import app.remote.api.AppApi
import app.video.callstate.network.CallApi
import com.galretra.chat.librarygift.data.model.GiftModel
import com.galretra.live.base.data.model.SendGiftResult
import com.galretra.live.modulevideo.data.model.CallUserInfo
import com.galretra.live.modulevideo.data.model.ChannelModel
import com.galretra.live.modulevideo.data.model.JoinEndModel
import com.galretra.live.modulevideo.data.model.JoinKeyModel
import com.orhanobut.logger.Logger
import retrofit2.Call

class CallApiRepository {

    fun getJoinKey(channel: String, callback: LoginAwareCallback<JoinKeyModel>) {
        // The current time in milliseconds is sent alongside the channel, so every renewKey
        // request carries a different second argument.
        NetworkClient.instance.getService(CallApi::class.java)!!.renewKey(channel, System.currentTimeMillis())
            .enqueue(callback)
    }

    /**
     * type, channel and renew are passed to createCall unchanged, in that order.
     */
    fun getJoinKeyByChannel(
        type: String,
        channel: String,
        renew: String,
        callback: LoginAwareCallback<JoinKeyModel>
    ) {
        NetworkClient.instance.getService(CallApi::class.java)!!
            .createCall(type, channel, renew)
            .enqueue(callback)
    }

    fun getCallUserInfo(userId: Int, callback: LoginAwareCallback<CallUserInfo>) {
        NetworkClient.instance.getService(CallApi::class.java)!!.fetchUserDetail(userId)
            .enqueue(callback)
    }

    fun getGiftList(giftId: String, callback: LoginAwareCallback<GiftModel>) {
        NetworkClient.instance.getService(CallApi::class.java)!!.fetchGift(giftId)
            .enqueue(callback)
    }

    /**
     * Sends the channel to the cancelCall endpoint; the callback receives the response data as a
     * String.
     */
    fun getCallToken(channel: String, callback: LoginAwareCallback<String>) {
        NetworkClient.instance.getService(CallApi::class.java)!!.cancelCall(channel)
            .enqueue(callback)
    }

    fun getJoinEnd(channel: String, type: Int, callback: LoginAwareCallback<JoinEndModel>) {
        NetworkClient.instance.getService(CallApi::class.java)!!.endCall(channel, type)
            .enqueue(callback)
    }

    fun getJoinKeyForUser(channel: String, callback: LoginAwareCallback<JoinKeyModel>) {
        NetworkClient.instance.getService(CallApi::class.java)!!.joinNewCall(channel)
            .enqueue(callback)
    }

    /**
     * Sends the channel and the numeric reason to the refuseCall endpoint.
     */
    fun reportCallState(channel: String, reason: Int, callback: LoginAwareCallback<String>) {
        NetworkClient.instance.getService(CallApi::class.java)!!
            .refuseCall(channel, reason)
            .enqueue(callback)
    }

    fun sendCallInvitation(
        channel: String, refuseType: CallEndReason,
        isVideo: Boolean, roomId: Int,
        callback: LoginAwareCallback<String>
    ) {

        // Builds the body for refuseCallWithData: type is 1 for video and 0 otherwise, sendId
        // carries roomId, and refuseType carries the enum's code. For example, a video call with
        // roomId 42 gives type 1 and sendId 42.
        val map = androidx.collection.ArrayMap<String, Any>()

        map["channel"] = channel
        map["type"] = if (isVideo) 1 else 0
        map["sendId"] = roomId
        map["refuseType"] = refuseType.code
        NetworkClient.instance.getService(CallApi::class.java)!!
            .refuseCallWithData(map)
            .enqueue(callback)
    }

    /**
     * Nothing is reported back: success and failure do nothing, and only onError logs its
     * Throwable under the tag newUserPay.
     */
    fun payNewUser(payStatus: String) {
        NetworkClient.instance.getService(CallApi::class.java)!!
            .payNewUser(payStatus)
            .enqueue(object : LoginAwareCallback<String>() {
                override fun onFailure() {}
                override fun onSuccess(result: String) {}
                override fun onError(
                    call: Call<BaseResponse<String>>, t: Throwable
                ) {
                    Logger.e(t, "newUserPay")
                }
            })
    }

    fun sendGift(
        userId: Int, giftId: Int, num: Int,
        giftCallback: LoginAwareCallback<SendGiftResult>
    ) {
        // AppApi.sendGift takes its arguments as giftId, num, userId, which differs from this
        // method's order.
        NetworkClient.instance.getService(AppApi::class.java)!!
            .sendGift(giftId, num, userId)
            .enqueue(giftCallback)
    }

    /**
     * 呼叫用户通话
     */
    fun getChannelInfo(roomId: Int, callback: LoginAwareCallback<ChannelModel>) {
        // VideoCallController.requestState calls this; the room id goes to the callUser endpoint.
        NetworkClient.instance.getService(CallApi::class.java)!!.callUser(roomId).enqueue(callback)
    }
}
