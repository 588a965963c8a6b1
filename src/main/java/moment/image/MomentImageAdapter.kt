/*
 * Binds a list of image URL strings into RecyclerView rows and loads each one into an ImageView
 * with a placeholder. Clicks are forwarded to the view model's imagesClick action. Callers supply
 * the view model, the hosting RecyclerView and, optionally, a parallel list of display URLs.
 * setContainer must run before any image is clicked, because reading the lateinit container
 * earlier throws.
 */
package moment.image

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.adapter.BaseListBindingAdapter
import app.dialog.ImageLoader
import app.diamonds.BR
import app.moment.R
import app.moment.databinding.AvatarBaseBinding
import app.moment.feed.MomentFeedViewModel
import java.lang.ref.WeakReference

class MomentImageAdapter : BaseListBindingAdapter<String, AvatarBaseBinding, MomentFeedViewModel>() {

    private var images: List<String>? = null

    override val layoutId: Int
        get() = R.layout.item_more_image
    override val variableId: Int
        get() = BR.item

    /**
     * Held weakly, so a click does nothing once the RecyclerView has been collected.
     */
    private lateinit var container: WeakReference<RecyclerView>

    override fun onBindViewHolder(holder: ListBindingViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.moment_iv_image)
        val imgList = images
        // 显示用地址与 items 数量一致时优先加载显示用地址
        val url = if (imgList != null && imgList.size == items.size) imgList[position] else items[position]
        ImageLoader.loadUrlWithPlaceholder(
                imageView.context,
                imageView, url, R.drawable.base_default_image
        )
        // Nothing happens if viewModel, its actions or imagesClick is null.
        imageView.setOnClickListener { view ->
            viewModel?.actions?.imagesClick?.let { clickAction ->
                container.get()?.let { container ->
                    clickAction(view, container, items as ArrayList<String>, position)
                }
            }
        }
    }

    fun setViewModel(viewModel: MomentFeedViewModel?) {
        this.viewModel = viewModel
    }

    fun setContainer(recyclerView: RecyclerView) {
        this.container = WeakReference(recyclerView)
    }

    fun setImages(images: List<String>) {
        this.images = images
    }

}
