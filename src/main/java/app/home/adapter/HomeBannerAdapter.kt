/*
 * Shows a carousel of banner images: each banner model becomes a full-size ImageView that
 * ImageLoader fills from the model's cover, and a tap opens the model's link through
 * DeepLinkHandler. The banner library calls onCreateHolder to build views and onBindView to fill
 * them for each position.
 */
package app.home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DeepLinkHandler
import app.dialog.DensityUtils
import app.dialog.ImageLoader
import com.galretra.live.modulehome.data.model.BannerModel
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(
    data: List<BannerModel>
) : BannerAdapter<BannerModel, HomeBannerAdapter.BannerViewHolder>(data) {

    /**
     * Throws if the holder is null. A null model loads a null cover, and its click listener does
     * nothing.
     */
    override fun onBindView(holder: BannerViewHolder?, data: BannerModel?, position: Int, size: Int) {
        val context = holder!!.imageView.context
        ImageLoader.loadWithDefault(
            context,
            data?.cover,
            holder.imageView,
            DensityUtils.dpToPx(context, 8f)
        )
        holder.imageView.setOnClickListener {
            data?.link?.let {
                DeepLinkHandler.handleUrl(it)
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val context = parent!!.context
        val imageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // CENTER_INSIDE scales a large image down to fit whole, without cropping.
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        return BannerViewHolder(imageView)
    }

    inner class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
