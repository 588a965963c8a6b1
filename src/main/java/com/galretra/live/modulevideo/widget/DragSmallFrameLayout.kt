/*
 * Moves the view by the raw finger delta on each ACTION_MOVE, clamped so it stays inside its
 * parent, and on ACTION_UP calls performClick when the finger moved under 5 px on both axes.
 * Parent size and top are captured on ACTION_DOWN, so MOVE and UP depend on a DOWN having come
 * first. When dragging is off, touches go to FrameLayout's own handling; otherwise the view
 * consumes every event.
 */
package com.galretra.live.modulevideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.FrameLayout

import app.log.Logger

import app.core.common.video.R

import kotlin.math.abs

/**
 * 可在父布局内拖动的小窗布局，isAttach 为 true 时松手后吸附到左右两侧
 */
class DragSmallFrameLayout : FrameLayout {
	/**
	 * Last in-bounds raw finger position, used both for move deltas and for choosing the snap
	 * side.
	 */
	private var lastX = 0f
	private var lastY = 0f
	/**
	 * Raw position at ACTION_DOWN, kept only to tell a tap from a drag.
	 */
	private var downRawX = 0f
	private var downRawY = 0f
	private var parentWidth = 0
	private var parentHeight = 0
	private var parentTop = 0
	private var attachToEdge = true
	private var draggable = true

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		initAttrs(context, attrs)
	}

	/**
	 * Both flags default to true, and stay true when no attributes are given.
	 */
	private fun initAttrs(context: Context, attrs: AttributeSet?) {
		attrs?.let {
			val typedArray = context.obtainStyledAttributes(it, R.styleable.DragSmallFrameLayout)
			attachToEdge = typedArray.getBoolean(R.styleable.DragSmallFrameLayout_isAttach, true)
			draggable = typedArray.getBoolean(R.styleable.DragSmallFrameLayout_isDrag, true)
			typedArray.recycle()
		}
	}

	override fun onTouchEvent(event: MotionEvent?): Boolean {
		Logger.log("touch", event)
		if (event != null && draggable) {
			val rawX = event.rawX
			val rawY = event.rawY
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					lastX = rawX
					lastY = rawY
					downRawX = rawX
					downRawY = rawY
					// Read once per gesture; if the parent is not a ViewGroup, the values from the
					// previous gesture, or 0, stay in use.
					val parent = parent
					if (parent is ViewGroup) {
						val mParent = parent
						val parentLocation = IntArray(2)
						mParent.getLocationInWindow(parentLocation)
						parentWidth = mParent.measuredWidth
						parentHeight = mParent.measuredHeight
						parentTop = parentLocation[1]
					}
					Logger.log("touch-down", event.rawX.toString())
				}
				MotionEvent.ACTION_UP -> {
					Logger.log("touch-up", event.rawX.toString())
					val offsetX = abs(rawX - downRawX)
					val offsetY = abs(rawY - downRawY)
					// A tap still runs the edge snap below after performClick.
					if (offsetX < 5 && offsetY < 5) {
						performClick()
					}
					if (attachToEdge) {
						// The side comes from lastX, not the view's x: with parentWidth 1080, a
						// last touch at 540 snaps to x 0, at 541 to 1080 minus width.
						val middleLine = parentWidth / 2
						if (lastX <= middleLine) {
							animate().setInterpolator(AnticipateInterpolator())
								.setDuration(500)
								.x(0f).start()
						} else {
							animate().setInterpolator(AnticipateInterpolator())
								.setDuration(500)
								.x(parentWidth - width.toFloat()).start()
						}
					}
				}
				MotionEvent.ACTION_MOVE -> {
					Logger.log("touch-move", event.rawX.toString())
					// Touches outside the captured bounds do not move the view and do not update
					// lastX/lastY, so the next in-bounds move applies the whole gap at once.
					if (rawX < 0 || rawX > parentWidth || rawY < parentTop || rawY > parentTop + parentHeight) {
						return true
					}
					// Example: x 100, lastX 300, rawX 320 gives newX 120; with parentWidth 1080
					// and width 300, maxX is 780 so 120 is kept.
					val deltaX = rawX - lastX
					val deltaY = rawY - lastY
					var newX = x + deltaX
					var newY = y + deltaY
					val maxX = parentWidth.toFloat() - width
					val maxY = parentHeight.toFloat() - height
					if (newX < 0) {
						newX = 0f
					} else if (newX > maxX) {
						newX = maxX
					}
					if (newY < 0) {
						newY = 0f
					} else if (newY > maxY) {
						newY = maxY
					}
					y = newY
					x = newX
					lastX = rawX
					lastY = rawY
				}
			}
		}
		// Returning true keeps the MOVE and UP events coming to this view after DOWN.
		return if (!draggable) super@DragSmallFrameLayout.onTouchEvent(event) else draggable
	}
}
