/*
 * Binds a moment with several images as a nested grid. onCreateViewHolder runs once per holder: it
 * gives the inner RecyclerView a MomentImageAdapter that shares the feed view model, and a
 * three-column GridLayoutManager. bind then reuses that adapter and layout manager for every
 * moment the holder shows, so both must be in place before bind is called.
 */
package app.moment.item

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.adapter.BaseSingleBindingAdapter.SingleBindingViewHolder
import app.util.ListUtils
import app.moment.R
import app.moment.databinding.MomentMoreItemBindingBase
import app.moment.feed.MomentFeedViewModel
import moment.image.MomentImageAdapter
import com.galretra.live.modulemoment.data.model.MomentInfo

class MomentMoreImageDelegate @JvmOverloads constructor(viewModel: MomentFeedViewModel? = null) : MomentItemBinder<MomentMoreItemBindingBase>(viewModel) {
    override val layoutId: Int
        get() = R.layout.item_moment_more_image

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): SingleBindingViewHolder {
        val holder: SingleBindingViewHolder = super.onCreateViewHolder(context, parent)
        val view: RecyclerView = holder.itemView.findViewById<RecyclerView>(R.id.moment_more_recycler)
        val draweeAdapter: MomentImageAdapter = MomentImageAdapter()
        draweeAdapter.setViewModel(viewModel)
        view.setAdapter(draweeAdapter)
        // Three columns is only the starting value; bind sets spanCount again for every row.
        view.setLayoutManager(GridLayoutManager(parent.context, 3))
        return holder
    }

    override fun bind(helper: SingleBindingViewHolder, item: MomentInfo) {
        super.bind(helper, item)
        val urls: List<String>? = item.img_urls
        if (ListUtils.isNotEmpty(urls)) {
            val view: RecyclerView = helper.binding.root.findViewById<RecyclerView>(R.id.moment_more_recycler)
            val adapter: RecyclerView.Adapter<*>? = view.getAdapter()
            // The adapter gets the full img_urls list, the img_urls_small list and the inner
            // RecyclerView, replacing whatever the previous moment set.
            if (adapter is MomentImageAdapter) {
                // Span count is reset on each bind because recycled holders keep the previous
                // value: a holder that showed 4 images in 2 columns must go back to 3 columns for
                // a moment with 5.
                val layoutManager: GridLayoutManager = view.getLayoutManager() as GridLayoutManager
                // Four images are laid out as a 2x2 grid, everything else in three columns
                layoutManager.spanCount = if (urls!!.size == 4) 2 else 3
                (adapter as MomentImageAdapter).setItems(urls)
                (adapter as MomentImageAdapter).setImages(item.img_urls_small!!)
                (adapter as MomentImageAdapter).setContainer(view)
            }
        }
    }
}
