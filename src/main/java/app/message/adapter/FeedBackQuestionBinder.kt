/*
 * Binds numbered feedback questions into list rows. The base binding adapter supplies the
 * data-binding variables and the layout, and this class then adjusts the views by hand. Rows of
 * type -1 show a collapsed link whose click listener swaps it for the full text. Other rows show
 * the numbered question and hide both parts of the expandable layout.
 */
package app.message.adapter

import android.view.View
import android.widget.TextView
import app.common.adapter.BaseListBindingAdapter
import app.im.rongyun.BindingIds
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.live.core.message.VideoLayoutResources
import app.message.binding.FeedbackBindingImpl
import app.chat.viewmodel.FeedBackViewModel
import com.galretra.live.modulemessage.data.model.FeedBackQuestionModel

class FeedBackQuestionBinder
    : BaseListBindingAdapter<FeedBackQuestionModel, FeedbackBindingImpl, FeedBackViewModel>() {

    override val variableId: Int
        get() = BindingIds.model

    override val layoutId: Int
        get() = LayoutRes.item_feed_back_question

    override val viewModelVariableId: Int
        get() = BindingIds.viewModel

    override fun onBindViewHolder(holder: BaseListBindingAdapter.ListBindingViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = items[position]
        val tvContent = holder.itemView.findViewById<TextView>(IdRes.question_tv_content)
        val tvMoreContent = holder.itemView.findViewById<TextView>(IdRes.feed_back_more)

        // Numbering is one-based from the adapter position: position 0 with content "How to pay"
        // shows "1.How to pay".
        tvContent.text = (position + 1).toString() + "." + item.content
        if (item.type == -1) {
            val tvMore = holder.itemView.findViewById<TextView>(IdRes.question_tv_more)
            tvMoreContent.visibility = View.VISIBLE
            tvContent.visibility = View.GONE
            tvMore.text = item.content
            tvMore.setTextColor(tvContent.context.resources.getColor(VideoLayoutResources.question_text_color_2))
            // The listener only changes visibility, so it needs no position. It holds the two
            // views of this holder.
            tvMoreContent.setOnClickListener(MoreToggleListener(tvMoreContent, tvMore))
        } else {
            // The views are set here as well, because a recycled holder may still hold the -1
            // layout.
            tvContent.visibility = View.VISIBLE
            tvMoreContent.visibility = View.GONE
            holder.itemView.findViewById<TextView>(IdRes.question_tv_more).visibility = View.GONE
        }
    }


    /**
     * 展开文字
     */
    class MoreToggleListener(val moreView: TextView, val tvMore: TextView) : View.OnClickListener {
        /**
         * Expansion is one-way: nothing in this listener collapses the text again.
         */
        override fun onClick(v: View?) {
            moreView.visibility = View.GONE
            tvMore.visibility = View.VISIBLE
        }

    }

}
