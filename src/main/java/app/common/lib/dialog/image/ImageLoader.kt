package app.common.lib.dialog.image

import android.widget.ImageView

/**
 * Loads one image source into an ImageView of a dialog built by DialogBuilder.
 */
interface ImageLoader {
    fun displayImage(view: ImageView, source: Any?)

    fun getImageSource(): Any?
}
