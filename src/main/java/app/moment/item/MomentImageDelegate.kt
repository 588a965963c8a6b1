/*
 * Binds a moment that has a single image: after the shared MomentItemBinder binding, it loads a
 * rounded picture into moment_iv_image, with base_default_image passed as the default drawable.
 */
package app.moment.item

import android.content.Context
import android.widget.ImageView
import app.common.adapter.BaseSingleBindingAdapter.SingleBindingViewHolder
import app.dialog.ImageLoader
import app.util.ListUtils
import app.moment.R
import app.moment.databinding.MomentItemBindingBase
import app.moment.feed.MomentFeedViewModel
import com.galretra.live.modulemoment.data.model.MomentInfo

class MomentImageDelegate @JvmOverloads constructor(viewModel: MomentFeedViewModel? = null) : MomentItemBinder<MomentItemBindingBase>(viewModel) {
    override val layoutId: Int
        get() = R.layout.item_moment_image

    override fun bind(helper: SingleBindingViewHolder, item: MomentInfo) {
        super.bind(helper, item)
        // Rows without image URLs keep only the shared binding; img_urls is used only for the
        // emptiness check, and the picture shown is the first entry of img_urls_small.
        if (ListUtils.isNotEmpty(item.img_urls)) {
            val imageView: ImageView = helper.itemView.findViewById<ImageView>(R.id.moment_iv_image)
            val context: Context = helper.itemView.getContext()
            ImageLoader.loadRounded(context, imageView, item.img_urls_small!![0], R.drawable.base_default_image)
        }
    }
}
