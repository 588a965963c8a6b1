/*
 * Builds the video price text from a string resource and sets a small diamond icon span into it,
 * returned as a Spannable.
 */
package app.ui.appbar

import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import app.databinding2.DrawableResources
import app.databinding2.StringRes
import com.galretra.live.base.base.BaseApp

object PriceFormatter {

    @JvmStatic
    fun createPriceSpan(price: Int): Spannable {
        val priceText = " ${price}a"
        val content = BaseApp.instance.getString(StringRes.base_video_price, priceText)
        // ALIGN_CENTER exists only from API 29, so older versions use bottom alignment.
        val imageSpan = if (Build.VERSION.SDK_INT >= 29) {
            ImageSpan(BaseApp.instance, DrawableResources.base_icon_small_diamonds, DynamicDrawableSpan.ALIGN_CENTER)
        } else {
            ImageSpan(BaseApp.instance, DrawableResources.base_icon_small_diamonds, DynamicDrawableSpan.ALIGN_BOTTOM)
        }
        // The span range comes from priceText's length but indexes into the whole formatted
        // string. A price of 25 gives " 25a", length 4, so the span covers index 3 to 4 of
        // content.
        val spaText = SpannableStringBuilder(content)
        // The diamond icon replaces the trailing placeholder character of the price text
        spaText.setSpan(
            imageSpan,
            priceText.length - 1,
            priceText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spaText
    }

}
