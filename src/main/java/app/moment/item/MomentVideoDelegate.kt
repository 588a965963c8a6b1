/*
 * Binds a video moment: after the shared MomentItemBinder binding, a frame taken from video_url is
 * loaded into moment_iv_cover, with base_default_image passed as the default drawable.
 */
package app.moment.item

import android.content.Context
import android.widget.ImageView
import app.common.adapter.BaseSingleBindingAdapter.SingleBindingViewHolder
import app.dialog.ImageLoader
import app.common.util.StringUtils
import app.moment.R
import app.moment.databinding.MomentBaseBinding
import app.moment.feed.MomentFeedViewModel
import com.galretra.live.modulemoment.data.model.MomentInfo

class MomentVideoDelegate @JvmOverloads constructor(viewModel: MomentFeedViewModel? = null) : MomentItemBinder<MomentBaseBinding>(viewModel) {
    override val layoutId: Int
        get() = R.layout.item_moment_video

    override fun bind(helper: SingleBindingViewHolder, item: MomentInfo) {
        super.bind(helper, item)
        // A null or empty video_url skips the load, so only a non-empty URL reaches
        // ImageLoader.loadVideoFrame.
        if (StringUtils.isNotEmpty(item.video_url)) {
            val imageView = helper.itemView.findViewById<ImageView>(R.id.moment_iv_cover)
            val context: Context = helper.itemView.getContext()
            ImageLoader.loadVideoFrame(context, item.video_url, imageView, 2L, R.drawable.base_default_image)
        }
    }
}
