/*
 * Builds chat message contents and either hands them to RongManager to send to a peer or writes
 * them straight into local conversation history, and routes every message received from the IM
 * client. handleReceivedMessage is the main entry: it takes the user id from the target id, caches
 * the sender's profile, then splits into a SYSTEM path and a PRIVATE path. On the PRIVATE path,
 * recall, robot-end, location and call-video contents are consumed and deleted, while other
 * contents are posted on the "message_received" bus. A recall starts an asynchronous history
 * query, and RecallHistoryCallback then calls showRecallTip for each match. The only state shared
 * across calls is the lazily created ConversationRepository and the digit regex.
 */
package app.chat.message

import android.content.Context
import android.net.Uri
import app.callback.LoginAwareCallback
import app.common.JsonUtils
import app.common.KvStore
import app.common.net.BaseResponse
import app.data.store.UserInfoStore
import app.dialog.AnalyticsReporter
import app.dialog.FeedbackFloatManager
import app.im.rongyun.StringResources
import app.log.Logger
import app.manager.ServiceLocator
import app.live.core.video.cache.CacheFileUtil
import app.live.core.video.cache.ProxyServerHolder
import app.message.repository.ConversationRepository
import app.util.MessageToStringUtil
import app.util.isNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.chat.librarygift.data.model.GiftModel
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.SimpleUserInfo
import com.galretra.live.base.data.model.VideoVirtualMessage
import com.galretra.live.modulemessage.data.model.FeedBackAnswerModel
import com.galretra.live.modulemessage.data.model.FeedBackQuestionModel
import com.galretra.live.modulemessage.rongyun.messageModel.CallVideoMessage
import com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage
import com.galretra.live.modulemessage.rongyun.messageModel.LocalMessage
import com.galretra.live.modulemessage.rongyun.messageModel.QuestionMessage
import com.galretra.live.modulemessage.rongyun.messageModel.RecallMessage
import com.galretra.live.modulemessage.rongyun.messageModel.RobotChatEndMessage
import com.galretra.live.modulemessage.rongyun.messageModel.SystemMessage
import com.galretra.live.modulemessage.rongyun.messageModel.TipsMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoCallStatusMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoMessage
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage
import java.io.File
import retrofit2.Call

/**
 * Stateless apart from the repository and regex fields, so every method can be called from any
 * caller holding a Message or a user id, with no setup call needed first.
 */
object MessageHelper {
    /**
     * The tip is given the recalled message's own sentTime, so it takes the same place in the
     * timeline. The original is then deleted by its local messageId, so the tip replaces it rather
     * than sitting beside it.
     */
    fun showRecallTip(message: Message) {
        val conversationUserId = RongManager.instance.extractUserId(message.targetId)
        val str = BaseApp.getApplication().getString(StringResources.message_recalled_tip)
        sendTipsMessage(conversationUserId, str, message.sentTime)
        deleteMessageById(message.messageId)
    }


    /**
     * Wraps the single id in a one-element array because RongManager.deleteMessages takes a batch.
     */
    fun deleteMessageById(id: Int) {
        RongManager.instance.deleteMessages(intArrayOf(id))
    }

    /**
     * Created on the first handleReceivedMessage call and reused afterwards. It is only used
     * there, to load profiles of senders missing from UserInfoStore.
     */
    private var model: ConversationRepository? = null


    // 匹配包含连续3位数字的文本
    private val digitPattern: Regex by lazy {
        "^.*\\d{3}.*$".toRegex()
    }

    /**
     * Used as the extra tag on outgoing text and image messages and as GiftMessage.sendTime.
     * sendGiftMessage parses it back with toLong, so it must stay a plain decimal millisecond
     * count.
     */
    fun timestampString(): String {
        return System.currentTimeMillis().toString()
    }

    fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Does not go through any send call: it passes the existing content and the original sentTime
     * to insertIncomingMessage2 under the extracted user id, together with the fixed argument 8.
     * The SYSTEM path uses it, and the LocalMessage path uses it after swapping in rewritten text.
     */
    internal fun resendMessage(message: Message) {
        val userId = RongManager.instance.extractUserId(message.targetId)
        RongManager.instance.insertIncomingMessage2(
            userId,
            message.content,
            8,
            message.sentTime
        )
    }

    /**
     * Chooses the content class from the answer type: 3 gives an ImageMessage with a remote uri, 5
     * a VoiceMessage with a fixed duration of 6, and 4 a custom VideoMessage with cover and link.
     * Type 0 and every other value give a TextMessage, so type 7 with content "hi" becomes plain
     * text "hi". The result goes to insertReceivedMessage under target "10000", the same id
     * handleReceivedMessage routes to the feedback bus.
     */
    fun sendFeedBackAnswer(mGlideData: FeedBackAnswerModel) {
        val messageContent: MessageContent = when (mGlideData.type) {
            3 -> {
                val mGlideImage = ImageMessage()
                mGlideImage.remoteUri = Uri.parse(mGlideData.url)
                mGlideImage
            }
            5 -> {
                val mGlideVoice =
                    VoiceMessage.obtain(Uri.parse(mGlideData.url), 6)
                mGlideVoice
            }
            4 -> {
                val riyunMessage = VideoMessage() //自定义消息
                riyunMessage.coverImage = mGlideData.thumb
                riyunMessage.link = mGlideData.url
                riyunMessage
            }
            0 -> {
                TextMessage.obtain(mGlideData.content)
            }
            else -> {
                TextMessage.obtain(mGlideData.content)
            }
        }
        val currentTime = currentTime()
        RongManager.instance.insertReceivedMessage(
            (10000).toString(),
            messageContent,
            currentTime
        )

    }

    /**
     * The whole question list travels inside one QuestionMessage. It is stamped with the current
     * user's info and stored under the same "10000" target as the feedback answers.
     */
    fun sendFeedBackQuestion(feedbackList: MutableList<FeedBackQuestionModel>) {
        val riyunMessage = QuestionMessage()
        riyunMessage.list = feedbackList
        riyunMessage.userInfo = RongManager.instance.getCurrentUser()
        val currentTime = currentTime()
        RongManager.instance.insertReceivedMessage(
            (10000).toString(),
            riyunMessage,
            currentTime
        )
    }


    /**
     * Identical to sendVideoCallStatusNoTag except for the call used: insertReceivedMessage here,
     * insertOutgoingMessage2 there. Neither makes a send call; sendVideoCallMessage is the variant
     * that does.
     */
    fun sendVideoCallStatus(userId: String, isCancel: Int, duration: String) {
        val sendMessage = VideoCallStatusMessage()
        sendMessage.callStatus = isCancel
        sendMessage.duration = duration
        sendMessage.userInfo = RongManager.instance.getCurrentUser()
        val currentTime = currentTime()
        RongManager.instance.insertReceivedMessage(
            userId.toString(),
            sendMessage,
            currentTime
        )
    }

    /**
     * The single time value is used both as the message's sendTime string and as the insertion
     * time. showRecallTip passes the recalled message's sentTime here, so the tip lines up with
     * what it replaces.
     */
    fun sendTipsMessage(userId: String, content: String, time: Long) {
        val sendMessage = TipsMessage()
        sendMessage.sendTime = "$time"
        sendMessage.content = content
        sendMessage.userInfo = RongManager.instance.getCurrentUser()
        RongManager.instance.insertOutgoingMessage2(
            userId.toString(), sendMessage, time
        )
    }


    /**
     * Unlike sendTextMessage, it sets no userInfo and no timestamp extra. It writes only to the
     * "10000" conversation, through insertOutgoingMessage2.
     */
    fun sendTextToSystem(text: String) {
        val sendMessage = TextMessage.obtain(text)

        val currentTime = currentTime()
        RongManager.instance.insertOutgoingMessage2(
            (10000).toString(), sendMessage, currentTime
        )


    }

    /**
     * Only inserts the text into local history, through insertOutgoingMessage2; there is no
     * sendMessageToUser call. sendSmartText routes texts containing three or more digits here, so
     * the sender sees such a text in the chat although it never goes out through a send call.
     */
    fun sendTextMessage(userId: String, text: String) {
        val sendMessage = TextMessage.obtain(text)
        sendMessage.userInfo = RongManager.instance.getCurrentUser()
        sendMessage.extra = MessageHelper.timestampString()

        //加上本地消息时间戳，然后，将发送的消息本地插入到聊天记录中
        RongManager.instance.insertOutgoingMessage2(
            userId,
            sendMessage,
            currentTime()
        )
    }

    // 插入通话状态记录
    fun sendVideoCallStatusNoTag(userId: String, isCancel: Int, duration: String) {
        // Same fields as sendVideoCallStatus: callStatus holds the isCancel value as given, and
        // duration is kept as the caller's string.
        val sendMessage = VideoCallStatusMessage()
        sendMessage.callStatus = isCancel
        sendMessage.duration = duration
        sendMessage.userInfo = RongManager.instance.getCurrentUser()
        val currentTime = currentTime()
        RongManager.instance.insertOutgoingMessage2(
            userId.toString(),
            sendMessage,
            currentTime
        )
    }


    /**
     * Fetches up to 50 history messages of the extracted user's conversation, passing -1 through
     * unchanged. Matching happens in RecallHistoryCallback, so only messages inside the returned
     * batch can be replaced by a recall tip.
     */
    private fun queryRecalledMessage(recallMessage: RecallMessage, targetId: String) {
        val userId = RongManager.instance.extractUserId(targetId)
        RongManager.instance.getHistoryMessages2(
            userId, -1, 50,
            RecallHistoryCallback(recallMessage)
        )
    }

    /**
     * Returns false on every path, so the result carries no information. The extracted user id
     * must parse as an Int, because toInt throws NumberFormatException on anything else before any
     * logging or routing happens.
     */
    fun handleReceivedMessage(
        message: Message,
        application: Context
    ): Boolean {
        if (model == null) model = ConversationRepository()
        val uidStr = RongManager.instance.extractUserId(message.targetId)
        val uid = uidStr.toInt()
        Logger.log("receivedMessage     uid = $uid    " + MessageToStringUtil.toLogString(message, "解析错误"))
        // A message whose conversation id is the logged-in user's own id removes that whole
        // conversation and is not routed any further.
        if (uid == KvStore.getInt("my_user_id")) {
            RongManager.instance.removeConversation2(message.targetId)
            return false
        }
        if (uid != 9999 && uid != 10000) {
            // The profile is cached from the message only when name, user id and portrait are all
            // non-empty. Otherwise the repository fetches it asynchronously, and processing
            // continues without waiting for UserInfoCallback to store the result.
            if (UserInfoStore.findSimpleUser(uid) == null) {
                //消息里自带用户信息，否则去网络获取用户信息
                val userInfo: UserInfo? = message.content.userInfo
                if (userInfo != null && userInfo.name.isNotEmpty() && userInfo.userId.isNotEmpty() &&
                        userInfo.portraitUri.toString().isNotEmpty()
                ) {
                    val simpleUserInfo = SimpleUserInfo()
                    simpleUserInfo.uid = uid
                    simpleUserInfo.nickname = userInfo.name
                    simpleUserInfo.portrait = userInfo.portraitUri.toString()
                    UserInfoStore.saveSimpleUser(simpleUserInfo)
                } else {
                    model!!.loadUserInfo(
                        uid,
                        UserInfoCallback()
                    )
                }
            }
        }
        // System conversations never reach the PRIVATE checks below; all of them except the
        // "10000" ones finish with the "message_received" post at the end.
        if (message.conversationType === Conversation.ConversationType.SYSTEM) {
            //是客服消息，则通知更新未读消息氛围条
            if (uid == 10000) {
                // Feedback messages turn the float on and go only to "feed_back_message_received".
                // They return before reaching the generic "message_received" post.
                FeedbackFloatManager.setFloatEnabled(true)
                LiveEventBus.get<Any>("feed_back_message_received").post(message)
                return false
            }
            // Copied into history before the type check, so non-text system contents are copied
            // too and then dropped by the return that follows.
            resendMessage(message)
            if (message.content !is TextMessage) return false
            val textMessage = message.content as TextMessage
            Logger.d("rongmsg", "融云系统消息" + textMessage.content)
            // The text body is treated as JSON. When fromJson yields null, every refresh and bus
            // post below is skipped, but the message still reaches "message_received".
            val systemMessage = JsonUtils.fromJson(
                textMessage.content, SystemMessage::class.java
            )
            if (systemMessage != null) {

                //充值/订阅成功后刷新余额
                LiveEventBus.get<Any>("refresh_account_info").post(0)
                // Only types 20 and 21 get extra handling. Any other parsed type triggers just the
                // "refresh_account_info" post above.
                when (systemMessage.contentType) {
                    // The analytics report fires once per install flag, and only while the account
                    // is younger than 28 hours: 28*60*60*1000 = 100,800,000 ms. An account created
                    // 30 hours ago therefore skips the report but still gets the VIP refresh and
                    // bus posts.
                    20 -> {
                        // 充值
                        if (System.currentTimeMillis() - KvStore.getLong("sp_new_create_time") < 28 * 60 * 60 * 1000 && !KvStore.getBoolean(
                                "sp_new_create_recharge"
                            )
                        ) {
                            KvStore.putBoolean("sp_new_create_recharge", true)
                            AnalyticsReporter.reportNewRecharge(application, "2")
                        }
                        refreshVipState(application, textMessage.extra)
                        LiveEventBus.get<Any>("top_up_successful").post(1)
                        LiveEventBus.get<Any>("DOWNLOAD_GIFT").post(1)
                        Logger.d("rongmsg 融云系统消息 充值消息" + textMessage.extra)
                    }
                    // Same one-time pattern as type 20, but with its own flag and a 24-hour
                    // window: 24*60*60*1000 = 86,400,000 ms.
                    21 -> {
                        // 订阅
                        if (System.currentTimeMillis() - KvStore.getLong("sp_new_create_time") < 24 * 60 * 60 * 1000 && !KvStore.getBoolean(
                                "sp_new_create_VIP"
                            )
                        ) {
                            KvStore.putBoolean("sp_new_create_VIP", true)
                            AnalyticsReporter.reportNewOpenVip(application, "1")
                        }
                        refreshVipState(application, textMessage.extra)
                        LiveEventBus.get<Any>("sub_successful").post(1)
                        Logger.d("rongmsg 融云系统消息 订阅消息" + textMessage.extra)
                        // Unlike type 20, a subscription also opens the recommend screen on top of
                        // the bus notifications.
                        ARouter.getInstance().build("/recommend/recommend").navigation()
                        LiveEventBus.get<Any>("DOWNLOAD_GIFT").post(1)
                    }
                }
            }
            if (message.content == null) {
                return false
            }
        } else {
            // Group or other conversation types are dropped here without reaching any bus.
            if (message.conversationType !== Conversation.ConversationType.PRIVATE) {
                return false
            }
            // The recall message itself is deleted right away; the replacement of the recalled
            // original happens later, when the history query answers.
            if (message.content is RecallMessage) {
                Logger.log("机器人撤回消息消息====================================================")
                val recallMessage = message.content as RecallMessage
                queryRecalledMessage(recallMessage, message.targetId)
                deleteMessageById(message.messageId)
                return false
            }
            if (message.content is RobotChatEndMessage) { //机器人取消关注
                Logger.log("机器人取消关注消息====================================================")
                Logger.log("机器人发送完信息后取消关注回调")
                deleteMessageById(message.messageId)
                return false
            }
            // Gift messages post [sender uid, giftId] as strings and then fall through. They do
            // not return here, so they also reach the "message_received" post.
            if (message.content is GiftMessage) {
                Logger.log("礼物消息====================================================")
                val giftMessage = message.content as GiftMessage
                val list = arrayOf(
                    uid.toString(), giftMessage.giftId.toString()
                )
                LiveEventBus.get<Array<String>>("message_gift", Array<String>::class.java).post(list)
            } else if (message.content is LocalMessage) {
                // The location comes from the current user's province, or from the country if the
                // province is empty; with neither, it stays "". For example, province "" and
                // country "Peru" gives "Peru", which replaces every "{local}" placeholder in the
                // text.
                Logger.log("地址消息====================================================")
                val user = UserInfoStore.getCurrentUser()
                val province = user?.geoProvince
                val country = user?.geoCountry
                var location = ""
                if (!province.isNullOrEmpty()) {
                    location = province
                } else if (!country.isNullOrEmpty()) {
                    location = country
                }

                //把消息变为普通消息
                if (location!!.isNotEmpty()) {
                    val localMessage = message.content as LocalMessage
                    val textMessage = TextMessage.obtain(
                        localMessage.content.replace(
                            "{local}",
                            location
                        )
                    )
                    textMessage.userInfo = localMessage.userInfo
                    // 添加时间戳
                    textMessage.extra = timestampString()
                    // Swapping the content before resendMessage makes the rewritten text land in
                    // history with the original sentTime. When the location is empty, nothing is
                    // inserted, but the original is still deleted below.
                    message.content = textMessage
                    resendMessage(message)
                }
                deleteMessageById(message.messageId)
                return false
            } else if (message.content is CallVideoMessage) {
                Logger.log("呼叫消息====================================================" + message.targetId + "    " + message.sentTime + "   ")
                val isNotVip = !UserInfoStore.isVip()
                // 用户未开通VIP, 自动缓存视频
                val callVideoMessage = message.content as CallVideoMessage
                // Only non-VIP users with a non-empty url get the caching, the saved record and
                // the call screen. For VIP users the message is simply deleted.
                if (isNotVip && callVideoMessage.url.isNotEmpty()) {
                    val proxy = ProxyServerHolder.getProxy(application)
                    // The url is cached through the proxy; if getProxy returns null, null is what
                    // reaches cacheVideo.
                    CacheFileUtil.cacheVideo(proxy?.getProxyUrl(callVideoMessage.url))
                    //保存视频地址
                    val videoMessage = VideoVirtualMessage()
                    videoMessage.uid = uid
                    videoMessage.url = callVideoMessage.url
                    // Falls back to 0 when no current user is stored.
                    videoMessage.myUid =
                        UserInfoStore.getCurrentUser()?.uid ?: 0
                    videoMessage.receivedTime = MessageHelper.currentTime()
                    UserInfoStore.saveVideoMessage(videoMessage)
                    // the anchor's pre-recorded call rings (call state 5); picked up, it plays this video
                    ARouter.getInstance().build("/video/called")
                        .withInt("callUid", videoMessage.uid)
                        .withInt("isCall", 5)
                        .withString("key_virtual", videoMessage.url)
                        .navigation()
                }
                deleteMessageById(message.messageId)
                return false
            }
            Logger.log("普通消息====================================================" + message.targetId)
        }
        // Reached by every SYSTEM message except the early returns, and by PRIVATE messages that
        // are plain or gifts.
        LiveEventBus.get("message_received", Message::class.java).post(message)
        return false
    }

    /**
     * Produces two GiftMessages that share one sendTime. The first, sent to the peer, uses the
     * host template with the sender's id and diamonds*10, so 30 diamonds shows 300; with quantity
     * 3 it appends " x 3". The second, only inserted locally, uses raw diamonds and also sets the
     * quantity field.
     */
    fun sendGiftMessage(userId: String, model: GiftModel) {
        val contentStr = StringBuilder(
            BaseApp.getApplication().getString(
                StringResources.message_gift_host,
                KvStore.getInt("my_user_id").toString(),
                model.name,
                model.diamonds * 10
            )
        )
        if (model.quantity > 1) {
            contentStr.append(" x ").append(model.quantity)
        }
        val sendTime = MessageHelper.timestampString()
        val messageContent = GiftMessage()
        messageContent.content = contentStr.toString()
        messageContent.imageUrl = model.icon
        messageContent.giftId = model.gid
        messageContent.giftName = model.name
        messageContent.userInfo = RongManager.instance.getCurrentUser()
        messageContent.sendTime = sendTime
        // The last argument true is passed to sendMessageToUserWithDelete together with the
        // tag_gift string. The quantity appears only in this message's text, not in a field.
        RongManager.instance.sendMessageToUserWithDelete(
            userId.toString(),
            messageContent,
            BaseApp.getApplication().getString(StringResources.tag_gift),
            true
        )

        val giftSendMessage = GiftMessage()
        // The builder is cleared and reused, so the local copy does not inherit the host text.
        contentStr.clear()
        contentStr.append(
            BaseApp.getApplication()
                .getString(StringResources.message_gift, model.name, model.diamonds)
        )
        if (model.quantity > 1) {
            contentStr.append(" x ").append(model.quantity)
        }
        giftSendMessage.content = contentStr.toString()
        giftSendMessage.imageUrl = model.icon
        giftSendMessage.giftId = model.gid
        giftSendMessage.giftName = model.name
        giftSendMessage.quantity = model.quantity
        giftSendMessage.userInfo = RongManager.instance.getCurrentUser()
        giftSendMessage.sendTime = sendTime
        // The shared sendTime string is parsed back to Long here, so the local record's time
        // equals the sendTime field of both messages.
        RongManager.instance.insertOutgoingMessage2(
            userId.toString(),
            giftSendMessage,
            sendTime.toLong()
        )
    }

    /**
     * The same local uri serves as both thumbnail and full image, and setIsFull(true) is set.
     * Upload progress and the final result are reported only through the caller's sendCallback.
     */
    fun sendImageMessage(
        userId: String,
        mSendUri: Uri,
        sendCallback: RongIMClient.SendImageMessageWithUploadListenerCallback
    ) {
        val img: ImageMessage = with(ImageMessage()) {
            this.thumUri = mSendUri
            this.localUri = mSendUri
            this.setIsFull(true)
            this
        }
        img.userInfo = RongManager.instance.getCurrentUser()
        // 添加时间戳
        img.extra = MessageHelper.timestampString()
        RongManager.instance.sendImageMessageTo(userId, img, sendCallback)
    }

    fun sendSmartText(
        userId: String,
        text: String
    ) {
        // Spaces and hyphens are removed only for the check, so "12 3" and "1-2-3" both become
        // "123" and match. The text actually sent or stored is always the unmodified original.
        val str = text.replace(" ", "").replace("-", "")
        // Matching means at least three consecutive digits anywhere in the stripped text. Such
        // texts go only into local history through sendTextMessage, while all others are sent to
        // the peer.
        if (digitPattern.matches(str)) {
            // 文字中包含连续3位或以上的数字时
            sendTextMessage(userId, text)
            return
        }
        val sendMessage: TextMessage = with(TextMessage.obtain(text)) {
            this.userInfo = RongManager.instance.getCurrentUser()
            this
        }
        // 添加时间戳
        sendMessage.extra = MessageHelper.timestampString()
        // The raw text is passed as the third argument, where the other send helpers pass a tag
        // string.
        RongManager.instance.sendMessageToUser(
            userId.toString(), sendMessage,
            text
        )
    }

    /**
     * addTag is forwarded unchanged, so the caller decides whether the tag_video_call string is
     * applied.
     */
    fun sendVideoCallMessage(
        userId: String,
        callStatus: Int,
        duration: String,
        addTag: Boolean
    ) {
        val videoCallStatusMessage = VideoCallStatusMessage()
        videoCallStatusMessage.callStatus = callStatus
        videoCallStatusMessage.duration = duration
        videoCallStatusMessage.userInfo = RongManager.instance.getCurrentUser()
        RongManager.instance.sendMessageToUserWithDelete(
            userId.toString(),
            videoCallStatusMessage,
            BaseApp.getApplication().getString(StringResources.tag_video_call),
            addTag
        )
    }

    /**
     * The duration is passed through as given, in whatever unit the caller uses. Unlike the text
     * and image helpers, no timestamp extra is set.
     */
    fun sendVoiceMessage(
        userId: String,
        voiceFile: File,
        duration: Int
    ) {
        val sendVoice: MessageContent = with(
            VoiceMessage.obtain(
                Uri.fromFile(voiceFile),
                duration
            )
        ) {
            this.userInfo = RongManager.instance.getCurrentUser()
            this
        }

        RongManager.instance.sendMessageToUser(
            userId.toString(),
            sendVoice,
            BaseApp.getApplication().getString(StringResources.tag_voice)
        )
    }

    /**
     * Completes the profile fetch started in handleReceivedMessage. A success is stored in
     * UserInfoStore; a failure is only logged, so the next message from that user triggers another
     * fetch.
     */
    class UserInfoCallback :
        LoginAwareCallback<SimpleUserInfo>() {
        override fun onFinish() {}

        override fun onSuccess(response: SimpleUserInfo) {
            Logger.log("用户信息  $response")
            UserInfoStore.saveSimpleUser(response)
        }

        override fun onFailure(
            call: Call<BaseResponse<SimpleUserInfo>>,
            t: Throwable
        ) {
            Logger.log(t.toString())
        }

    }

    /**
     * Compares every fetched message with the recall's context, using the recall's messageType: 0
     * compares text content, 3 the image remote uri path, 4 the video link, 5 the voice uri path.
     * The codes 3, 4 and 5 line up with the feedback answer types. Any other type matches nothing.
     */
    class RecallHistoryCallback(recallMessage: RecallMessage) :
        RongIMClient.ResultCallback<List<Message>>() {

        private val recallMessage: RecallMessage
        override fun onSuccess(messages: List<Message>?) {
            if (messages == null) return
            // Every match gets a tip and is deleted, so two identical texts in the batch are both
            // replaced.
            for (message in messages) {
                val content = message.content
                when (recallMessage.messageType) {
                    0 -> {
                        if (content is TextMessage
                            && recallMessage.context == content.content
                        ) {
                            showRecallTip(message)
                        }
                    }
                    3 -> {
                        if (content is ImageMessage && recallMessage.context == content.remoteUri.path) {
                            showRecallTip(message)
                        }
                    }
                    4 -> {
                        if (content is VideoMessage && recallMessage.context == content.link) {
                            showRecallTip(message)
                        }
                    }
                    5 -> {
                        if (content is VoiceMessage && recallMessage.context == content.uri.path) {
                            showRecallTip(message)
                        }
                    }
                }
            }
        }

        /**
         * Errors are ignored, so a failed query leaves the recalled message in place with no tip.
         */
        override fun onError(e: RongIMClient.ErrorCode?) {}

        init {
            this.recallMessage = recallMessage
        }
    }

    /**
     * Both parameters are unused. The only effect is calling onInit on the uploader if the
     * ServiceLocator provides one.
     */
    fun refreshVipState(application: Context?, uid: String?) {
        val uploader = ServiceLocator.instance.uploader
        uploader?.onInit()
    }
}
