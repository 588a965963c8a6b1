/*
 * Wraps a dialog's root view and caches id lookups in a SparseArray of weak references, so
 * repeated lookups skip findViewById while the views can still be garbage-collected. Each setter
 * finds the view first and acts only when it has the expected type, so an id that points at the
 * wrong kind of view is ignored. Click handlers dismiss the attached dialog, which
 * CommonDialog.applyBuilder sets, when their callback returns true.
 */
package app.dialog2

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.common.lib.dialog.image.ImageLoader
import app.listener.ClickCallback

import java.lang.ref.WeakReference

class DialogViewHelper constructor(val rootView: View) {
    private var viewCache: SparseArray<WeakReference<View>?>
    var dialog: CommonDialog? = null

    init {
        viewCache = SparseArray()
    }

    /**
     * A cleared weak reference counts as a miss and triggers a new search. Ids that are not found
     * are not cached, so they are searched again on the next call.
     */
    fun <T : View> findView(viewId: Int): T {
        var view: View?
        val viewWeakReference = viewCache.get(viewId)
        // 取出弱引用
        // 取出弱引用里面的view
        view = viewWeakReference?.get()
        if (view == null) {
            //弱引用没有存储
            view = rootView.findViewById(viewId)
            if (view != null) {
                //赋值给弱引用
                viewCache.put(viewId, WeakReference(view))
            }
        }
        return view as T
    }

    fun setImageBitmap2(viewId: Int, bitmap: Bitmap) {
        val view = findView<View>(viewId)
        if (view is ImageView)
            view.setImageBitmap(bitmap)
    }

    fun setImageDrawable2(viewId: Int, drawable: Drawable) {
        val view = findView<View>(viewId)
        if (view is ImageView)
            view.setImageDrawable(drawable)
    }

    fun setImageLoader(viewId: Int, loader: ImageLoader) {
        val view = findView<View>(viewId)
        if (view is ImageView)
            loader.displayImage(view, loader.getImageSource())
    }

    fun setOnClickListener(viewId: Int, clickCallback: ClickCallback) {
        val view = findView<View>(viewId)
        view.setOnClickListener {
            // The callback's result decides dismissal: true dismisses the dialog if one is
            // attached, and false keeps it open.
            val flag = clickCallback.onClick(view)
            if (flag) {
                dialog?.dismiss()
            }
        }
    }

    fun setText(viewId: Int, text: CharSequence) {
        val view = findView<View>(viewId)
        if (view is TextView) {
            // Forces the view visible, undoing an earlier GONE or INVISIBLE.
            view.visibility = View.VISIBLE
            view.text = text
        }
    }

    fun setTextColor2(viewId: Int, color: Int) {
        val view = findView<View>(viewId)
        if (view is TextView)
            view.setTextColor(color)

    }

    fun setTextColorStateList(viewId: Int, csl: ColorStateList) {
        val view = findView<View>(viewId)
        if (view is TextView)
            view.setTextColor(csl)
    }

    fun setVisible(viewId: Int, visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        findView<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
