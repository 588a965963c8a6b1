/*
 * Gives a view a rounded-rectangle outline with a fixed corner radius.
 */
package app.resource.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 圆角裁剪视图（半径 px）
 */
class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // Taken from the view's current size on each call, starting at its own top-left corner.
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
