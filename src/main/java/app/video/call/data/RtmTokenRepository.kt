/*
 * Requests a fresh RTM token from RtmTokenApi and delivers it asynchronously to the given
 * callback. VideoCallController uses it to store a new token and log in again.
 */
package app.video.call.data

import app.network.NetworkClient
import app.callback.LoginAwareCallback
import app.video.callstate.network.RtmTokenApi
import com.galretra.module_video_chat.bean.RtmTokenModel

class RtmTokenRepository {

    //实时token
    fun fetchRtmToken(
        callback: LoginAwareCallback<RtmTokenModel>
    ) {
        NetworkClient.instance.getService(RtmTokenApi::class.java)!!
            .fetchRtmToken().enqueue(callback)
    }
}
