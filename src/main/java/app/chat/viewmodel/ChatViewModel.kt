/*
 * Backs a chat screen with a single peer identified by peerUid, which must be set before the
 * checks and actions run, because they read it. Message history and the Aliyun key are loaded
 * through ConversationRepository into the LiveData grouped in LiveDataHolder, while one-shot
 * EventLiveData values tell the screen to start the recharge, VIP, feedback or send flows.
 * ChatSettings holds binding-observable input state, and ChatActions exposes lambdas for binding
 * that run the VIP check before the balance check. Gift sending stores and broadcasts the new
 * diamond balance once the server confirms it.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.chat.librarygift.data.model.GiftModel
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.base.data.model.SendGiftResult
import com.galretra.live.bean.AliyunKey
import app.common.KvStore
import app.common.net.BaseResponse
import app.chat.message.MessageHelper
import app.network.ApiException
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.dialog.AnalyticsReporter
import app.dialog.FeedTab
import app.message.repository.ConversationRepository
import app.remote.AdRemoteRepository
import app.ui.base.BaseViewModel
import app.common.JsonUtils
import app.im.rongyun.StringResources
import app.diamonds.BR as BindingIds
import app.livedata.EventLiveData
import com.orhanobut.logger.Logger
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import retrofit2.Call

class ChatViewModel : BaseViewModel() {

    var peerUid = 0

    /**
     * Groups the screen's outputs; every Int event is set to 1 in this class, so only the firing
     * of an event is used here.
     */
    inner class LiveDataHolder {
        private val errorText by lazy { MutableLiveData<String>() }
        val messageList by lazy { MutableLiveData<List<Message>>() }
        val aliyunKey by lazy { MutableLiveData<AliyunKey>() }
        val rechargeEvent by lazy { EventLiveData<Int>() }
        val vipRequiredEvent by lazy { EventLiveData<Int>() }
        val insufficientEvent by lazy { EventLiveData<Int>() }
        val feedbackEvent by lazy { EventLiveData<Int>() }
        val sendEvent by lazy { EventLiveData<Int>() }
        val giftEvent by lazy { EventLiveData<GiftModel>() }
    }

    val liveDataHolder by lazy { LiveDataHolder() }
    val repository by lazy { ConversationRepository() }

    inner class ChatSettings : androidx.databinding.BaseObservable() {

        var hasInput: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BindingIds.hasInput)
            }

        var voiceMode: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BindingIds.voiceMode)
            }

        var inputText: String = ""
            set(value) {
                field = value
                // Keeps hasInput in step with the text, so clearing inputText to "" also turns
                // hasInput off and fires both notifications.
                hasInput = value.isNotEmpty()
                notifyPropertyChanged(BindingIds.inputText)
            }

        var emojiVisible: Boolean = true
            set(value) {
                field = value
                notifyPropertyChanged(BindingIds.emojiVisible)
            }
    }

    val settings by lazy { ChatSettings() }

    fun fetchAliyunKey() {
        // the first parameter keeps its default value
        repository.loadAliyunKey(aliyunKey = liveDataHolder.aliyunKey)
    }

    /**
     * Fetches messages for targetId through the repository, passing count through, and publishes
     * them in the reverse of the order received.
     */
    fun loadMessages(targetId: String, count: Int) {
        repository.loadMessages(targetId, count, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                // The message is null when errorCode is null, and that null is posted to
                // stringEvent as it is.
                stringEvent.value = errorCode?.message
            }

            override fun onSuccess(list: List<Message>?) {
                Logger.i("获取的消息 " + list?.size)
                // A null or empty result leaves messageList at its previous value instead of
                // clearing it.
                if (list.isNullOrEmpty()) return
                for (message in list) {
                    Logger.i("获取的消息 " + message.toString())
                }
                liveDataHolder.messageList.value = list.reversed()
            }
        })
    }

    /**
     * Returns whether a message may be sent, and fires feedbackEvent or insufficientEvent when it
     * may not. Peer uid 10000 always passes without reading any stored state.
     */
    fun canSendMessage(): Boolean {
        if (peerUid == 10000) return true

        val balance = UserInfoStore.getCurrentUser()?.balances
        // A user whose balances show a totalInpour of 0 is judged only by the feedback counter; a
        // missing user or balances object skips this branch and goes on to the charge check.
        if (balance != null && balance.totalInpour == 0L) {
            val feedbackCount = KvStore.getInt(KvStore.getUserScopedKey("SP_IS_IN_FEED_BACK"))
            // Five or more stored feedback counts block sending; for example, a count of 4 still
            // returns true.
            if (feedbackCount >= 5) {
                liveDataHolder.feedbackEvent.value = 1
                return false
            }
            return true
        }

        // The count is only read here, so the next message counts as the stored value plus one.
        // The count key is scoped to the user, while the charge key is shared by all users.
        val messageCount = KvStore.getLong(KvStore.getUserScopedKey("sp_send_message_count")) + 1
        val chargePerMessage = KvStore.getInt("sp_send_message_charge")

        if (!UserInfoStore.isVip()) {
            // VIP users skip this test. The required balance grows with the count: a stored count
            // of 2 and a charge of 10 give 3 * 10 = 30, so a balance of 25 fires insufficientEvent
            // and shows the per-message charge.
            if (UserInfoStore.getDiamondBalance() < (messageCount * chargePerMessage)) {
                liveDataHolder.insufficientEvent.value = 1
                stringEvent.value = BaseApp.instance.getString(StringResources.message_send_balance_insufficient, chargePerMessage.toString())
                return false
            }
        }

        return true
    }

    /**
     * Uses the same never-deposited test as canSendMessage, but blocks without consulting the
     * feedback counter.
     */
    fun checkDepositRequired(): Boolean {
        val balance = UserInfoStore.getCurrentUser()?.balances
        if (balance != null && balance.totalInpour == 0L) {
            liveDataHolder.feedbackEvent.value = 1
            return false
        }
        return true
    }

    /**
     * Only non-VIP users messaging a peer other than 10000 are stopped.
     */
    fun checkVipRequired(): Boolean {
        if (peerUid != 10000 && !UserInfoStore.isVip()) {
            liveDataHolder.vipRequiredEvent.value = 1
            return false
        }
        return true
    }

    /**
     * A null uid is sent as 0. Only an empty successful response posts the success string id, and
     * postValue works from any thread.
     */
    fun reportUser(uid: Int?) {
        val remote = AdRemoteRepository()
        remote.postUserEvent(uid ?: 0, "4", 103, object : LoginAwareCallback<String>() {
            override fun onFinish() {}

            override fun onEmptySuccess() {
                intState.postValue(StringResources.base_dialog_report_succeed)
            }

            override fun onSuccess(data: String) {}
        })
    }

    /**
     * gift.uid and gift.quantity go to the server; gift is then changed and reused as the outgoing
     * chat message and the event payload.
     */
    fun sendGift(gift: GiftModel, uid: Int) {
        repository.sendGift(gift.uid, gift.quantity, uid, object : LoginAwareCallback<SendGiftResult>() {
            override fun onSuccess(data: SendGiftResult) {
                // Copies the result's uid into gift.gid before the message is built from gift, so
                // the message carries it.
                gift.gid = data.uid
                MessageHelper.sendGiftMessage(uid.toString(), gift)
                // Broadcasts the new deposit as a Long on the upData_balance bus and then stores
                // it, so listeners and UserInfoStore get the same value.
                LiveEventBus.get("upData_balance", Long::class.java).post(data.deposit)
                liveDataHolder.giftEvent.value = gift
                UserInfoStore.updateDiamonds(data.deposit)
            }

            override fun onFailure(call: Call<BaseResponse<SendGiftResult>>, t: Throwable) {
                // Base handling runs first. An ApiException with code 8 also fires
                // insufficientEvent, while other failures fire nothing here.
                super.onFailure(call, t)
                if (t is ApiException && t.code == 8) {
                    liveDataHolder.insufficientEvent.value = 1
                }
            }

            override fun onFinish() {}
        })
    }

    inner class ChatActions {
        /**
         * && short-circuits, so canSendMessage and its events run only after checkVipRequired
         * passes, and sendEvent fires only when both checks pass.
         */
        val sendAction: () -> Unit = {
            if (checkVipRequired() && canSendMessage()) {
                liveDataHolder.sendEvent.value = 1
            }
        }

        /**
         * Opens the video call route for peerUid with isCall set to 1 and a JSON RobotInfoModel
         * tagged with the MESSAGE tab name, then reports the call to analytics.
         */
        val callAction: () -> Unit = {
            ARouter.getInstance().build("/video/call")
                .withInt("callUid", peerUid)
                .withInt("isCall", 1)
                .withString("base_robot_point", JsonUtils.toJson(RobotInfoModel(peerUid, FeedTab.MESSAGE.name)))
                .navigation()
            AnalyticsReporter.reportVideoCall(BaseApp.instance, "4")
        }

        val rechargeAction: () -> Unit = {
            liveDataHolder.rechargeEvent.value = 1
        }
    }

    val actions by lazy { ChatActions() }
}
