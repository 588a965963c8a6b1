/*
 * Static binding adapters that put an image into an ImageView: three load a URL through
 * ImageLoader with a placeholder resource, one sets a drawable resource directly, and one hands a
 * resource to ImageLoader.loadGif. Each takes the context from the view itself, so callers pass
 * only the view and the value.
 */
package app.binding

import android.widget.ImageView
import app.base.binding.ResourceIds
import app.dialog.ImageLoader

object ImageBindings {
    @JvmStatic
    fun setWomanPlaceholderImage(view: ImageView, resUrl: String?) {
        val context = view.context
        ImageLoader.loadUrlWithPlaceholder(context, view, resUrl, ResourceIds.base_icon_default_woman)
    }

    @JvmStatic
    fun setDefaultImage(view: ImageView, resUrl: String?) {
        val context = view.context
        ImageLoader.loadUrlWithPlaceholder(context, view, resUrl, ResourceIds.base_default_image)
    }

    @JvmStatic
    fun setImageWithPlaceholder(view: ImageView, resUrl: String?, mipmap: Int) {
        val context = view.context
        ImageLoader.loadUrlWithPlaceholder(context, view, resUrl, mipmap)
    }

    @JvmStatic
    fun setImageResource(view: ImageView, resource: Int) {
        view.setImageResource(resource)
    }

    @JvmStatic
    fun loadImageResource(view: ImageView, resource: Int) {
        val context = view.context
        ImageLoader.loadGif(context, view, resource)
    }
}
