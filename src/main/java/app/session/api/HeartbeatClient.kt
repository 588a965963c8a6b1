/*
 * Wraps three MessageApi requests, fetched from NetworkClient and enqueued asynchronously with
 * LoginAwareCallback handlers. The heartbeat and token uploads use fixed nested callbacks that
 * only log. getUserInfo lets the caller supply the callback.
 */
package app.session.api

import app.callback.LoginAwareCallback
import app.common.net.BaseResponse
import app.log.Logger
import app.message.api.MessageApi
import app.network.NetworkClient
import com.galretra.live.base.data.model.UserInfo
import retrofit2.Call

class HeartbeatClient {

    fun sendHeartbeat() {
        // Sends the current time in milliseconds with each heartbeat, and the !! throws if
        // getService returns null.
        NetworkClient.instance.getService(MessageApi::class.java)!!.sendHeartbeat(System.currentTimeMillis())
            .enqueue(HeartbeatCallback())
    }

    class HeartbeatCallback : LoginAwareCallback<String>() {
        override fun onStart() {}

        override fun onSuccess(data: String) {
        }

        override fun onFailure(call: Call<BaseResponse<String>>, throwable: Throwable) {
            Logger.i("发送心跳包失败")
        }

        override fun onComplete() {
            Logger.i("发送心跳包成功")
        }
    }

    fun uploadFirebaseToken(token: String) {
        // The token is sent as given, and the result is only logged by FirebaseTokenCallback.
        NetworkClient.instance.getService(MessageApi::class.java)!!.sendFirebaseToken(token)
            .enqueue(FirebaseTokenCallback())
    }

    class FirebaseTokenCallback : LoginAwareCallback<String>() {
        override fun onStart() {}

        override fun onSuccess(data: String) {
        }

        override fun onFailure(call: Call<BaseResponse<String>>, throwable: Throwable) {
            Logger.i("firebaseToken 提交失败")
        }

        override fun onComplete() {
            Logger.i("firebaseToken 提交成功")
        }
    }

    fun getUserInfo(isNew: String, callback: LoginAwareCallback<UserInfo>) {
        // isNew is passed straight to callAib, and CallDispatcher sends "0" or "1" here.
        NetworkClient.instance.getService(MessageApi::class.java)!!.callAib(isNew)
            .enqueue(callback)
    }
}
