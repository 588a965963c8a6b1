package imagepreview

import android.view.View

/** Long press on a previewed image. */
interface LongClickListener {
    fun onLongClick(view: View)
}
