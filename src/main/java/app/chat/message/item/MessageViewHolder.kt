/*
 * Base holder for received message rows. It finds the time stamp, content frame and portrait by id
 * on first access and caches them. Subclasses look up their own views inside contentFrame.
 */
package app.chat.message.item

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.im.rongyun.IdRes

open class MessageViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
  val timeStamp by lazy { view.findViewById<TextView>(IdRes.message_tv_time_stamp) }
  val contentFrame by lazy { view.findViewById<FrameLayout>(IdRes.message_fl_content) }
  val portrait by lazy { view.findViewById<ImageView>(IdRes.message_iv_portrait) }
}
