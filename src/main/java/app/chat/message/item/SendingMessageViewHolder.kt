/*
 * Base holder for sent message rows. It holds the same time stamp, content frame and portrait as
 * MessageViewHolder, plus a sending icon and a foreground image. Each view is found by id on the
 * whole item view the first time it is read, then cached. It does not extend MessageViewHolder, so
 * sent and received holders share no common type.
 */
package app.chat.message.item

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.im.rongyun.IdRes

open class SendingMessageViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
  val timeStamp by lazy { view.findViewById<TextView>(IdRes.message_tv_time_stamp) }
  val contentFrame by lazy { view.findViewById<FrameLayout>(IdRes.message_fl_content) }
  val sendingIcon by lazy { view.findViewById<ImageView>(IdRes.message_iv_sending) }
  val portrait by lazy { view.findViewById<ImageView>(IdRes.message_iv_portrait) }
  val foreground by lazy { view.findViewById<ImageView>(IdRes.message_iv_foreground) }
}
