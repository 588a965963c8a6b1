/*
 * Implements VideoCallController over the RongCloud IM client by forwarding to RongManager and
 * MessageHelper. bindLifecycle watches successful sends and counts qualifying messages from
 * non-VIP users in user-scoped KvStore keys, then posts a deduction event. The status getters each
 * return one fixed VideoCallStatusMessage status code, and getRemainingTime maps some of those
 * codes back to string resources. setRoomId configures the client from a JSON string, hangUp
 * registers the connection listener and connects, and reset logs out.
 */
package app.im.rongyun

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.call.VideoCallController
import app.chat.message.MessageHelper
import app.chat.message.RongManager
import app.common.JsonUtils
import app.common.KvStore
import app.data.store.ChatMessageStore
import app.data.store.UserInfoStore
import app.log.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.chat.librarygift.data.model.GiftModel
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.RongLibFig
import com.galretra.live.modulemessage.rongyun.messageModel.VideoCallStatusMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoMessage
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

class RongMessageBridge : VideoCallController {

    override fun bindLifecycle(owner: LifecycleOwner) {
        LiveEventBus.get("message_send_success", Message::class.java)
            .observe(owner, object : Observer<Message> {
                override fun onChanged(element: Message) {
                    // The extracted id is parsed with toInt, which throws NumberFormatException if
                    // it is not a plain integer.
                    var userId =
                        RongManager.instance.extractUserId(element.targetId).toInt()
                    val selfId = getSelfId()
                    // Messages whose target is the fixed id from getSelfId are never counted.
                    if (selfId != userId) {
                        if (!UserInfoStore.isVip()) {
                            val messageContent = element.content
                            if (messageContent is TextMessage || messageContent is ImageMessage ||
                                messageContent is VoiceMessage || messageContent is VideoMessage
                            ) {
                                // 从未充值的用户，前 5 条消息只累加 SP_IS_IN_FEED_BACK 计数
                                val isInFeedBack =
                                    KvStore.getInt(KvStore.getUserScopedKey("SP_IS_IN_FEED_BACK"))
                                // For a user whose totalInpour is 0, the first five counted
                                // messages only raise SP_IS_IN_FEED_BACK and return. While the
                                // counter is 0 to 4 it is incremented, so the sixth message,
                                // seeing 5, falls through to the deduction path. A null user or
                                // balances makes the comparison false and skips this step.
                                val greatFemaleInfo =
                                    UserInfoStore.getCurrentUser()
                                if (greatFemaleInfo?.balances?.totalInpour == 0L && isInFeedBack < 5) {
                                    KvStore.putInt(
                                        KvStore.getUserScopedKey("SP_IS_IN_FEED_BACK"),
                                        isInFeedBack + 1
                                    )
                                    return
                                }
                                // Each message that reaches here raises sp_send_message_count by
                                // one, refreshes the signature for the target user and posts 1 on
                                // message_send_deduction.
                                var spSendMessageCount =
                                    KvStore.getInt(KvStore.getUserScopedKey("sp_send_message_count"))
                                spSendMessageCount++
                                KvStore.putInt(
                                    KvStore.getUserScopedKey("sp_send_message_count"),
                                    spSendMessageCount
                                )
                                ChatMessageStore.refreshParamsSignature(
                                    userId
                                )
                                LiveEventBus.get<Any>("message_send_deduction")
                                    .post(1)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Each getter returns the numeric status of one fixed Status entry, not a value read from any
     * live call.
     */
    override fun getStatus(): Int {
        return VideoCallStatusMessage.Status.NET_ERR.status
    }

    override fun getRetryCount(): Int {
        return VideoCallStatusMessage.Status.USER_NOT_DIAMONDS.status
    }

    override fun getCallStatus(): Int {
        return VideoCallStatusMessage.Status.MY_HANG_UP.status
    }

    override fun getUserId(): Int {
        return VideoCallStatusMessage.Status.NOT_PICK_UP.status
    }

    override fun getCallType(): Int {
        return VideoCallStatusMessage.Status.OTHER_HANG_UP.status
    }

    override fun getVideoState(): Int {
        return VideoCallStatusMessage.Status.PICK_UP.status
    }

    override fun getMode(): Int {
        return VideoCallStatusMessage.Status.USER_BUSY.status
    }


    override fun sendCallMessage(
        conversationType: Int,
        callMessage: Int,
        targetId: String
    ) {

        MessageHelper.sendVideoCallStatusNoTag(
            conversationType.toString(),
            callMessage,
            targetId
        )
    }

    override fun sendGiftMessage(conversationType: Int, isPick: Int, targetId: String) {
        MessageHelper.sendVideoCallStatus(conversationType.toString(), isPick, targetId)
    }

    override fun sendVideoCallStatusMessage(
        conversationType: Int,
        isVideoChat: Int,
        fromId: String,
        isCreate: Boolean,
    ) {
        MessageHelper.sendVideoCallMessage(conversationType.toString(), isVideoChat, fromId, isCreate)
    }

    /**
     * NOT_PICK_UP gives the no-answer text when isCreate is true and the cancel text otherwise.
     * MY_HANG_UP gives the cancel text, NET_ERR gives the network error text, and any other code
     * gives null.
     */
    override fun getRemainingTime(isCreate: Boolean, callMessageCount: Int): Int? {
        return when (callMessageCount) {
            VideoCallStatusMessage.Status.NOT_PICK_UP.status -> {
                if (isCreate)
                    StringResources.message_video_call_status_no_answer
                else
                    StringResources.message_video_call_status_cancel_by
            }

            VideoCallStatusMessage.Status.MY_HANG_UP.status -> {
                StringResources.message_video_call_status_cancel_by
            }

            VideoCallStatusMessage.Status.NET_ERR.status -> {
                StringResources.message_video_call_status_net_err
            }

            else -> null
        }
    }


    class UnreadCountCallback(
        private val callback: (Int) -> Unit,
    ) : RongIMClient.ResultCallback<Int>() {
        /**
         * A null count on success skips the callback entirely, while onError reports 0, so callers
         * may get no call at all.
         */
        override fun onSuccess(unreadCount: Int?) {
            Logger.i("获取到总未读消息数为   $unreadCount")
            unreadCount?.let {
                callback(it)
            }
        }

        override fun onError(errorCode: RongIMClient.ErrorCode?) {
            Logger.i("获取总未读消息数错误   ：${errorCode?.message}")
            callback(0)
        }
    }


    override fun hangUp() {
        RongManager.instance.registerConnectionListener()
        RongManager.instance.connectRongYun()
    }


    override fun observeCount(callback: (Int) -> Unit) {
        RongManager.instance.getUnreadCount2(UnreadCountCallback(callback))
    }


    override fun setRoomId(data: String) {
        // Every backslash is removed before parsing, so escaped quotes in the payload become plain
        // JSON quotes.
        val fig =
            JsonUtils.fromJson(data.replace("\\", ""), RongLibFig::class.java)
        Logger.i("initRongYun" + fig)

        // Server info is set even if parsing gave null, passing null values, while the client
        // itself is initialised only when rongCloudAppId is present.
        RongManager.instance.initServerInfo(fig?.naviServer, fig?.fileServer)
        fig?.rongCloudAppId?.let {
            RongManager.instance.initRongYun(
                BaseApp.getApplication(),
                it
            )
        }
    }

    override fun reset() {
        RongManager.instance.logout2()

    }

    fun getSelfId() = 10000

    override fun notifyPeer(
        uid: Int,
        messageContent: String,
    ) {
        Logger.i("发送提示消息给 $uid    消息内容为  $messageContent")
        val model = JsonUtils.fromJson(
            messageContent,
            GiftModel::class.java
        )

        // The !! throws if messageContent does not parse into a GiftModel.
        MessageHelper.sendGiftMessage(uid.toString(), model!!)
    }
}
