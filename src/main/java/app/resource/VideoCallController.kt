/*
 * Implements VideoStateController for video calls by linking the activity stack, the call REST
 * endpoints and the AgoraCallManager signalling session. The state check looks at which call
 * screens are on the activity stack, and requestState asks the server for a channel. connect
 * uploads locally stored call records, and disconnect logs the signalling client out. reconnect
 * logs it in, and on certain failure codes it fetches and stores a new RTM token before logging in
 * again.
 */
package app.resource

import app.common.KvStore
import app.dialog.launchOnIo
import app.callback.LoginAwareCallback
import app.ui.base.ActivityStack
import app.util.ListUtils
import app.call.VideoStateController
import app.video.call.data.CallApiRepository
import app.video.call.data.CallRecordRepository
import app.video.call.data.RtmTokenRepository
import app.agora.call.AgoraCallManager
import app.agora.call.RoomEventListener
import com.galretra.live.base.base.BaseApp
import com.galretra.live.modulevideo.data.model.ChannelModel
import com.galretra.live.modulevideo.ui.VideoCallActivity
import com.galretra.live.modulevideo.ui.VideoCalledActivity
import com.galretra.live.modulevideo.utils.VideoCallRecordUtils
import com.galretra.module_video_chat.bean.RtmTokenModel
import com.orhanobut.logger.Logger

class VideoCallController : VideoStateController {

    /**
     * 检查是否在视频通话界面
     */
    override fun isConnected(): Boolean {
        // Connected here means only that a call screen is on the activity stack; no network or
        // signalling state is checked.
        return isCallActivityVisible()
    }

    /**
     * Asks the server for a channel for the given room id through getChannelInfo. The callback
     * gets (true, channel name) on success and (false, an empty string) on failure, so the string
     * holds a channel only when the flag is true.
     */
    override fun requestState(id: Int, function: (Boolean, String) -> Unit) {
        CallApiRepository()
            .getChannelInfo(
                id, object : LoginAwareCallback<ChannelModel>() {
                    override fun onFailure() {
                        function(false, "")
                    }

                    override fun onSuccess(result: ChannelModel) {
                        function(true, result.channel)
                    }
                })
    }

    //上传通话记录
    override fun connect() {
        // CallRecordRepository clears these stored records once the upload gets any server answer,
        // so an empty list here means no upload is pending.
        val records = VideoCallRecordUtils.getRecords()
        if (ListUtils.isNotEmpty(records)) {
            Logger.i("有没有提交的记录")
            CallRecordRepository().uploadCallRecords(records)
        } else {
            Logger.i("没有记录提交")
        }
    }

    override fun disconnect() {
        AgoraCallManager.instance.logout()
    }

    override fun reconnect() {
        // uid and token are read on the calling thread before the IO launch, so the login below
        // uses the token stored at this moment, not one written by a later refresh.
        val uid = KvStore.getInt("my_user_id")
        val token = KvStore.getString("sp_RTM_token")
        Logger.e("Agora", "uid=" + uid)
        launchOnIo {
            // A session that is already logged in is left alone; init, the listener and login run
            // only when isLoggedIn() is false.
            if (AgoraCallManager.instance.isLoggedIn()) {
                Logger.e("Agora  信令已经在线")
            } else {
                AgoraCallManager.instance.init(BaseApp.getContext())
                AgoraCallManager.instance.setLoginListener(object : RoomEventListener {
                    override fun onStatusChanged(state: Int) {
                        Logger.e("Agora", state.toString())
                    }

                    override fun onTextReceived(userId: String) {
                        Logger.e("Agora", "uid$userId" + "===>RTM登录成功")
                    }

                    override fun onCountChanged(code: Int) {
                        Logger.e("Agora     uid" + uid + "===>" + code + "RTM登录失败")
                        //这几个错误码时重新获取RTM token并重新登录
                        if (code == 5 || code == 6 || code == 7) {
                            // Only codes 5, 6 and 7 fetch a new RTM token; other codes are only
                            // logged. The new token is stored under sp_RTM_token before reLogin()
                            // runs, and a failed fetch does nothing, so no further attempt
                            // follows.
                            RtmTokenRepository().fetchRtmToken(object :
                                LoginAwareCallback<RtmTokenModel>() {

                                override fun onFailure() {}

                                override fun onSuccess(result: RtmTokenModel) {
                                    KvStore.putString("sp_RTM_token", result.token)
                                    AgoraCallManager.instance.reLogin()
                                }
                            })
                        }
                    }
                })
                // The listener is registered before this call, so the code handling above is in
                // place for this login attempt; the Int uid is sent as its decimal string, e.g.
                // 1234 becomes "1234".
                AgoraCallManager.instance.login(uid.toString(), token)
            }
        }
    }

    /**
     * 检查是否有显示视频通话界面
     */
    fun isCallActivityVisible(): Boolean {
        // Matches by simple class name. Two names are string literals and two come from the
        // imported classes, so renaming those classes keeps their checks in step, while the
        // literals do not change with them.
        if (ActivityStack.getInstance().hasActivity("VideoChatViewActivity")
            || ActivityStack.getInstance().hasActivity(VideoCallActivity::class.java.simpleName)
            || ActivityStack.getInstance().hasActivity(VideoCalledActivity::class.java.simpleName)
            || ActivityStack.getInstance().hasActivity("VirtualVideoCallActivity")
        ) {
            return true
        }
        return false
    }

}
