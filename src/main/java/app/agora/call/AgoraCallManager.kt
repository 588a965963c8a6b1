/*
 * Wraps one RtmClient for call signalling. init creates the client once and attaches callEvents;
 * login, reLogin and logout keep a loggedIn flag; invite, cancel, accept and refuse go through the
 * client's call manager. Two maps keyed by channel hold each pending invitation between sending or
 * receiving it and its outcome: every outcome callback removes the entry, and the public methods
 * remove it before acting, so each invitation is acted on at most once. Results reach the
 * loginListener and callListener that callers set, and an incoming invitation opens a page through
 * ARouter.
 */
package app.agora.call

import android.content.Context
import app.common.KvStore
import app.log.Logger
import com.alibaba.android.arouter.launcher.ARouter
import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmStatusCode

/**
 * 信令（Agora RTM）：登录、呼叫邀请、接听、拒绝、取消，结果回调给 [VideoEventListener]。
 * 登录结果回调给 [RoomEventListener]：成功 onTextReceived(uid)，失败 onCountChanged(错误码)，
 * 连接状态 onStatusChanged(state)。
 * 收到对方的呼叫邀请时打开来电页面 /video/called（isCall = 2）。
 */
class AgoraCallManager private constructor() {

    /**
     * The single instance is created when the class initialises; getInstance gives Java callers a
     * static accessor.
     */
    companion object {
        @JvmField
        val instance = AgoraCallManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * Stays null until init succeeds; every use goes through ?., so calls before init or after a
     * failed init do nothing.
     */
    private var client: RtmClient? = null
    private var loginListener: RoomEventListener? = null
    private var callListener: VideoEventListener? = null
    /**
     * Set by the login callbacks, cleared by logout and by an aborted connection.
     */
    private var loggedIn = false
    /**
     * Remembered for reLogin; empty until login is first called.
     */
    private var userId = ""

    /** 自己发出的邀请（按频道） */
    private val localInvitations = HashMap<String, LocalInvitation>()

    /** 收到的邀请（按频道） */
    private val remoteInvitations = HashMap<String, RemoteInvitation>()

    /**
     * Registered on the client's call manager in init; outcome callbacks drop the invitation from
     * its map before notifying callListener.
     */
    private val callEvents = object : RtmCallEventListener {
        override fun onLocalInvitationReceivedByPeer(localInvitation: LocalInvitation) {
            Logger.log("对方收到邀请 ${localInvitation.channelId}")
        }

        override fun onLocalInvitationAccepted(localInvitation: LocalInvitation, response: String?) {
            localInvitations.remove(localInvitation.channelId)
            callListener?.onUserJoined(localInvitation.channelId, localInvitation.calleeId)
        }

        override fun onLocalInvitationRefused(localInvitation: LocalInvitation, response: String?) {
            localInvitations.remove(localInvitation.channelId)
            callListener?.onUserLeft(localInvitation.channelId, localInvitation.calleeId)
        }

        override fun onLocalInvitationCanceled(localInvitation: LocalInvitation) {
            localInvitations.remove(localInvitation.channelId)
        }

        override fun onLocalInvitationFailure(localInvitation: LocalInvitation, errorCode: Int) {
            localInvitations.remove(localInvitation.channelId)
            // A failed outgoing invitation is reported through onGiftReceived, with the SDK error
            // code.
            callListener?.onGiftReceived(localInvitation.channelId, localInvitation.calleeId, errorCode)
        }

        override fun onRemoteInvitationReceived(remoteInvitation: RemoteInvitation) {
            Logger.log("收到呼叫邀请 ${remoteInvitation.callerId}  channel=${remoteInvitation.channelId}")
            // Stored by channel so acceptInvite or refuseInvitationDefault can find it; a second
            // invitation on the same channel replaces the first.
            remoteInvitations[remoteInvitation.channelId] = remoteInvitation
            // callerId is parsed as an Int: "1024" gives 1024, and a non-numeric id gives 0.
            ARouter.getInstance().build("/video/called")
                .withInt("callUid", remoteInvitation.callerId.toIntOrNull() ?: 0)
                .withInt("isCall", 2)
                .withBoolean("is_real_call", true)
                .withString("channel_id", remoteInvitation.channelId)
                .navigation()
        }

        override fun onRemoteInvitationAccepted(remoteInvitation: RemoteInvitation) {
            remoteInvitations.remove(remoteInvitation.channelId)
        }

        override fun onRemoteInvitationRefused(remoteInvitation: RemoteInvitation) {
            remoteInvitations.remove(remoteInvitation.channelId)
        }

        override fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation) {
            remoteInvitations.remove(remoteInvitation.channelId)
            // Cancellation by the caller and a failed incoming invitation both reach
            // onSendMessage, without any error code.
            callListener?.onSendMessage(remoteInvitation.channelId, remoteInvitation.callerId)
        }

        override fun onRemoteInvitationFailure(remoteInvitation: RemoteInvitation, errorCode: Int) {
            remoteInvitations.remove(remoteInvitation.channelId)
            callListener?.onSendMessage(remoteInvitation.channelId, remoteInvitation.callerId)
        }
    }

    fun init(context: Context) {
        // A second call does nothing once a client exists, but after a failed creation client is
        // still null and the next call tries again.
        if (client != null) return
        client = try {
            // The app id is read from KvStore under a fixed key.
            RtmClient.createInstance(context, KvStore.getString("858389a1639d47e3b1ab077d18c15b0d"), object : RtmClientListener {
                override fun onConnectionStateChanged(state: Int, reason: Int) {
                    // Only the aborted state clears loggedIn; every state change is passed on.
                    if (state == RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED) loggedIn = false
                    loginListener?.onStatusChanged(state)
                }
            })
        } catch (e: Exception) {
            Logger.e("RTM 初始化失败 ${e.message}")
            null
        }
        // The call listener is attached only when a client was created.
        client?.rtmCallManager?.setEventListener(callEvents)
    }

    fun setLoginListener(listener: RoomEventListener?) {
        loginListener = listener
    }

    fun setCallListener(listener: VideoEventListener?) {
        callListener = listener
    }

    fun isLoggedIn() = loggedIn

    fun login(uid: String, token: String) {
        // userId is kept even when there is no client, so reLogin can use it after a later init.
        userId = uid
        client?.login(token, uid, object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                loggedIn = true
                loginListener?.onTextReceived(uid)
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                loggedIn = false
                loginListener?.onCountChanged(errorInfo.errorCode)
            }
        })
    }

    /** 用 KV 中最新的 RTM token 重新登录 */
    fun reLogin() {
        // Reuses the last uid; before any login that is an empty string.
        login(userId, KvStore.getString("sp_RTM_token"))
    }

    fun logout() {
        // Cleared at once rather than in a callback, since logout passes no callback.
        loggedIn = false
        client?.logout(null)
    }

    /** 呼叫对方：channel 频道，uid 对方，content 自己的资料 */
    fun inviteUser(channel: String, uid: String, content: String) {
        // Without a client this returns before anything is stored.
        val manager = client?.rtmCallManager ?: return
        val invitation = manager.createLocalInvitation(uid)
        invitation.channelId = channel
        invitation.content = content
        // Stored before sending so the outcome callbacks find and remove it; a second invite on
        // the same channel replaces the entry.
        localInvitations[channel] = invitation
        manager.sendLocalInvitation(invitation, logResult("inviteUser"))
    }

    /** 取消自己发出的邀请 */
    fun endInvite(channel: String, uid: String) {
        // The entry is removed first, so a repeat call for the channel, or one after the outcome
        // arrived, does nothing; uid only appears in the log.
        val invitation = localInvitations.remove(channel) ?: return
        client?.rtmCallManager?.cancelLocalInvitation(invitation, logResult("endInvite $uid"))
    }

    fun acceptInvite(channel: String, uid: String) {
        // Same rule as endInvite: only an invitation still pending for this channel is accepted.
        val invitation = remoteInvitations.remove(channel) ?: return
        client?.rtmCallManager?.acceptRemoteInvitation(invitation, logResult("acceptInvite $uid"))
    }

    /**
     * Also gives Java a two-argument form that refuses with an empty response.
     */
    @JvmOverloads
    fun refuseInvitationDefault(channel: String, uid: String, response: String = "") {
        val invitation = remoteInvitations.remove(channel) ?: return
        invitation.response = response
        client?.rtmCallManager?.refuseRemoteInvitation(invitation, logResult("refuseInvitation $uid"))
    }

    /**
     * A fresh callback per call that logs the action name with success, or with the error code on
     * failure.
     */
    private fun logResult(action: String) = object : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) {
            Logger.log("$action 成功")
        }

        override fun onFailure(errorInfo: ErrorInfo) {
            Logger.log("$action 失败 ${errorInfo.errorCode}")
        }
    }
}
