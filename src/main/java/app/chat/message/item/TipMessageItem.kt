/*
 * Renders a tip row that shows only a time stamp and a line of text taken from a TipsMessage. It
 * has no portrait or send status, so its holder extends RecyclerView.ViewHolder directly instead
 * of SendingMessageViewHolder.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.chat.voice.ChatMessageViews
import com.galretra.live.modulemessage.rongyun.messageModel.TipsMessage
import com.drakeet.multitype.ItemViewDelegate
import io.rong.imlib.model.Message

class TipMessageItem : ItemViewDelegate<Message, TipMessageItem.TipViewHolder>() {

    override fun onBindViewHolder(holder: TipViewHolder, data: Message) {
        // The time stamp is bound for every message, including ones whose content is not a
        // TipsMessage.
        ChatMessageViews.bindMessageTime(holder.timeStampView, adapter, data)
        val content = data.content
        if (content is TipsMessage) {
            holder.tipView.text = content.content
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TipViewHolder {
       val itemView=LayoutInflater.from(context).inflate(LayoutRes.message_tip, parent, false)
        return TipViewHolder(itemView)
    }


    /**
     * Both views are looked up lazily, once per holder, the first time onBindViewHolder touches
     * them.
     */
    class TipViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val timeStampView by lazy {
            itemView.findViewById<TextView>(IdRes.message_tv_time_stamp)
        }

        val tipView by lazy {
            itemView.findViewById<TextView>(IdRes.message_tv_tip)
        }
    }

}
