/*
 * Shows a column of up to three gift notification rows that fade in (sliding from the left unless
 * centred), count up, stay for a while, then slide out. showItem first tries to merge an incoming
 * item into a visible row with the same user, gift and type by raising its counts; otherwise it
 * shows the item in the first slot that is missing or idle, or else queues it. Each slot moves
 * IDLE, RUNNING (show animation and counting), WAIT (delayed hide timer), HIDING, then back to
 * IDLE, and the end of each hide calls playNext to take the oldest queued item. The slots share
 * one Handler, the queue and the slot array, and detaching from the window cancels all animators
 * and timers and resets every slot.
 */
package com.galretra.chat.librarygift.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import app.dialog.DensityUtils
import com.galretra.chat.librarygift.data.model.ItemInfo
import kotlin.jvm.JvmOverloads

class GiftPushAnimGroupSvga @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * When false, rows slide horizontally by their measured width as they fade; when true they
     * only fade, and the layout centres them horizontally.
     */
    private var centered = false

    /**
     * FIFO of items waiting for a free slot; showItem adds to it and playNext removes one item per
     * finished hide.
     */
    private val itemQueue = ArrayList<ItemInfo>()
    private val slotCount = 3
    private val animDuration = 500L
    private val displayDuration = 4500L
    private val handler = Handler()
    /**
     * Fixed row height of 55dp in pixels, shared by the child layout params and the total height
     * in onMeasure.
     */
    private val itemHeight = DensityUtils.dp2px(context, 55f)
    private val itemLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight)
    /**
     * Keyed 0 until slotCount and filled on demand by showItem, so entries stay null until first
     * needed.
     */
    private val slots = SparseArray<ItemSlot>(slotCount)

    init {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)

        if (centered) {
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    /**
     * Ends each slot's running animator without its listeners, drops its pending hide timer and
     * stops the row view's own animation; slot states are left as they are.
     */
    fun cancelAnimations() {
        for (i in 0 until slotCount) {
            val slot = slots[i]
            if (slot != null) {
                cancelSlotAnimations(slot)
                slot.view?.stopAnimation()
            }
        }
    }

    /**
     * Listeners are removed before cancel because cancel also delivers onAnimationEnd, whose hide
     * branch would reset the slot and call playNext.
     */
    private fun cancelSlotAnimations(slot: ItemSlot) {
        if (slot.animator != null) {
            if (slot.animator!!.isRunning) {
                slot.animator!!.removeAllListeners()
                slot.animator!!.cancel()
            }
        }

        if (slot.hideTask != null) {
            handler.removeCallbacks(slot.hideTask!!)
            slot.hideTask = null
        }
    }

    /**
     * Slots are created in index order, so the row order in this vertical layout matches the slot
     * indices.
     */
    private fun createItemView(): GiftPushItemViewSvga {
        val view = GiftPushItemViewSvga(context)
        addView(view, itemLayoutParams)
        return view
    }

    /**
     * Used on detach, so a later showItem can reuse every slot; items already in itemQueue stay
     * queued.
     */
    private fun clearAllSlots() {
        cancelAnimations()
        for (i in 0 until slotCount) {
            val slot = slots[i] ?: continue
            slot.state = AnimState.IDLE
            slot.view?.visibility = INVISIBLE
            slot.view?.data = null
        }
    }

    /**
     * A view with no bound data never matches.
     */
    fun isSameItem(view: GiftPushItemViewSvga, i: ItemInfo): Boolean {
        val d = view.data ?: return false
        return (i.userId == d.userId
                && i.giftId == d.giftId
                && i.type == d.type)
    }

    /**
     * Runs after a hide ends, when the slot that has just become IDLE gives the lowest-index
     * search a target.
     */
    private fun playNext() {
        if (itemQueue.size == 0) {
            return
        }
        var item = itemQueue[0]
        itemQueue.removeAt(0)
        for (i in 0 until slotCount) {
            val slot = slots[i]!!

            if (slot.state === AnimState.IDLE) {
                startShowAnimation(slot, item)
                return
            }
        }
    }

    /**
     * The item is bound at once so showItem can merge into this slot, but the animator starts in
     * post so measuredWidth is known; the guard drops the start if the slot was reset or rebound
     * in the meantime.
     */
    private fun startShowAnimation(slot: ItemSlot, item: ItemInfo) {
        slot.state = AnimState.RUNNING
        val itemView = slot.view!!
        bindItem(itemView, item)
        itemView.post {
            if (slot.state !== AnimState.RUNNING || itemView.data !== item) return@post
            val va = ValueAnimator.ofFloat(0f, 1f)
            slot.animator = va
            va.duration = animDuration
            va.interpolator = AccelerateDecelerateInterpolator()
            va.addUpdateListener { animation: ValueAnimator ->
                val v = animation.animatedValue.toString().toFloat()
                if (!centered) {
                    // v runs from 0 to 1, so a 300px row at v = 0.5 sits at translationX -150.
                    itemView.translationX = -itemView.measuredWidth * (1 - v)
                }
                itemView.alpha = v
            }
            va.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (!centered) {
                        itemView.translationX = -itemView.measuredWidth.toFloat()
                    }
                    itemView.alpha = 0f
                    itemView.visibility = VISIBLE

                }

                override fun onAnimationEnd(animation: Animator) {
                    slot.animator = null
                    // When counting finishes, the view calls WaitListener.onCompleted, which moves
                    // the slot to WAIT.
                    itemView.animateCount()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            va.start()
        }
    }

    /**
     * Mirror of the show animation, moving from 0 to minus the width while fading out, then
     * freeing the slot and refilling it from the queue.
     */
    private fun startHideAnimation(slot: ItemSlot) {
        slot.state = AnimState.HIDING
        val itemView = slot.view!!

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        slot.animator = valueAnimator
        valueAnimator.duration = animDuration
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val v = animation.animatedValue.toString().toFloat()
            if (!centered) {
                itemView.translationX = -itemView.measuredWidth * v
            }
            itemView.alpha = 1 - v
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                slot.animator = null
                slot.state = AnimState.IDLE
                itemView.visibility = INVISIBLE
                itemView.data = null
                playNext()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
            valueAnimator.start()
    }
    /**
     * totalCount is the inclusive hit range, so doubleHit 3 to doubleHitEnd 7 gives 5; a single
     * hit starts counting from amount - 1, otherwise from doubleHit - 1, so the first value shown
     * is doubleHit.
     */
    private fun bindItem(itemView: GiftPushItemViewSvga, item: ItemInfo) {
        itemView.data = item
        if (itemView.data != null)
            itemView.data!!.totalCount = item.doubleHitEnd!! - item.doubleHit!! + 1
        if (itemView.data != null && itemView.data!!.totalCount == 1) itemView.data?.startCount = item.amount!! - 1
        else itemView.data?.startCount = item.doubleHit!! - 1
        itemView.bindData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAllSlots()
    }

    /**
     * The height always reserves three rows, even while some slots are empty or missing.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            slotCount * itemHeight
        )
    }

    /**
     * First pass: a RUNNING or WAIT slot holding the same item absorbs the new hits instead of
     * taking another row.
     */
    fun showItem(item: ItemInfo) {
        for (i in 0 until slotCount) {
            val slot = slots[i]
            if (slot != null && (slot.state === AnimState.RUNNING || slot.state === AnimState.WAIT)) {
                val itemView = slot.view!!
                if (isSameItem(itemView, item)) {
                    // For type 1, a doubleHitEnd of 10 or more only raises totalCount to it, while
                    // a lower value restarts the range from doubleHit with currentCount 0; other
                    // types add amount, so a total of 5 plus amount 3 gives 8.
                    if (item.type == 1) {
                        if (item.doubleHitEnd!! >= 10) {
                            itemView.data?.totalCount = item.doubleHitEnd!!
                        } else {
                            itemView.data?.startCount = item.doubleHit!! - 1
                            itemView.data?.currentCount = 0
                            if (itemView.data != null)
                                itemView.data!!.totalCount = item.doubleHitEnd!! - item.doubleHit!! + 1
                        }
                    } else {
                        if (itemView.data != null)
                            itemView.data!!.totalCount = itemView.data!!.totalCount!! + item.amount!!
                    }
                    //有等待（计时消失），中止消失计时
                    if (slot.state === AnimState.WAIT) {
                        // Stops the pending hide, and the slot stays WAIT until counting completes
                        // again and schedules a new timer.
                        cancelSlotAnimations(slot)
                    }

                    itemView.animateCount()
                    return
                }
            }
        }
        // Second pass: the first missing slot is created, or the first IDLE one is reused; HIDING
        // slots are skipped.
        for (i in 0 until slotCount) {
            var slot = slots[i]
            if (slot == null) {
                slot = ItemSlot()
                val view: GiftPushItemViewSvga = createItemView()
                slot.view = view
                view.listener = WaitListener(slot)
                slots.put(i, slot)
            } else if (slot.state !== AnimState.IDLE) {
                continue
            }
            startShowAnimation(slot, item)
            return
        }
        // All slots are busy, so the item waits for a hide to finish.
        itemQueue.add(item)
    }

    /**
     * Connects the row's count-complete callback to its slot: the slot enters WAIT and hides after
     * displayDuration unless showItem cancels the timer.
     */
    private inner class WaitListener(private val slot: ItemSlot) :
        GiftPushItemViewSvga.CompleteListener {
        override fun onCompleted() {
            slot.state = AnimState.WAIT
            slot.hideTask = HideTask(slot)
            handler.postDelayed(slot.hideTask!!, displayDuration)
        }

        private inner class HideTask(private val slot: ItemSlot) : Runnable {
            override fun run() {
                // Clearing the reference first stops a later cancelSlotAnimations from treating a
                // task that has already run as pending.
                slot.hideTask = null
                handler.removeCallbacks(this)
                startHideAnimation(slot)
            }
        }
    }

    private enum class AnimState {
        IDLE, RUNNING, WAIT, HIDING
    }

    /**
     * Per-row state; animator and hideTask are set only while a show or hide animation, or a hide
     * timer, is pending.
     */
    private class ItemSlot {
        var view: GiftPushItemViewSvga? = null
        var animator: ValueAnimator? = null
        var hideTask: Runnable? = null
        var state: AnimState = AnimState.IDLE
    }
}
