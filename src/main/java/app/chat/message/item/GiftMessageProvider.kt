/*
 * Shows a received gift chat message as one row type of a multitype list. onCreateViewHolder
 * inflates the receive-gift layout into a GiftViewHolder, and onBindViewHolder fills that holder
 * for each message: the time stamp, the avatar, then the gift icon and caption. The userType,
 * targetId and callback given at construction are passed to ChatMessageViews.bindAvatar on every
 * bind. Both ChatMessageViews calls also receive the delegate's adapter.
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

class GiftMessageProvider(
    private val userType: Int,
    private val targetId: String,
    private val callback: ChatCallback
) : ItemViewDelegate<Message, GiftMessageProvider.GiftViewHolder>() {
  class GiftViewHolder(view: View) : MessageViewHolder(view) {
    /**
     * Both gift views are searched only inside contentFrame, on first access, and then cached for
     * the life of the holder.
     */
    val giftIcon by lazy { contentFrame.findViewById<ImageView>(IdRes.message_iv_icon_gift) }
    val giftText by lazy { contentFrame.findViewById<TextView>(IdRes.message_tv_gift) }
  }

  override fun onBindViewHolder(holder: GiftViewHolder, message: Message) {
    ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, message)
    ChatMessageViews.bindAvatar(userType, targetId, holder.portrait, adapter, message, callback)

    val content = message.content
    // Content of any other type leaves the icon and caption as this recycled holder last showed
    // them.
    if (content is GiftMessage) {
      ImageLoader.loadUrlImage(holder.giftIcon.context, holder.giftIcon, content.imageUrl.toString())
      holder.giftText.text = content.content
    }
  }

  override fun onCreateViewHolder(context: Context, parent: ViewGroup): GiftViewHolder {
    val layoutView = LayoutInflater.from(context).inflate(LayoutRes.message_receive_gift, parent, false)
    return GiftViewHolder(layoutView)
  }
}
