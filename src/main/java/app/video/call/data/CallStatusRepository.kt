/*
 * Thin wrapper over VideoChatApi. Each method takes an integer channel, enqueues one request and
 * passes the String result to the caller's callback. getUserStatus calls fetchVideoChannel, and
 * getRoomStatus calls endVideoChat.
 */
package app.video.call.data

import app.network.NetworkClient
import app.callback.LoginAwareCallback
import app.video.callstate.network.VideoChatApi

class CallStatusRepository {

    fun getUserStatus(channelName: Int, callback: LoginAwareCallback<String>) {
        NetworkClient.instance.getService(VideoChatApi::class.java)!!
            .fetchVideoChannel(channelName)
            .enqueue(callback)
    }

    fun getRoomStatus(channelName: Int, callback: LoginAwareCallback<String>) {
        NetworkClient.instance.getService(VideoChatApi::class.java)!!
            .endVideoChat(channelName)
            .enqueue(callback)
    }
}
