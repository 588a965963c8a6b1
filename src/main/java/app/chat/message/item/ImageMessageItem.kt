/*
 * Renders an image message row in a MultiType list: the delegate inflates the image layout, and
 * each bind fills the time, send status and portrait through ChatMessageViews, then loads the
 * picture and wires taps to the ChatCallback.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.im.rongyun.DrawableRes
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.chat.voice.ChatMessageViews
import app.util.RobotUtils
import app.dialog.ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.orhanobut.logger.Logger
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage

/**
 * senderName, status and clickListener are read on every bind, so reassigning these vars only
 * affects rows bound afterwards.
 */
class ImageMessageItem(var senderName: String, var status: Int, var clickListener: ChatCallback) :
    ItemViewDelegate<Message, ImageMessageItem.ImageViewHolder>() {
    override fun onBindViewHolder(holder: ImageViewHolder, data: Message) {
        ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, data)
        ChatMessageViews.updateSendStatus(holder, data, clickListener)
        ChatMessageViews.bindHolderPortrait(holder, senderName, status)
        val content = data.content
        if (content is ImageMessage) {
            Logger.i(RobotUtils.describe(content))
            // Uses remoteUri when it is non-null and otherwise the thumbnail URI, with
            // DrawableRes.base_default_image passed to loadRounded as the default image.
            ImageLoader.loadRounded(holder.imageView.context, holder.imageView, content.remoteUri?.toString() ?: content.thumUri.toString(), DrawableRes.base_default_image)
            holder.imageView.setTag(IdRes.glide_tag_id, "TAG_PHOTO")
            // The lambda captures this bind's content, so a recycled holder's listener is replaced
            // on each bind, and it makes the same remote-then-thumbnail choice for
            // onImageSelected.
            holder.imageView.setOnClickListener {
                clickListener.onImageSelected(content.remoteUri ?: content.thumUri)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ImageViewHolder {
        val itemView = LayoutInflater.from(context).inflate(LayoutRes.message_send_image, parent, false)
        return ImageViewHolder(itemView)
    }

    class ImageViewHolder(view: View) : SendingMessageViewHolder(view) {
        /**
         * The lazy lookup runs findViewById once per holder, on first access, and reuses the
         * result across rebinds.
         */
        val imageView: ImageView by lazy {
            itemView.findViewById(IdRes.message_iv_image) as ImageView
        }
    }
}
