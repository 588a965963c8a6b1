/*
 * Wraps the IM client and the HTTP services that the message screens use. Conversation and history
 * calls go through RongManager. Token, user-info, gift and key requests are enqueued on services
 * from NetworkClient, with the caller's callback. Conversation results flow through
 * ConversationListCallback, which turns each conversation into a list row, pins the two system
 * accounts to the top and fills other names from the local user store. It then posts the rows and
 * an unread signal to the caller's LiveData. Opening a history page also clears that target's
 * unread status.
 */
package app.message.repository

import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.dialog.launchOnMain
import app.remote.api.AppApi
import app.data.store.UserInfoStore
import app.util.ListUtils
import app.util.toastContextRes
import app.im.rongyun.StringResources
import app.chat.message.RongManager
import app.message.api2.FollowApi
import app.chat.voice.MessageSummaryHelper
import app.network.NetworkClient
import app.common.KvStore
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.RCToken
import com.galretra.live.base.data.model.SendGiftResult
import com.galretra.live.base.data.model.SimpleUserInfo
import com.galretra.live.bean.AliyunKey
import com.galretra.live.modulemessage.data.model.MessageConversationItemModel
import com.orhanobut.logger.Logger
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ConversationRepository {

    /**
     * Requests history for the target at the given position. It clears the target's unread status
     * straight after issuing the request rather than in the callback, so the clear does not wait
     * for the messages to arrive.
     */
    fun loadMessages(targetId: String, position: Int, callback: RongIMClient.ResultCallback<List<Message>>) {
        RongManager.instance.getHistoryMessages2(targetId, position, 10, callback)
        removeCache(targetId)
    }

    /**
     * 更新列表中已读状态
     */
    fun removeCache(targetId: String) {
        RongManager.instance.clearUnreadStatus(targetId)
    }

    /**
     * 对话列表
     */
    fun loadConversations(conversations: MutableLiveData<List<MessageConversationItemModel>>,
                          unreadCount: MutableLiveData<Int>) {
        RongManager.instance.getConversationList2(ConversationListCallback(conversations, unreadCount))
    }

    /**
     * 获取融云Token
     */
    fun loadRongToken(callback: LoginAwareCallback<RCToken>) {
        val nickName = KvStore.getString("nick_name")
        val portrait = KvStore.getString("portrait")
        // Nickname and portrait come from KvStore. If getService returns null, the safe calls skip
        // the request and the callback never runs.
        NetworkClient.instance.getService(FollowApi::class.java)?.getRongCloudToken(nickName, portrait)?.enqueue(callback)
    }

    /**
     * 获取用户信息
     */
    fun loadUserInfo(userId: Int, callback: LoginAwareCallback<SimpleUserInfo>) {
        NetworkClient.instance.getService(FollowApi::class.java)?.getChatUserInfo(userId)?.enqueue(callback)
    }

    /**
     * 发送礼物
     */
    fun sendGift(giftId: Int, count: Int, userId: Int, callback: LoginAwareCallback<SendGiftResult>) {
        // Unlike the token and user-info calls, a null service here throws at the !! instead of
        // being skipped.
        val api = NetworkClient.instance.getService(AppApi::class.java)!!
        api.sendGift(giftId, count, userId).enqueue(callback)
    }

    /**
     * 获取密钥
     */
    fun loadAliyunKey(key: String = "true", aliyunKey: MutableLiveData<AliyunKey>) {
        // The key argument defaults to the text "true". The result reaches the caller only through
        // the LiveData, and only on success.
        val api = NetworkClient.instance.getService(FollowApi::class.java)!!
        api.apply(key).enqueue(UserKeyCallback(aliyunKey))
    }


    /**
     * Posts the key with postValue, so it may be called off the main thread. Failures are left to
     * the LoginAwareCallback base.
     */
    class UserKeyCallback(private val aliyunKey: MutableLiveData<AliyunKey>) : LoginAwareCallback<AliyunKey>() {

        override fun onStart() {
        }

        override fun onSuccess(result: AliyunKey) {
            aliyunKey.postValue(result)
        }
    }

    class ConversationListCallback(private val conversations: MutableLiveData<List<MessageConversationItemModel>>,
                                   private val unreadCount: MutableLiveData<Int>)
        : RongIMClient.ResultCallback<List<Conversation>>() {

        /**
         * On error the list LiveData is left untouched. The unread LiveData still gets 1, as it
         * does after a successful load.
         */
        override fun onError(errorCode: RongIMClient.ErrorCode?) {
            Logger.i("错误： ${errorCode?.message}")
            BaseApp.getApplication().toastContextRes(StringResources.message_error)
            unreadCount.postValue(1)
        }

        override fun onSuccess(conversationList: List<Conversation>?) {
            launchOnMain {
                val repos = ArrayList<MessageConversationItemModel>()
                // A null or empty list is posted only over a list that was shown, so a removed last
                // conversation leaves the screen. Before that nothing is posted: the tab's empty state
                // reads the adapter's count at once, and a list already handed to its differ makes
                // the next ones diff in the background, after that read.
                if (ListUtils.isNotEmpty(conversationList)) {

                    val size = conversationList!!.size
                    for (i in 0 until size) {
                        val targetId = conversationList[i].targetId
                        // The user id is parsed from the target id, and it must be numeric text
                        // for toInt to succeed.
                        val userId = RongManager.instance.extractUserId(targetId).toInt()

                        val repo = MessageConversationItemModel()
                        repo.uid = userId
                        repo.unreadMessageCount = conversationList[i].unreadMessageCount
                        repo.sendTime = conversationList[i].sentTime
                        repo.targetId = conversationList[i].targetId
                        repo.latestMessageId = conversationList[i].latestMessageId
                        val summary = MessageSummaryHelper.getConversationSummary(conversationList[i].latestMessage)
                                ?: ""
                        repo.message = summary
                        // Ids 9999 and 10000 are inserted at index 0, so a later system row lands
                        // above an earlier one. For example, input [9999, 42, 10000] yields
                        // [10000, 9999, 42].
                        when {
                            userId == 9999 -> {
                                repo.isTop = true
                                repo.isValid = true
                                val nickname = BaseApp.getApplication().getString(StringResources.name_official)
                                repo.nickname = nickname
                                repos.add(0, repo)
                            }
                            userId == 10000 -> {
                                repo.isTop = true
                                repo.isValid = true
                                val nickname = BaseApp.getApplication().getString(StringResources.name_assistant)
                                repo.nickname = nickname
                                repos.add(0, repo)
                            }
                            else -> {
                                // Other users keep their input order. Their names and portraits
                                // come from the local store and become empty strings when the user
                                // is not cached.
                                val userInfo = UserInfoStore.findSimpleUser(userId)
                                val nickname = userInfo?.nickname ?: ""
                                repo.nickname = nickname
                                val portrait = userInfo?.portrait ?: ""
                                repo.portrait = portrait
                                repos.add(repo)
                            }
                        }

                        Logger.i(repo.toString())
                    }
                }
                if (repos.isNotEmpty() || !conversations.value.isNullOrEmpty()) conversations.postValue(repos)

                // Posted after every successful load, even when no list was posted.
                unreadCount.postValue(1)

            }
        }
    }
}
