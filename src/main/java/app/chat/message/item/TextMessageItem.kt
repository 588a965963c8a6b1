/*
 * Renders a text message row: onCreateViewHolder inflates the text layout, and onBindViewHolder
 * sets the time, send status and portrait through the shared ChatMessageViews helpers, then copies
 * the TextMessage body into the content view.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.chat.voice.ChatMessageViews
import com.drakeet.multitype.ItemViewDelegate
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * senderName, status and clickListener are read on each bind rather than at construction, so
 * reassigning them changes rows bound later.
 */
class TextMessageItem(var senderName:String,var status:Int,var clickListener:ChatCallback):ItemViewDelegate<Message,TextMessageItem.TextViewHolder>(){

    override fun onBindViewHolder(holder: TextViewHolder, data: Message) {
        ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, data)
        ChatMessageViews.updateSendStatus(holder,data,clickListener)
        ChatMessageViews.bindHolderPortrait(holder,senderName,status)
        val content=data.content
        if (content is TextMessage) {
            holder.contentView.text=content.content
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TextViewHolder {
        val itemView=LayoutInflater.from(context).inflate(LayoutRes.message_send_text,parent,false)
        return TextViewHolder(itemView)
    }

    class TextViewHolder(view: View):SendingMessageViewHolder(view){
        /**
         * The view is resolved once per holder on first use, and its type comes from the
         * findViewById type argument.
         */
        val contentView by lazy {
            itemView.findViewById<TextView>(IdRes.message_tv_content)
        }
    }
}
