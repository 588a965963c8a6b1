/*
 * Shows a received image message as one row type of a multitype list. onCreateViewHolder inflates
 * the receive-image layout into an ImageViewHolder. onBindViewHolder sets the time stamp and
 * avatar through ChatMessageViews, then loads a rounded image and wires a tap that hands the image
 * URI to the callback.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.chat.voice.ChatMessageViews
import app.dialog.ImageLoader
import app.im.rongyun.DrawableRes
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.util.RobotUtils

import com.drakeet.multitype.ItemViewDelegate
import com.orhanobut.logger.Logger

import io.rong.imlib.model.Message
import io.rong.message.ImageMessage

class ImageMessageProvider(
    private val userType: Int,
    private val targetId: String,
    val callback: ChatCallback
) : ItemViewDelegate<Message, ImageMessageProvider.ImageViewHolder>() {
  class ImageViewHolder(view: View) : MessageViewHolder(view) {
    val imageView by lazy { contentFrame.findViewById<ImageView>(IdRes.message_iv_image) }
  }

  override fun onBindViewHolder(holder: ImageViewHolder, message: Message) {
    ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, message)
    ChatMessageViews.bindAvatar(userType, targetId, holder.portrait, adapter, message, callback)

    val content = message.content
    if (content is ImageMessage) {
      Logger.i(RobotUtils.describe(content, "aaaa"))
      // The remote URI is used when present and the thumbnail URI otherwise, e.g. a message with
      // no remote URI loads from its thumbnail. DrawableRes.base_default_image is passed to
      // loadRounded with the chosen address.
      ImageLoader.loadRounded(holder.imageView.context, holder.imageView, content.remoteUri?.toString()
          ?: content.thumUri.toString(), DrawableRes.base_default_image)
      holder.imageView.setTag(IdRes.glide_tag_id, "TAG_PHOTO")
      // The tap applies the same remote-then-thumbnail choice. The listener is replaced on each
      // bind, so a recycled holder always reports the message it currently shows.
      holder.imageView.setOnClickListener { callback.onImageSelected(content.remoteUri ?: content.thumUri) }
    }
  }

  override fun onCreateViewHolder(context: Context, parent: ViewGroup): ImageViewHolder {
    val layoutView = LayoutInflater.from(context).inflate(LayoutRes.message_receive_image, parent, false)
    return ImageViewHolder(layoutView)
  }
}
