package com.galretra.live.libraryphotoviewer.photoview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import imagepreview.photoview.OnViewDragListener
import kotlin.math.abs

/**
 * An image view that can be dragged away: a one-finger drag is reported to the drag listener (the
 * page moves and fades the image), lifting the finger after a long enough drag down closes it,
 * otherwise it springs back. f() shrinks the image back to its exit location (the list cell it came
 * from, sized imgSize) and then calls the exit listener.
 */
class PhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /** Scales the view (zoom and the drag shrink). */
    class Attacher(private val view: View) {
        fun setScale(scale: Float) {
            view.scaleX = scale
            view.scaleY = scale
        }

        fun getScale(): Float = view.scaleX
    }

    val attacher = Attacher(this)

    private var exitLocation = IntArray(2)
    private var imgSize = IntArray(2)
    private var rootView: View? = null
    private var fingerUpListener: (() -> Unit)? = null
    private var exitListener: (() -> Unit)? = null
    private var dragListener: OnViewDragListener? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var downY = 0f
    private var dragging = false
    private var exiting = false

    fun setExitLocation(location: IntArray) {
        exitLocation = location
    }

    fun setImgSize(size: IntArray) {
        imgSize = size
    }

    fun setRootView(view: View) {
        rootView = view
    }

    fun setOnViewFingerUpListener(listener: () -> Unit) {
        fingerUpListener = listener
    }

    fun setExitListener(listener: () -> Unit) {
        exitListener = listener
    }

    fun setOnViewDragListener(listener: OnViewDragListener) {
        dragListener = listener
    }

    /** Used by the enter animation ("scale"). */
    fun setScale(scale: Float) = attacher.setScale(scale)

    fun getScale(): Float = attacher.getScale()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX; lastY = event.rawY; downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1) {
                val dx = event.rawX - lastX
                val dy = event.rawY - lastY
                if (!dragging && abs(event.rawY - downY) > touchSlop) dragging = true
                if (dragging) {
                    dragListener?.onDrag(dx, dy)
                    lastX = event.rawX; lastY = event.rawY
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                if (event.rawY - downY > height / 4f) {
                    f()
                } else {
                    scrollTo(0, 0)
                    attacher.setScale(1f)
                    rootView?.background?.alpha = 255
                    fingerUpListener?.invoke()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** Closes: shrinks and moves the image back to its exit location, then calls the exit listener. */
    fun f() {
        if (exiting) return
        exiting = true
        val target = if (width > 0 && imgSize[0] > 0) imgSize[0].toFloat() / width else 0.3f
        val set = AnimatorSet()
        set.duration = 200
        set.playTogether(
            ObjectAnimator.ofFloat(this, "scale", getScale(), target),
            ObjectAnimator.ofFloat(this, "translationX", translationX, exitLocation[0] - width / 2f + scrollX),
            ObjectAnimator.ofFloat(this, "translationY", translationY, exitLocation[1] - height / 2f + scrollY),
            ObjectAnimator.ofFloat(this, "alpha", alpha, 0f)
        )
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                exitListener?.invoke()
            }
        })
        set.start()
    }
}
