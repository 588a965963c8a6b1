package imagepreview

import android.view.View

/**
 * Told when a previewed image is long-pressed.
 */
interface LongClickListener {
    fun onLongClick(view: View)
}
