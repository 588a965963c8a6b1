/*
 * Renders an incoming text message as one row of a multitype list. onCreateViewHolder inflates the
 * receive-text layout once for each new row. onBindViewHolder fills the row for each message
 * shown: first the time stamp and avatar through ChatMessageViews, then the body text.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.voice.ChatMessageViews
import app.chat.voice.MessageSummaryHelper
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import com.drakeet.multitype.ItemViewDelegate
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

class ReceiveTextProvider(
    private var conversationType: Int,
    private var targetId: String,
    private var callback: ChatCallback
) : ItemViewDelegate<Message, ReceiveTextProvider.TextMessageHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): TextMessageHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes.message_receive_text, parent, false)
        return TextMessageHolder(view)
    }

    override fun onBindViewHolder(holder: TextMessageHolder, item: Message) {
        // adapter is the MultiTypeAdapter this delegate is registered with, and it is passed on
        // together with the message.
        ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, item)
        ChatMessageViews.bindAvatar(
            conversationType,
            targetId,
            holder.portrait,
            adapter,
            item,
            callback
        )
        (item.content as? TextMessage)?.run {
            // Only TextMessage content reaches this line, and the shown text comes from
            // MessageSummaryHelper rather than straight from the message field.
            holder.contentView.text = MessageSummaryHelper.getTextOrSystemContent(this)
        }
    }

    class TextMessageHolder(view: View) : MessageViewHolder(view) {
        /**
         * The view is looked up on first access and then kept for the holder's life, so a recycled
         * row does not search its view tree again.
         */
        val contentView: TextView by lazy {
            itemView.findViewById(IdRes.message_tv_content)
        }
    }
}
