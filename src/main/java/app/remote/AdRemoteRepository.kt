/*
 * Sends fire-and-forget requests through the AppApi service obtained from NetworkClient. Each
 * public method builds a small parameter map, enqueues the Retrofit call asynchronously and
 * returns at once. Results arrive on LoginAwareCallback subclasses, and the private ones here
 * either only log or write the response into shared stores (UserInfoStore, ChatMessageStore,
 * KvStore) and post on LiveEventBus. The repository holds no state of its own, so its methods may
 * be called in any order.
 */
package app.remote

import com.orhanobut.logger.Logger
import android.util.ArrayMap
import app.callback.LoginAwareCallback
import app.common.KvStore
import app.common.net.BaseResponse
import app.data.store.ChatMessageStore
import app.data.store.UserInfoStore
import app.network.NetworkClient
import app.remote.api.AppApi
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.data.model.Config
import com.galretra.live.base.data.model.SendDeductionModel
import com.galretra.live.base.data.model.UserInfo
import com.galretra.live.base.objectBox.SendMessageChatParams
import retrofit2.Call

class AdRemoteRepository {
    fun postAdInfo(adInfo: String) {
        val params: MutableMap<String, String> = ArrayMap(1)
        params["adInfo"] = adInfo
        // The service is asserted non-null with !!, so a null from getService throws
        // NullPointerException here. The methods that use ?. instead simply send nothing.
        NetworkClient.instance.getService(AppApi::class.java)!!.postAdInfo(params).enqueue(AdInfoCallback())
    }

    fun fetchUserInfo() {
        NetworkClient.instance.getService(AppApi::class.java)?.userInfo?.enqueue(UserInfoCallback())
    }

    /**
     * Makes the same request as fetchUserInfo, but the caller's callback gets the result, and
     * nothing is saved to UserInfoStore unless that callback does it.
     */
    fun requestUserInfo(callable: LoginAwareCallback<UserInfo>) {
        NetworkClient.instance.getService(AppApi::class.java)?.userInfo?.enqueue(callable)
    }

    fun fetchConfig(callable: LoginAwareCallback<Config>) {
        NetworkClient.instance.getService(AppApi::class.java)!!.getConfig().enqueue(callable)
    }

    fun leaveChannel() {
        NetworkClient.instance.getService(AppApi::class.java)!!.leaveChannel().enqueue(LeaveChannelCallback())
    }

    fun postUserEvent(uid: Int, kind: String, path: Int, callback: LoginAwareCallback<String>) {
        val params: androidx.collection.ArrayMap<String, Any> = androidx.collection.ArrayMap<String, Any>()
        params.clear()
        params["uid"] = uid
        params["kind"] = kind
        params["path"] = path
        NetworkClient.instance.getService(AppApi::class.java)!!.postUserEvent(params).enqueue(callback)
    }

    fun sendMessage(params: SendMessageChatParams) {
        val send: androidx.collection.ArrayMap<String, Int> = androidx.collection.ArrayMap<String, Int>()
        send.clear()
        send["receiverId"] = params.receiveId
        send["quantity"] = params.count
        // Only the receiver id and quantity go to the server. The whole params object stays in the
        // callback, so local chat state and the counter change only once the server answers.
        NetworkClient.instance.getService(AppApi::class.java)!!.sendMessage(send).enqueue(SendMessageCallback(params))
    }

    /**
     * postAfInfo and postPriceCurrency share the postInfo endpoint and differ only in the single
     * map key they send.
     */
    fun postAfInfo(afInfo: String){
        val params: MutableMap<String, String> = ArrayMap(1)
        params["afInfo"] = afInfo
        NetworkClient.instance.getService(AppApi::class.java)!!.postInfo(params).enqueue(AfInfoCallback())
    }

    fun postPriceCurrency(code: String){
        val params: MutableMap<String, String> = ArrayMap(1)
        params["price_currency_code"] = code
        NetworkClient.instance.getService(AppApi::class.java)!!.postInfo(params).enqueue(PriceCurrencyCallback())
    }

    /**
     * Saves the returned user; failures are dropped without logging.
     */
    private class UserInfoCallback : LoginAwareCallback<UserInfo>() {
        override fun onStart() {}
        override fun onFailure(call: Call<BaseResponse<UserInfo>>, t: Throwable) {}
        override fun onResult(userInfo: UserInfo) {
            UserInfoStore.saveUser(userInfo)
        }
    }

    private class LeaveChannelCallback : LoginAwareCallback<String>() {
        override fun onStart() {}
        override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {}
        override fun onResult(response: String) {}
        override fun onSuccess() {
            Logger.i("离开频道")
        }
    }

    /**
     * SendMessageCallback does not override onFailure, so failure handling is left to the base
     * class.
     */
    private class SendMessageCallback(private val params: SendMessageChatParams) : LoginAwareCallback<SendDeductionModel>() {
        override fun onStart() {}
        override fun onResult(t: SendDeductionModel) {
            UserInfoStore.updateDiamonds(t.deposit)
            ChatMessageStore.updateParams(params)
            // The user-scoped message counter drops by the quantity sent. For example, a stored 10
            // with params.count 3 becomes 7. The subtraction is not clamped, so the counter can
            // fall below zero.
            val count = KvStore.getInt(KvStore.getUserScopedKey("sp_send_message_count")) - params.count
            KvStore.putInt(KvStore.getUserScopedKey("sp_send_message_count"), count)
            // Posts the new deposit on the "upData_balance" channel so observers of that key can
            // refresh the balance.
            LiveEventBus.get("upData_balance", Long::class.javaPrimitiveType!!).post(t.deposit)
        }
    }

    private class AdInfoCallback: LoginAwareCallback<String>() {
        override fun onStart() {}
        override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
            Logger.i("ad error")
        }

        override fun onResult(userInfo: String) {
        }

        override fun onSuccess() {
            super.onSuccess()
            Logger.i("ad success")
        }
    }

    private class AfInfoCallback: LoginAwareCallback<String>() {
        override fun onStart() {}
        override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
        }

        override fun onResult(response: String) {
        }

        override fun onSuccess() {
            super.onSuccess()
            Logger.i("af 提交成功")
        }
    }
    private class PriceCurrencyCallback: LoginAwareCallback<String>() {
        override fun onStart() {}
        override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
        }

        override fun onResult(response: String) {
        }

        override fun onSuccess() {
            super.onSuccess()
            Logger.i("price_currency_code 提交成功")
        }
    }
}
