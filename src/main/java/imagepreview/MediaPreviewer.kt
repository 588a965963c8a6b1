package imagepreview

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

/**
 * Full-screen image preview: set the images (one url from a view, or a list from a recycler with
 * the index to open), how an image is loaded and what a long press does, then [start] it. A tap
 * on the image goes to the next one and closes the preview after the last.
 */
object MediaPreviewer {

    /** Loads one url into the preview's image view. */
    interface Loader {
        fun load(iv: ImageView, imageUrl: String)
    }

    private var images: List<String> = emptyList()
    private var index = 0
    private var recyclerView: RecyclerView? = null
    private var loader: Loader? = null
    private var longClickListener: LongClickListener? = null

    /** The preview on screen, null when none shows. */
    var dialog: Dialog? = null
        private set

    fun from(url: String, view: View) {
        images = listOf(url)
        index = 0
        recyclerView = null
    }

    fun recycler(parent: RecyclerView) {
        recyclerView = parent
    }

    fun imageList(list: List<String>) {
        images = ArrayList(list)
    }

    fun index(position: Int) {
        index = position
    }

    fun imgLoader(imageLoader: Loader) {
        loader = imageLoader
    }

    fun longClick(listener: LongClickListener) {
        longClickListener = listener
    }

    fun start(activity: AppCompatActivity) {
        if (images.isEmpty()) return
        var current = index.coerceIn(0, images.size - 1)
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val preview = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        preview.setContentView(imageView)
        loader?.load(imageView, images[current])
        imageView.setOnClickListener {
            current++
            if (current < images.size) loader?.load(imageView, images[current]) else preview.dismiss()
        }
        imageView.setOnLongClickListener { v ->
            longClickListener?.onLongClick(v)
            true
        }
        preview.setOnDismissListener { if (dialog === preview) dialog = null }
        dialog = preview
        preview.show()
    }
}
