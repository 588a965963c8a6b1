/*
 * Shows a message that carries a list of feedback questions as a nested list inside a chat row.
 * onCreateViewHolder inflates the question layout and gives each holder its own RecyclerView, with
 * a vertical LinearLayoutManager and a FeedBackQuestionBinder that holds the listener view model.
 * onBindViewHolder then sets the time stamp and avatar, and pushes the message's questions into
 * that binder. Binding depends on the adapter set up at creation.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.chat.viewmodel.FeedBackViewModel
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.message.adapter.FeedBackQuestionBinder

import com.galretra.live.modulemessage.rongyun.messageModel.QuestionMessage

import com.drakeet.multitype.ItemViewDelegate

import io.rong.imlib.model.Message

import app.chat.voice.ChatMessageViews

class QuestionMessageProvider(
    private val userType: Int,
    private val targetId: String,
    private val listener: FeedBackViewModel?
) : ItemViewDelegate<Message, QuestionMessageProvider.QuestionViewHolder>() {
  class QuestionViewHolder(view: View) : MessageViewHolder(view) {
    val questionList by lazy { contentFrame.findViewById<RecyclerView>(IdRes.question_recycler) }
  }

  override fun onBindViewHolder(holder: QuestionViewHolder, message: Message) {
    ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, message)
    // Null is passed where the other providers pass their callback, so this row hands bindAvatar
    // no callback.
    ChatMessageViews.bindAvatar(userType, targetId, holder.portrait, adapter, message, null)

    val content = message.content
    if (content is QuestionMessage) {
      val questionList = holder.questionList
      // This local name shadows the delegate's adapter, which the two ChatMessageViews calls above
      // use.
      val adapter = questionList.adapter
      // Items are replaced only when the adapter attached in onCreateViewHolder is present and the
      // message carries a non-null list. A null list leaves this recycled holder showing its earlier items.
      if (adapter is FeedBackQuestionBinder) {
        content.list?.let { adapter.setItems(it) }
      }
    }
  }

  override fun onCreateViewHolder(context: Context, parent: ViewGroup): QuestionViewHolder {
    val layoutView = LayoutInflater.from(context).inflate(LayoutRes.item_feed_back_question_list, parent, false)
    val viewHolder = QuestionViewHolder(layoutView)
    viewHolder.questionList.apply {
      layoutManager = LinearLayoutManager(context)
      // Every holder gets a new binder, so recycled rows never share question items. listener may
      // be null, and it is stored on the binder as given.
      adapter = FeedBackQuestionBinder().apply {
        this.viewModel = listener
      }
    }
    return viewHolder
  }
}
