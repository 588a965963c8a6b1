/*
 * Builds spannable texts in which a small diamond icon, scaled to iconSize by iconSize pixels,
 * replaces a placeholder "a" placed after a number in a formatted string resource.
 */
package app.util

import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import app.base.binding.ResourceIds
import app.base.binding.StringResources
import com.galretra.live.base.base.BaseApp

fun createPriceSpan(price: Int, iconSize: Int): Spannable {
    val priceV = " " + price + "a"
    val tip = BaseApp.instance.getString(StringResources.base_video_price, priceV)
    var drawable = BaseApp.instance.getDrawable(ResourceIds.base_icon_small_diamonds)!!
    drawable.setBounds(0, 0, iconSize, iconSize)
    // ALIGN_CENTER exists only from API 29 (Q), so older devices fall back to bottom alignment.
    val span: ImageSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
    } else {
        ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
    }
    val ss = SpannableStringBuilder(tip)
    // The offsets come from priceV alone, so the icon lands on the trailing "a" only when the
    // formatted tip begins with priceV. For price 25, priceV is " 25a" and the span covers index 3
    // to 4.
    ss.setSpan(span, priceV.length - 1, priceV.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
}

fun createDiamondSpan(count: Int, resId: Int, lastResId: Int, iconSize: Int): Spannable {
    val diamondStr = " $count a"
    val tip = BaseApp.instance.getString(lastResId).trim()
    val msg = BaseApp.instance.getString(resId, diamondStr + tip)
    var drawable = BaseApp.instance.getDrawable(ResourceIds.base_icon_small_diamonds)!!
    drawable.setBounds(0, 0, iconSize, iconSize)
    val span = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
    val ss = SpannableStringBuilder(msg)
    // Counting from the end skips the trimmed tip. With a tip of length 3, the span covers the one
    // character just before the last 3, which is the "a" of diamondStr.
    ss.setSpan(
        span,
        msg.length - 1 - tip.length,
        msg.length - tip.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return ss
}
