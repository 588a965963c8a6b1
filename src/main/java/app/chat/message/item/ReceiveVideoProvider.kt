/*
 * Renders an incoming video message as a cover image in a list row and forwards taps to the chat
 * callback. onCreateViewHolder inflates the receive-video layout. onBindViewHolder binds the time
 * stamp and avatar through ChatMessageViews. Then, only for VideoMessage content, it loads the
 * cover and sets the click handler.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.chat.voice.ChatMessageViews
import app.dialog.ImageLoader
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import com.galretra.live.modulemessage.rongyun.messageModel.VideoMessage
import com.drakeet.multitype.ItemViewDelegate
import io.rong.imlib.model.Message

class ReceiveVideoProvider(
    private var conversationType: Int,
    private var targetId: String,
    private var callback: ChatCallback
) : ItemViewDelegate<Message, ReceiveVideoProvider.VideoMessageHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): VideoMessageHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes.message_receive_video, parent, false)
        return VideoMessageHolder(view)
    }

    override fun onBindViewHolder(holder: VideoMessageHolder, item: Message) {
        ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, item)
        ChatMessageViews.bindAvatar(
            conversationType,
            targetId,
            holder.portrait,
            adapter,
            item,
            callback
        )
        (item.content as? VideoMessage)?.run {
            // coverImage goes through toString(), so the loader always receives the string form of
            // whatever the message holds.
            ImageLoader.loadUrlImage(holder.imageView.context, holder.imageView, coverImage.toString())
            // The listener is set on every bind, and a view keeps one click listener, so a
            // recycled row drops the handler of the message it showed before.
            holder.imageView.setOnClickListener {
                // this is the VideoMessage from run, so the callback gets the message content, not
                // the wrapping Message.
                callback.onVideoSelected(this)
            }
        }
    }

    class VideoMessageHolder(view: View) : MessageViewHolder(view) {
        /**
         * Lazy lookups are resolved once per holder and reused across binds.
         */
        val imageView: ImageView by lazy {
            itemView.findViewById(IdRes.message_iv_image)
        }
        val startIconVideo: ImageView by lazy {
            itemView.findViewById(IdRes.message_start_icon_video)
        }
    }
}
