/*
 * A Glide bitmap transformation that draws the source through a clamped BitmapShader into a
 * same-sized pooled bitmap, clipped to a rounded rectangle inset by margin. The cache key, equals
 * and hashCode all include radius and margin, so two different settings never share a cached
 * result.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the image's corners by [radius] pixels, inside a transparent border of [margin] pixels;
 * a radius of 0 keeps square corners.
 */
class RoundedCornersTransformation(private val radius: Int, private val margin: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The shader is not shifted, so the margin trims the image's edges instead of scaling it:
        // for a 100×80 source and margin 4, the drawn area is (4,4)-(96,76), and the pooled
        // bitmap's pixels outside it stay as pool.get returned them, which Glide clears to
        // transparent.
        val bounds = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        Canvas(result).drawRoundRect(bounds, radius.toFloat(), radius.toFloat(), paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("${javaClass.name}($radius,$margin)".toByteArray())
    }

    override fun equals(other: Any?) =
        other is RoundedCornersTransformation && other.radius == radius && other.margin == margin

    override fun hashCode() = javaClass.name.hashCode() + radius * 31 + margin
}
