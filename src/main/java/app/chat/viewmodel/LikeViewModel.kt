/*
 * Loads the liked-user list, adds to each entry a summary of its latest chat message, and then
 * posts the list to likeList. If loading fails, 1 is posted to countLiveData instead. Each item
 * starts its own history query, and the list is posted once every query has answered. A generation
 * number makes answers from an older load be ignored. ItemActions holds the row click handlers,
 * which open chat, the profile or a video call, or toggle the follow state, and each one reports
 * an analytics event.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.livedata.EventLiveData
import app.callback.LoginAwareCallback
import app.chat.message.RongManager
import app.chat.voice.MessageSummaryHelper
import app.dialog.AnalyticsReporter
import app.dialog.FeedTab
import app.message.repository.LikeRepository
import app.ui.base.BaseViewModel
import app.util.ListUtils
import app.common.JsonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.modulemessage.data.model.LikeItemModel
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class LikeViewModel : BaseViewModel(){

    val likeList:MutableLiveData<List<LikeItemModel>> by lazy {
        MutableLiveData()
    }

    val countLiveData:EventLiveData<Int> by lazy {
        EventLiveData<Int>()
    }

    val repository:LikeRepository by lazy { LikeRepository() }

    fun loadLikes(likeType: Int){
        repository.loadLikes(likeType,object :LoginAwareCallback<List<LikeItemModel>>(){

            override fun onError(){
                countLiveData.postValue(1)
            }

            override fun onSuccess(any: List<LikeItemModel>) {
                // The cast expects the repository to return a mutable list, because each item is
                // updated in place before the list is posted.
                queryLastMessages(any as MutableList<LikeItemModel>)
            }

        })
    }


    private var totalCount = 0
    private var completedCount = 0
    private var generation = 0

    // Posts the list once every item's last-message query has returned.
    private fun onFetchCompleted(any: MutableList<LikeItemModel>) {
        // Every callback passes the same list object, so the post carries all summaries written so
        // far; with totalCount 3, the third answer raises completedCount to 3 and posts.
        completedCount++
        if (completedCount >= totalCount) {
            likeList.postValue(any)
        }
    }

    fun queryLastMessages(any: MutableList<LikeItemModel>){
        totalCount = any.size
        completedCount = 0
        // Each load takes a new generation. If load A (3 items) is still running when load B (2
        // items) starts, A's answers carry gen 1 while generation is 2, so they cannot raise B's
        // count.
        val gen = ++generation
        // An empty list gets no callbacks, so it is posted at once or likeList would never update.
        if(totalCount <= 0){
            likeList.postValue(any)
        }else {
            for (likeItemModel in any) {
                // The conversation is keyed by the uid as a string, and at most one message is
                // requested.
                RongManager.getInstance().getHistoryMessages2(likeItemModel.uid.toString(), -1, 1,
                    object :RongIMClient.ResultCallback<List<Message>>(){
                        override fun onSuccess(p0: List<Message>?) {
                            // Only the first returned message is summarised; with no messages,
                            // lastMessageContent keeps its old value.
                            if (ListUtils.isNotEmpty(p0)){
                                likeItemModel.lastMessageContent = MessageSummaryHelper.getConversationSummary(p0!![0].content)
                            }
                            if (gen == generation) onFetchCompleted(any)
                        }

                        // A failed query still counts as done, so one error cannot stop the list
                        // from being posted; that item simply gets no new summary.
                        override fun onError(p0: RongIMClient.ErrorCode?) {
                            if (gen == generation) onFetchCompleted(any)
                        }
                    })
            }
        }

    }


    val itemActions by lazy {
        ItemActions()
    }

    inner class ItemActions{

        val chatAction: (LikeItemModel) ->Unit = {
            ARouter.getInstance().build("/message/messageChat").withInt("uid", it.uid)
                .withString("MESSAGE_NICK_NAME", it.nickname).navigation()
            AnalyticsReporter.reportTextChat("5");
        }
        val detailAction:(LikeItemModel) ->Unit = {
            ARouter.getInstance().build("/details/details")
                .withInt("base_uid", it.uid)
                .withString("key_user_small_photo", it.portrait).navigation()
            AnalyticsReporter.reportInformation(BaseApp.getContext(), "8");
        }

        /**
         * The call screen also gets the user's uid and the LIKE tab name, packed into a
         * RobotInfoModel and sent as JSON.
         */
        val callAction:(LikeItemModel)->Unit = {
            ARouter.getInstance().build("/video/call")
                .withInt("callUid", it.uid).withInt("isCall", 1)
                .withString(
                    "base_robot_point", JsonUtils.toJson(
                        RobotInfoModel(
                            it.uid.toInt(),
                            FeedTab.LIKE.name
                        )
                    )
                )
                .navigation()
            AnalyticsReporter
                .reportVideoCall(BaseApp.getContext(), "7")
        }

        /**
         * A followState of 1 or 3 is treated as followed and becomes 0 (state 3 reports "3" and
         * ends at 0); any other value becomes 1. The changed item is then posted on the event bus
         * and the new state is sent to the repository.
         */
        val followAction:(LikeItemModel)->Unit = {
            val state = it.followState
            if (state == 1 || state == 3) {
                AnalyticsReporter
                    .reportUnlike(BaseApp.getContext(), "3");
                it.followState = 0;
            } else {
                AnalyticsReporter
                    .reportUnlike(BaseApp.getContext(), "2");
                it.followState = 1;
            }
            LiveEventBus.get<Any>("upData_like_state").post(it)
            LiveEventBus.get<Any>("LIKE_TOUCH").post(3)
            repository.updateLikeState(it.followState,it.uid)
        }

    }


}
