/*
 * Renders an outgoing gift message as a gift image with its caption. ChatMessageViews first binds
 * the time stamp, send status and own portrait. Then GiftMessage content supplies the image URL,
 * which ImageLoader loads, and the caption text.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chat.voice.ChatMessageViews
import app.dialog.ImageLoader
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage
import com.drakeet.multitype.ItemViewDelegate
import io.rong.imlib.model.Message

/**
 * As in the call-status provider, targetId comes before conversationType, so callers must keep
 * that order.
 */
class SendGiftProvider(
    private var targetId: String,
    private var conversationType: Int,
    private var callback: ChatCallback
) : ItemViewDelegate<Message, SendGiftProvider.GiftMessageHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): GiftMessageHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes.message_send_gift, parent, false)
        return GiftMessageHolder(view)
    }

    override fun onBindViewHolder(holder: GiftMessageHolder, item: Message) {
        ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, item)
        ChatMessageViews.updateSendStatus(holder, item, callback)
        ChatMessageViews.bindHolderPortrait(holder, targetId, conversationType)
        (item.content as? GiftMessage)?.run {
            // imageUrl goes through toString(), so the loader always receives a string.
            ImageLoader.loadUrlImage(
                holder.giftImage.context,
                holder.giftImage,
                imageUrl.toString()
            )
            // Inside run the receiver is the GiftMessage, so content here is the gift's own field,
            // not Message.content.
            holder.giftText.text = content
        }
    }

    class GiftMessageHolder(view: View) : SendingMessageViewHolder(view) {
        /**
         * Both gift views are found lazily, once per holder.
         */
        val giftImage: ImageView by lazy {
            itemView.findViewById(IdRes.message_iv_icon_gift)
        }
        val giftText: TextView by lazy {
            itemView.findViewById(IdRes.message_tv_gift)
        }
    }
}
