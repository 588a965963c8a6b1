/*
 * Shows a video call status message as one chat row with a single line of text. onCreateViewHolder
 * inflates the call-status layout. onBindViewHolder sets the time stamp and avatar, maps the
 * message's callStatus code to a string resource, and makes the text call the callback's
 * onRecordStart when tapped. The mapping compares callStatus with the status values of
 * VideoCallStatusMessage.Status, and any code not listed falls back to the hang-up text.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.chat.voice.ChatMessageViews
import app.im.rongyun.LayoutRes
import app.im.rongyun.StringResources
import app.im.rongyun.IdRes

import com.galretra.live.modulemessage.rongyun.messageModel.VideoCallStatusMessage

import com.drakeet.multitype.ItemViewDelegate

import io.rong.imlib.model.Message

class VideoCallStatusProvider(
    private val userType: Int,
    private val targetId: String,
    val callback: ChatCallback
) : ItemViewDelegate<Message, VideoCallStatusProvider.VideoCallStatusViewHolder>() {
  class VideoCallStatusViewHolder(view: View) : MessageViewHolder(view) {
    val statusText by lazy { contentFrame.findViewById<TextView>(IdRes.message_tv_content) }
  }

  override fun onBindViewHolder(holder: VideoCallStatusViewHolder, message: Message) {
    ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, message)
    ChatMessageViews.bindAvatar(userType, targetId, holder.portrait, adapter, message, callback)

    val content = message.content
    // Content of any other type keeps whatever text the recycled holder showed before.
    if (content is VideoCallStatusMessage) {
      val callStatus = content.callStatus
      // Several codes share a string. MY_HANG_UP and NOT_PICK_UP both show cancel_by. NET_ERR,
      // USER_NOT_DIAMONDS and USER_NOT_VIP all show net_err.
      when (callStatus) {
        VideoCallStatusMessage.Status.MY_HANG_UP.status -> {
          holder.statusText.setText(StringResources.message_video_call_status_cancel_by)
        }
        VideoCallStatusMessage.Status.OTHER_HANG_UP.status -> {
          holder.statusText.setText(StringResources.message_video_call_status_refuse)
        }
        VideoCallStatusMessage.Status.NOT_PICK_UP.status -> {
          holder.statusText.setText(StringResources.message_video_call_status_cancel_by)
        }
        VideoCallStatusMessage.Status.PICK_UP.status -> {
          // Only the picked-up case formats its string, filling it with content.duration. Because
          // of the safe call, a null context would clear the text.
          holder.statusText.text = holder.statusText.context?.getString(
            StringResources.message_video_call_status_pick_up, content.duration)
        }
        VideoCallStatusMessage.Status.USER_BUSY.status -> {
          holder.statusText.setText(StringResources.message_video_call_status_busy_refuse)
        }
        VideoCallStatusMessage.Status.USER_OFF.status -> {
          holder.statusText.setText(StringResources.message_video_call_status_cancel)
        }
        VideoCallStatusMessage.Status.NET_ERR.status, VideoCallStatusMessage.Status.USER_NOT_DIAMONDS.status, VideoCallStatusMessage.Status.USER_NOT_VIP.status -> {
          holder.statusText.setText(StringResources.message_video_call_status_net_err)
        }
        else -> {
          holder.statusText.setText(StringResources.message_video_call_status_hang_up)
        }
      }
    }

    // This is set outside the type check, so every row of this type, whatever its content, calls
    // onRecordStart when its text is tapped.
    holder.statusText.setOnClickListener {
      callback.onRecordStart()
    }
  }

  override fun onCreateViewHolder(context: Context, parent: ViewGroup): VideoCallStatusViewHolder {
    val layoutView = LayoutInflater.from(context).inflate(LayoutRes.message_receive_call_status, parent, false)
    return VideoCallStatusViewHolder(layoutView)
  }
}
