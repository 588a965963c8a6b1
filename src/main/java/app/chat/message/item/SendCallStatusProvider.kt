/*
 * Renders an outgoing video-call record as a status line in the chat list. onBindViewHolder binds
 * the time stamp, send status and own portrait through ChatMessageViews. It then maps the
 * message's callStatus to one string resource by comparing it in turn with each
 * VideoCallStatusMessage.Status value. A tap on the status line calls callback.onRecordStart
 * whatever the content type.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.voice.ChatMessageViews
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.im.rongyun.StringResources
import com.galretra.live.modulemessage.rongyun.messageModel.VideoCallStatusMessage
import com.drakeet.multitype.ItemViewDelegate
import io.rong.imlib.model.Message

/**
 * The constructor takes targetId before conversationType, the reverse of the receive providers, so
 * callers must pass the arguments in this order.
 */
class SendCallStatusProvider(
    private var targetId: String,
    private var conversationType: Int,
    private var callback: ChatCallback
) : ItemViewDelegate<Message, SendCallStatusProvider.CallStatusHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): CallStatusHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes.message_send_call_status, parent, false)
        return CallStatusHolder(view)
    }

    override fun onBindViewHolder(holder: CallStatusHolder, item: Message) {
        ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, item)
        ChatMessageViews.updateSendStatus(holder, item, callback)
        ChatMessageViews.bindHolderPortrait(holder, targetId, conversationType)
        (item.content as? VideoCallStatusMessage)?.run {
            // The context is taken from the status view so the PICK_UP branch can format its
            // string with an argument.
            val context = holder.statusText.context
            // 挂断
            // 被拒绝
            // 无人接听
            // 已接听
            // 通话中 被占线
            // 通话中 不在线
            if (callStatus == VideoCallStatusMessage.Status.MY_HANG_UP.status) {
                holder.statusText.setText(StringResources.message_video_call_status_cancel)
            } else if (callStatus == VideoCallStatusMessage.Status.OTHER_HANG_UP.status) {
                holder.statusText.setText(StringResources.message_video_call_status_refuse_by)
            } else if (callStatus == VideoCallStatusMessage.Status.NOT_PICK_UP.status) {
                holder.statusText.setText(StringResources.message_video_call_status_no_answer)
            } else if (callStatus == VideoCallStatusMessage.Status.PICK_UP.status) {
                // Only PICK_UP fills in an argument. duration is inserted into the pick_up format
                // string, so this branch calls getString itself instead of passing a resource id.
                holder.statusText.setText(
                    context?.getString(
                        StringResources.message_video_call_status_pick_up,
                        duration
                    )
                )
            } else if (callStatus == VideoCallStatusMessage.Status.USER_BUSY.status) {
                holder.statusText.setText(StringResources.message_video_call_status_busy)
            } else if (callStatus == VideoCallStatusMessage.Status.USER_OFF.status) {
                holder.statusText.setText(StringResources.message_video_call_status_offline)
            } else if (callStatus == VideoCallStatusMessage.Status.NET_ERR.status ||
                callStatus == VideoCallStatusMessage.Status.USER_NOT_DIAMONDS.status ||
                callStatus == VideoCallStatusMessage.Status.USER_NOT_VIP.status
            ) {
                // NET_ERR, USER_NOT_DIAMONDS and USER_NOT_VIP all show the same net_err text. For
                // example, a callStatus equal to USER_NOT_VIP.status lands here.
                holder.statusText.setText(StringResources.message_video_call_status_net_err)
            } else {
                // Any status not matched above, including unknown values, shows the hang_up text.
                holder.statusText.setText(StringResources.message_video_call_status_hang_up)
            }
        }
        // The listener is set outside run, so it is attached even when the content is not a
        // VideoCallStatusMessage. It is set on each bind, so it replaces the recycled row's
        // listener.
        holder.statusText.setOnClickListener { callback.onRecordStart() }
    }

    class CallStatusHolder(view: View) : SendingMessageViewHolder(view) {
        /**
         * The view is found lazily, once per holder, and reused on later binds.
         */
        val statusText: TextView by lazy {
            itemView.findViewById(IdRes.message_tv_content)
        }
    }
}
