/*
 * Supplies a conversation list screen: refreshConversations hands the list LiveData and the unread
 * event to ConversationRepository, and two lambdas turn a tapped item into navigation to the chat
 * page or to the user's profile.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.base.BaseApp
import com.galretra.live.modulemessage.data.model.MessageConversationItemModel
import app.dialog.AnalyticsReporter
import app.message.repository.ConversationRepository
import app.ui.base.BaseViewModel
import app.livedata.EventLiveData
import app.log.Logger

/**
 * 会话列表 ViewModel
 */
class ConversationListViewModel : BaseViewModel() {

    private val repository by lazy { ConversationRepository() }

    val conversationList by lazy { MutableLiveData<List<MessageConversationItemModel>>() }
    val unreadEvent by lazy { EventLiveData<Int>() }

    /** 打开聊天页面 */
    val openChatAction: (MessageConversationItemModel) -> Unit = {
        Logger.f(it.toString())
        ARouter.getInstance().build("/message/messageChat")
            .withInt("uid", it.uid)
            .withString("MESSAGE_NICK_NAME", it.nickname)
            .navigation()
    }

    /** 打开用户资料 */
    val openProfileAction: (MessageConversationItemModel) -> Unit = {
        if (it.uid != 10000 && it.uid != 9999) {
            // Profile navigation and its analytics report happen only for uids other than 10000
            // and 9999; taps on those two do nothing.
            ARouter.getInstance().build("/details/details")
                .withInt("base_uid", it.uid)
                .withString("key_user_small_photo", it.portrait)
                .navigation()
            AnalyticsReporter.reportInformation(BaseApp.instance, "4")
        }
    }

    /**
     * Passes the same lazily created LiveData instances on every call, so whatever the repository
     * posts lands in what the screen already observes.
     */
    fun refreshConversations() {
        repository.loadConversations(conversationList, unreadEvent)
    }
}
