/*
 * Static binding adapters that set a view's background, selected state, visibility and click
 * listener from bound values.
 */
package app.binding

import android.view.View

object ViewBindings {
    @JvmStatic
    fun setBackgroundRes(view: View, resId: Int) {
        view.setBackgroundResource(resId)
    }

    /**
     * The listener is installed even when callback is null, so a click then does nothing; a later
     * call replaces the earlier listener.
     */
    @JvmStatic
    fun setOnClick(view: View, callback: (() -> Unit)?) {
        view.setOnClickListener { callback?.invoke() }
    }

    @JvmStatic
    fun <T> setOnClickWithArg(view: View, callback: ((T) -> Unit)?, arg: T) {
        view.setOnClickListener { callback?.invoke(arg) }
    }

    @JvmStatic
    fun <T> setOnClickWithViewArg(view: View, callback: ((View, T) -> Unit)?, arg: T) {
        view.setOnClickListener { callback?.invoke(it, arg) }
    }

    @JvmStatic
    fun setSelectedState(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    /**
     * False removes the view from layout (GONE), while setInvisible below hides it but keeps its
     * space (INVISIBLE).
     */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    @JvmStatic
    fun setInvisible(view: View, visible: Boolean) {
        view.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
