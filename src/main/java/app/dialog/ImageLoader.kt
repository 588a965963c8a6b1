/*
 * Thin wrappers over Glide, one per display style. Each starts a request with Glide.with(context),
 * so the request follows that context's lifecycle and delivers into the given ImageView. In most
 * methods a passed resId serves as placeholder and error image. loadResourceImage and loadGif load
 * it as the image itself, loadCircle shows it cropped as a thumbnail, and loadWithDefault hands it
 * to the corner transformation.
 */
package app.dialog

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.base.binding.ResourceIds
import app.image.transform.CircleCropTransformation
import app.image.transform.RoundedCornersTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import java.nio.charset.Charset
import java.security.MessageDigest

object ImageLoader {

    fun loadResourceImage(context: Context, target: ImageView, resId: Int) {
        Glide.with(context)
            .load(resId)
            .into(target)
    }

    fun loadUrlImage(context: Context, target: ImageView, url: String?) {
        Glide.with(context)
            .load(url)
            .into(target)
    }

    fun loadUrlWithPlaceholder(context: Context, target: ImageView, url: String?, resId: Int) {
        Glide.with(context)
            .load(url)
            .placeholder(resId)
            .error(resId)
            .into(target)
    }

    fun loadWithThumbnail(context: Context, url: String?, thumbUrl: String?, target: ImageView, resId: Int) {
        val thumbnailRequest = Glide.with(context)
            .load(thumbUrl)
            .placeholder(resId)
        
        // The thumbnail request from thumbUrl shows until the full image at url arrives. HIGH
        // priority asks Glide to schedule the full load ahead of normal requests. resId appears as
        // the thumbnail's placeholder and when the full load fails.
        Glide.with(context)
            .load(url)
            .priority(Priority.HIGH)
            .thumbnail(thumbnailRequest)
            .error(resId)
            .into(target)
    }

    fun loadRounded(context: Context, target: ImageView, url: String?, resId: Int) {
        // A single override value sets both width and height, so the image is decoded for a 260 dp
        // square whatever the view's size.
        Glide.with(context)
            .load(url)
            .override(DensityUtils.dpToPx(context, 260F))
            .placeholder(resId)
            .error(resId)
            .into(target)
    }

    fun loadCircle(context: Context, url: String?, target: ImageView, resId: Int) {
        // The resource is circle-cropped too, so the image shown before the url loads has the same
        // round shape as the result.
        val thumbnailRequest = Glide.with(context)
            .load(resId)
            .apply(RequestOptions.bitmapTransform(CircleCropTransformation()))
        
        Glide.with(context)
            .load(url)
            .thumbnail(thumbnailRequest)
            .apply(RequestOptions.bitmapTransform(CircleCropTransformation()))
            .into(target)
    }

    fun loadWithDefault(context: Context, url: String?, target: ImageView, resId: Int) {
        // resId goes to RoundedCornersTransformation as its first argument, while placeholder and
        // error always use the fixed default image.
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(resId, 0)))
            .placeholder(ResourceIds.base_default_image)
            .error(ResourceIds.base_default_image)
            .into(target)
    }

    fun loadVideoFrame(context: Context, url: String?, target: ImageView?, timeUs: Long, resId: Int) {
        // frameOf takes microseconds, so a frame 2 seconds into the video is 2_000_000.
        val options = RequestOptions.frameOf(timeUs)
        options.set(VideoDecoder.FRAME_OPTION, 3)
        val packageName = context.packageName
        // Leaves the frame unchanged; only adds the package name to the cache key
        options.transform(object : BitmapTransformation() {
            override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                try {
                    val s = packageName + "RotateTransform"
                    messageDigest.update(s.toByteArray(Charset.forName("utf-8")))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
                return bitmap
            }
        })

        // target is forced non-null, so a null ImageView throws NullPointerException when the
        // request is built.
        Glide.with(context)
            .load(url)
            .apply(options)
            .placeholder(resId)
            .error(resId)
            .into(target!!)
    }

    fun loadGif(context: Context, target: ImageView, resId: Int) {
        // optionalTransform applies the WebP transformation only when the decoded result is a
        // WebpDrawable; other formats load without it and without error.
        Glide.with(context)
            .load(resId)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(RoundedCornersTransformation(0, 0)))
            .into(target)
    }
}
