package com.galretra.live.moduleRecharge.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ui.adapter.ListAdapterBase
import app.ui.listener.ItemEventListener

/**
 * The VIP page's rotating carousel of privilege cards: the adapter's items stand side by side,
 * the selected one in the middle at full size and its neighbours shrunk by [scale]; with auto-play
 * the selection moves one item in [Direction] every [setInterval] milliseconds.
 */
class LoopViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    enum class Direction { LEFT, RIGHT }

    /** Width of one card in px; 0 keeps the card's own width. */
    var itemWidth: Int = 0

    /** How much larger the selected card is than its neighbours. */
    var scale: Float = 1.0f

    var selectedPosition: Int = 0
        private set

    private var adapter: ListAdapterBase<*>? = null
    private var listener: ItemEventListener? = null
    private var direction = Direction.LEFT
    private var interval = 3000L
    private var autoPlay = false
    private val step = Runnable { next() }

    fun setAdapter(adapter: ListAdapterBase<*>) {
        this.adapter = adapter
        adapter.setDataChangeListener { rebuild() }
        rebuild()
    }

    fun setOnItemSelectedListener(listener: ItemEventListener) {
        this.listener = listener
    }

    fun setDirection(direction: Direction) {
        this.direction = direction
    }

    fun setInterval(millis: Int) {
        interval = millis.toLong()
        restart()
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        restart()
    }

    fun setSelection(position: Int) {
        val count = childCount
        if (count == 0) return
        selectedPosition = ((position % count) + count) % count
        layoutCards()
        listener?.onItemClick(selectedPosition, getChildAt(selectedPosition))
    }

    private fun next() {
        setSelection(if (direction == Direction.LEFT) selectedPosition + 1 else selectedPosition - 1)
        restart()
    }

    private fun restart() {
        removeCallbacks(step)
        if (autoPlay && childCount > 1) postDelayed(step, interval)
    }

    private fun rebuild() {
        removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.itemCount) {
            val card = adapter.getView(i, null, this)
            card.setOnClickListener { setSelection(i) }
            card.setOnLongClickListener { listener?.onItemLongClick(i, it); true }
            val width = if (itemWidth > 0) itemWidth else LayoutParams.WRAP_CONTENT
            addView(card, LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        selectedPosition = 0
        layoutCards()
        restart()
    }

    /** The selected card in the middle, the previous one left of it, the next one right of it; the rest hidden. */
    private fun layoutCards() {
        val count = childCount
        val offset = if (itemWidth > 0) itemWidth.toFloat() else 0f
        for (i in 0 until count) {
            val card = getChildAt(i)
            val distance = when (i) {
                selectedPosition -> 0
                (selectedPosition + 1) % count -> 1
                (selectedPosition - 1 + count) % count -> -1
                else -> 2
            }
            card.visibility = if (distance == 2) View.INVISIBLE else View.VISIBLE
            card.translationX = distance * offset
            val cardScale = if (distance == 0 || scale <= 0f) 1f else 1f / scale
            card.scaleX = cardScale
            card.scaleY = cardScale
            card.translationZ = if (distance == 0) 1f else 0f
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }
}
