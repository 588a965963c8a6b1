/*
 * Wraps the RongIMClient SDK for one-to-one chat: setting up the client, connecting, sending and
 * inserting messages, and managing conversations. Callers share a single instance. initRongYun
 * registers the custom content types and the receive listener. connectRongYun then connects with
 * the token saved in KvStore and stores the current UserInfo, which prefixWithSenderName uses for
 * push text. User ids become SDK target ids by adding a fixed prefix, and the id "10000" is routed
 * to the SYSTEM conversation type. Results mostly leave as LiveEventBus posts, and the connection
 * listener reconnects, fetches a new token or forces a logout depending on the status.
 */
package app.chat.message

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.callback.LoginAwareCallback
import app.common.KvStore
import app.im.rongyun.StringResources
import app.log.Logger
import app.manager.ServiceLocator
import app.message.repository.ConversationRepository
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.RCToken
import com.galretra.live.modulemessage.rongyun.messageModel.CallVideoMessage
import com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage
import com.galretra.live.modulemessage.rongyun.messageModel.LocalMessage
import com.galretra.live.modulemessage.rongyun.messageModel.QuestionMessage
import com.galretra.live.modulemessage.rongyun.messageModel.RecallMessage
import com.galretra.live.modulemessage.rongyun.messageModel.RobotChatEndMessage
import com.galretra.live.modulemessage.rongyun.messageModel.SystemMessage
import com.galretra.live.modulemessage.rongyun.messageModel.SystemVoiceMessage
import com.galretra.live.modulemessage.rongyun.messageModel.TipsMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoCallStatusMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoMessage
import io.rong.imlib.IRongCallback
import io.rong.imlib.MessageTag
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

/**
 * 融云管理类
 */
class RongManager private constructor() {

    fun sendTypingStatus(userId: String) {
        // Sends the typing indicator to the prefixed target, naming TextMessage's MessageTag value
        // as the content type being typed; if TextMessage carries no MessageTag annotation, null
        // is passed instead.
        RongIMClient.getInstance().sendTypingStatus(getConversationType(userId), toRongUserId(userId), TextMessage::class.java.getAnnotation(MessageTag::class.java)?.value)
    }

    fun setCurrentUser(user: UserInfo?) {
        // The value lives in the companion object, so every caller shares it; connectRongYun sets
        // it after a successful connect, and prefixWithSenderName reads its name.
        currentUser = user
    }

    fun getCurrentUser(): UserInfo? {
        return currentUser
    }

    /**
     * 注册连接状态监听
     */
    fun registerConnectionListener() {
        // Installs the single ConnectionStateListener object, whose branches can call
        // connectRongYun, fetchToken or logout2 on the shared instance.
        RongIMClient.setConnectionStatusListener(ConnectionStateListener)
    }

    fun initServerInfo(cloudCode: String?, appKey: String?) {
        // Both values must be non-empty; otherwise the call only logs, and the SDK server setting
        // is left untouched.
        if (TextUtils.isEmpty(cloudCode) || TextUtils.isEmpty(appKey)) {
            Logger.f("rongYun 错误")
            return
        }
        RongIMClient.setServerInfo(cloudCode, appKey)
    }

    fun setTypingStatusListener(listener: RongIMClient.TypingStatusListener?) {
        RongIMClient.setTypingStatusListener(listener)
    }

    private fun cleanHistory(mTargetId: String) {
        var mConversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE
        // Removes the messages in the PRIVATE conversation with the given target up to the current
        // time; mTargetId is used unprefixed, exactly as removeConversation2 passes it.
        RongIMClient.getInstance().cleanHistoryMessages(mConversationType, mTargetId, System.currentTimeMillis(), false, object : RongIMClient.OperationCallback() {
            override fun onSuccess() {
                Logger.d("deleteMessage", "删除成功  $mTargetId  当前时间戳之前的消息 ${System.currentTimeMillis()}")
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                Logger.d("deleteMessage", "删除失败" + errorCode?.message)
            }
        })
    }

    /**
     * 清空未读状态
     */
    fun clearUnreadStatus(toUserId: String) {
        // Marks the prefixed conversation as read and, on success, posts the SDK's Boolean result
        // under "message_clear_status", the same key removeConversation2 posts to; failures are
        // only logged.
        RongIMClient.getInstance().clearMessagesUnreadStatus(getConversationType(toUserId), toRongUserId(toUserId), object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(aBoolean: Boolean?) {
                Logger.f("清空成功  $toUserId     $aBoolean")
                LiveEventBus.get<Any>("message_clear_status").post(aBoolean)
            }

            override fun onError(e: RongIMClient.ErrorCode?) {
                Logger.f("清空失败  $toUserId     ${e?.message}")
            }
        })
    }

    companion object {
        @JvmField
        val instance = RongManager()

        /**
         * 当前用户信息
         */
        private var currentUser: UserInfo? = null

        fun getInstance(): RongManager {
            return instance
        }

        /**
         * 消息接受者
         */
        val messageReceiveListener: RongIMClient.OnReceiveMessageListener = ReceiveMessageListener


        /**
         * Receive listener handed to the SDK in initRongYun; each incoming message goes to
         * MessageHelper.handleReceivedMessage with the application context, and that Boolean is
         * returned to the SDK unchanged.
         */
        private object ReceiveMessageListener : RongIMClient.OnReceiveMessageListener {
            override fun onReceived(message: Message, i: Int): Boolean {
                Logger.d("onMessageInstantReceive", "msgtype:" + message.messageId)
                return MessageHelper.handleReceivedMessage(message, BaseApp.getApplication())
            }
        }

        private object ConnectionStateListener : RongIMClient.ConnectionStatusListener {
            /**
             * Reacts to each connection change. UNCONNECTED and NETWORK_UNAVAILABLE call
             * connectRongYun again at once, TOKEN_INCORRECT fetches a new token first, and being
             * kicked by another client or blocked ends the session. Other statuses and null are
             * only logged.
             */
            override fun onChanged(connectionStatus: RongIMClient.ConnectionStatusListener.ConnectionStatus?) {
                if (connectionStatus != null) {
                    when (connectionStatus) {
                        RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED   //连接成功。
                        -> Logger.d("zz  %s", "RongIMClient连接成功'")
                        RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED   //断开连接。
                        -> {
                            Logger.d("zz  %s", "RongIMClient断开连接'")
                            getInstance().connectRongYun()
                        }
                        RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING   //连接中。
                        -> Logger.d("zz  %s", "RongIMClient正在连接'")
                        RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE   //网络不可用。
                        -> {
                            Logger.d("zz  %s", "RongIMClient网络不可用")
                            getInstance().connectRongYun()
                        }
                        RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT   // 用户账户在其他设备登录，本机会被踢掉线
                        , RongIMClient.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED       //用户已被封禁
                        ->
                            run {
                                // Stops the recorder and the sender when ServiceLocator holds them
                                // (the ?. calls skip nulls), logs out of the SDK, then routes to
                                // "/login/login" through ARouter.
                                ServiceLocator.instance.recorder?.onCancel()
                                ServiceLocator.instance.sender?.disconnect()
                                getInstance().logout2()
                                ARouter.getInstance().build("/login/login").navigation()
                            }
                        RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT -> {
                            Logger.d("zz  %s", "RongIMClient重连'")
                            // Token错误时获取新的Token
                            getInstance().fetchToken()
                        }

                        else -> {
                            Logger.d("zz  %s", "RongIMClient断开连接'")
                        }
                    }
                } else {
                    Logger.d("zz  %s", "RongIMClient断开连接'")
                }
            }

        }
    }


    /**
     * 初始化融云
     *
     * @param context 上下文
     */
    fun initRongYun(context: Context, token: String) {
        Logger.f("融云初始化")
        // Initialises the SDK with the given context and string, then registers the 13 content
        // classes below so the SDK can build them from received messages, and finally installs the
        // receive listener; the connection listener is set separately by
        // registerConnectionListener.
        RongIMClient.init(context, token)
        //注册消息类型
        val list = mutableListOf<Class<out MessageContent>>()
        list.add(VideoMessage::class.java)
        list.add(GiftMessage::class.java)
        list.add(ImageMessage::class.java)
        list.add(TipsMessage::class.java)
        list.add(SystemMessage::class.java)
        list.add(VoiceMessage::class.java)
        list.add(SystemVoiceMessage::class.java)
        list.add(LocalMessage::class.java)
        list.add(CallVideoMessage::class.java)
        list.add(RobotChatEndMessage::class.java)
        list.add(RecallMessage::class.java)
        list.add(VideoCallStatusMessage::class.java)
        list.add(QuestionMessage::class.java)
        RongIMClient.registerMessageType(
            list
        )
        RongIMClient.setOnReceiveMessageListener(messageReceiveListener)
    }

    /**
     * 连接融云
     */
    fun connectRongYun() {
        // Token, user id, nickname and portrait are each read once from KvStore here, so onSuccess
        // builds the UserInfo from the values present when the connect began, not when it
        // finished.
        val token = KvStore.getString("sp_rongyun_token")
        Logger.d("zz  链接融云服务器${token}")
        val id = KvStore.getInt("my_user_id").toString()
        val nickName = KvStore.getString("nick_name")
        val portrait = KvStore.getString("portrait")
        RongIMClient.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onDatabaseOpened(databaseOpenStatus: RongIMClient.DatabaseOpenStatus?) {
                Logger.d("zz", "connect onError = ${databaseOpenStatus}融云数据库状态")
            }

            override fun onSuccess(userId: String) {
                Logger.d("zz", "connect onTokenIncorrect连接融云成功'")
                // For a stored id of 42 the UserInfo id becomes "gl-al42"; because the user is set
                // before the "rongyun_login_success" post, listeners of that event already see the
                // current user.
                val user = UserInfo(toRongUserId(id), nickName, Uri.parse(portrait))
                setCurrentUser(user)
                LiveEventBus.get<Any>("rongyun_login_success").post(0)
            }

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {
                Logger.d("zz  connect onError = ${errorCode}连接融云失败")
                if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                } else if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT)) {
                }
            }
        })
    }

    /**
     * 会话类型
     *
     */
    private fun getConversationType(toUserId: String): Conversation.ConversationType {
        // Only the exact string "10000" maps to SYSTEM; every other id, including "010000", is
        // PRIVATE.
        return if (toUserId == 10000.toString()) {
            Conversation.ConversationType.SYSTEM
        } else {
            Conversation.ConversationType.PRIVATE
        }
    }

    /**
     * 添加前缀
     */
    fun toRongUserId(userId: String): String {
        // Adds the fixed prefix without any check, so calling it twice doubles the prefix: "42"
        // gives "gl-al42", then "gl-algl-al42".
        return "gl-al" + userId
    }

    /**
     * 去掉前缀
     */
    fun extractUserId(rongUserId: String): String {
        // Drops the first five characters whenever the id contains a dash and is longer than five,
        // without checking that those five are the prefix. "gl-al42" gives "42", while "gl-al"
        // (length 5) and "user42" (no dash) both give an empty string.
        return if (rongUserId.contains("-") && rongUserId.length > 5) {
            rongUserId.substring(5)
        } else {
            ""
        }
    }


    fun getHistoryMessages2(targetId: String, count: Int, type: Int, callback: RongIMClient.ResultCallback<List<Message>>) {
        // The target id is prefixed, and the conversation type is chosen from the unprefixed id;
        // count and type pass straight to the SDK, and the caller's callback receives the result
        // directly.
        val mConversationType: Conversation.ConversationType = getConversationType(targetId)
        val rongId = toRongUserId(targetId)
        RongIMClient.getInstance().getHistoryMessages(mConversationType, rongId, count, type, callback)
    }

    /**
     * 插入向前插入消息(来的消息)
     */
    fun insertIncomingMessage2(toUser: String, messageContent: MessageContent, receivedStatus: Int, extra: Long) {

        // Self-addressed inserts are refused. The unprefixed target is compared as a string with
        // the stored user id, so "42" matches a stored 42 but "gl-al42" would not.
        if (toUser == KvStore.getInt("my_user_id").toString()) {
            Logger.f("不能给自己发消息")
            return
        }
        val type = getConversationType(toUser)
        // The prefixed id is the conversation target, while the unprefixed toUser is given as the
        // sender; receivedStatus is wrapped in Message.ReceivedStatus exactly as given.
        RongIMClient.getInstance().insertIncomingMessage(type, toRongUserId(toUser), toUser, Message.ReceivedStatus(receivedStatus), messageContent, extra, object : RongIMClient.ResultCallback<Message>() {
            override fun onSuccess(message: Message?) {
                // A message in the SYSTEM conversation (target "10000") posts to
                // "feed_back_message_insert_success" and any other to "message_insert_success"; a
                // null message takes the second key, because comparing null with the SYSTEM value
                // is false.
                val eventKey = if (message?.conversationType?.value == Conversation.ConversationType.SYSTEM.value) {
                    "feed_back_message_insert_success"
                } else {
                    "message_insert_success"
                }
                LiveEventBus.get<Any>(eventKey).post(message)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                //失败
            }
        })
    }

    /**
     * 插入向前插入消息(来的消息)
     */
    fun insertReceivedMessage(toUser: String, messageContent: MessageContent, extra: Long) {
        // Passes a fixed receivedStatus of 1 to insertIncomingMessage2, so the self check and
        // event routing there apply.
        insertIncomingMessage2(toUser, messageContent, 1, extra)
    }

    /**
     * 插入向后插入消息(发出去的消息)
     */
    fun insertOutgoingMessage2(toUser: String, messageContent: MessageContent, extra: Long) {

        if (toUser == KvStore.getInt("my_user_id").toString()) {
            Logger.f("不能给自己发消息")
            return
        }

        val type = getConversationType(toUser)
        // Stored locally with SentStatus.SENT, with nothing sent over the network; the event key
        // is picked the same way as for incoming inserts.
        RongIMClient.getInstance().insertOutgoingMessage(type, toRongUserId(toUser), Message.SentStatus.SENT, messageContent, extra, object : RongIMClient.ResultCallback<Message>() {
            override fun onSuccess(message: Message?) {
                val eventKey = if (message?.conversationType?.value == Conversation.ConversationType.SYSTEM.value) {
                    "feed_back_message_insert_success"
                } else {
                    "message_insert_success"
                }
                LiveEventBus.get<Any>(eventKey).post(message)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                //失败
            }
        })
    }

    fun logout2() {
        RongIMClient.getInstance().logout()
    }

    private fun fetchToken() {
        // Each call creates a new ConversationRepository. The token is written to
        // "sp_rongyun_token" before connectRongYun runs, because connectRongYun reads that same
        // key; on error nothing is retried.
        ConversationRepository().loadRongToken(object : LoginAwareCallback<RCToken>() {
            override fun onSuccess(result: RCToken) {
                val token = result.token
                KvStore.putString("sp_rongyun_token", token)
                getInstance().connectRongYun()
            }

            override fun onError() {

            }
        })
    }


    fun getConversationList2(callback: RongIMClient.ResultCallback<List<Conversation>>) {
        // Only PRIVATE conversations are requested, so the SYSTEM conversation with "10000" is not
        // listed; getUnreadCount2 uses the same filter.
        RongIMClient.getInstance().getConversationList(callback, Conversation.ConversationType.PRIVATE)
    }

    /**
     * 删除消息
     */

    fun deleteMessages(mMessages: IntArray) {
        // The ids are local message ids such as Message.messageId; the result is only logged, and
        // no event is posted.
        RongIMClient.getInstance().deleteMessages(mMessages, object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(aBoolean: Boolean?) {
                Logger.d("deleteMessage", "删除成功     $aBoolean")
            }

            override fun onError(e: RongIMClient.ErrorCode?) {
                Logger.d("deleteMessage", "删除失败${e?.message}")
            }
        })
    }

    fun removeConversation2(targetId: String) {
        // targetId goes to the SDK unchanged, unlike the prefixed ids used elsewhere here, and the
        // type is always PRIVATE. The history clear below starts right after the remove request,
        // without waiting for its callback.
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(p0: Boolean?) {
                Logger.d("deleteMessage", "删除成功     $p0")
                LiveEventBus.get<Any>("message_clear_status").post(p0)
            }

            override fun onError(p0: RongIMClient.ErrorCode?) {
                Logger.d("deleteMessage", "删除失败${p0?.message}")
            }
        })

        cleanHistory(targetId)
    }

    fun getUnreadCount2(callback: RongIMClient.ResultCallback<Int>) {
        RongIMClient.getInstance().getUnreadCount(callback, Conversation.ConversationType.PRIVATE)
    }

    /**
     * 发送图片消息
     */
    fun sendImageMessage(message: Message, callback: RongIMClient.SendImageMessageWithUploadListenerCallback) {
        // Push text is the tag_picture string with the sender prefix; the message must already
        // carry its target and type, as sendImageMessageTo builds it.
        val pushData = BaseApp.getApplication().getString(StringResources.tag_picture)
        RongIMClient.getInstance().sendImageMessage(message, prefixWithSenderName(pushData), null, callback)
    }

    /**
     * 消息前缀，发送者名字
     */
    private fun prefixWithSenderName(message: String): String {
        // Reads the shared currentUser: with the name "Ann" and the text "hi" the result is
        // "Ann:hi", and before any user is set the string template writes "null:hi".
        return "${currentUser?.name}:$message"
    }

    fun sendMessage(message: Message, pushContent: String) {
        sendMessageWithDelete(message, pushContent, false)
    }

    fun sendMessageWithDelete(message: Message, pushContent: String, isDelete: Boolean) {
        // When isDelete is true the message is still sent, but its local copy is deleted as soon
        // as onAttached reports it stored. The success and error events are then not posted, so
        // listeners never see that message.
        RongIMClient.getInstance().sendMessage(message, prefixWithSenderName(pushContent), null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {
                //消息本地数据库存储成功的回调
                Logger.d("rongconnect", "消息保存成功  $message")
                if (isDelete) {
                    Logger.f("rongconnect 消息删除     " + message.messageId)
                    deleteMessages(intArrayOf(message.messageId))
                }
            }

            override fun onSuccess(message: Message) {
                //消息通过网络发送成功的回调
                Logger.d("rongconnect", "消息发送成功     $message")
                if (!isDelete) {
                    LiveEventBus.get<Any>("message_send_success").post(message)
                }
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                //消息发送失败的回调
                Logger.d("rongconnect", "消息发送失败${errorCode}")
                if (!isDelete) {
                    LiveEventBus.get<Any>("message_send_error").post(message)
                }
            }
        })
    }

    fun sendImageMessageTo(userId: String, content: MessageContent, callback: RongIMClient.SendImageMessageWithUploadListenerCallback) {
        // Uses the same self-message check as the inserts; the Message is then built with the
        // prefixed target and the type chosen from the unprefixed id.
        if (userId == KvStore.getInt("my_user_id").toString()) {
            Logger.f("不能给自己发消息")
            return
        }
        val conversationType = getConversationType(userId)
        val message = Message.obtain(toRongUserId(userId), conversationType, content)
        sendImageMessage(message, callback)
    }

    fun sendMessageToUser(userId: String, content: MessageContent, pushContent1: String) {
        sendMessageToUserWithDelete(userId, content, pushContent1, false)
    }

    fun sendMessageToUserWithDelete(userId: String, content: MessageContent, pushContent1: String, isDelete: Boolean) {
        // Refuses self-addressed messages, then builds a Message with the prefixed target and
        // hands it on; pushContent1 gets the sender-name prefix inside sendMessageWithDelete.
        if (userId == KvStore.getInt("my_user_id").toString()) {
            Logger.f("不能给自己发消息")
            return
        }
        val conversationType = getConversationType(userId)
        val message = Message.obtain(toRongUserId(userId), conversationType, content)
        sendMessageWithDelete(message, pushContent1, isDelete)
    }

}
