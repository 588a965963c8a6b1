/*
 * Shows up to three gift notifications stacked vertically, each in a reusable slot whose view
 * fades in, counts up, stays for a while, then fades out. showItem first tries to merge an
 * incoming ItemInfo into a slot already showing the same user, gift and type. If none matches, it
 * takes a free or not-yet-created slot, and otherwise appends the item to pendingItems. A slot
 * goes IDLE to RUNNING in animateIn, to WAIT when ItemListener.onCompleted is called, to HIDING
 * when its delayed HideRunnable fires, and back to IDLE when the hide ends, which pulls the next
 * queued item.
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
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import app.dialog.DensityUtils
import com.galretra.chat.librarygift.data.model.ItemInfo
import java.util.ArrayList

class GiftPushAnimGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Keyed 0 until slotCount and filled lazily by showItem in index order, so slot i's view is
     * also the i-th child; a missing key means that slot and its view do not exist yet.
     */
    private var slots: SparseArray<AnimSlot>? = null

    /**
     * Items that arrived while every slot was busy, taken oldest first by showNextQueued.
     */
    private var pendingItems: ArrayList<ItemInfo> = ArrayList()
    private val slotCount = 3 // 最大同时显示3个礼物
    private val showDuration = 500L // 显示/隐藏动画时长(ms)
    private val stayDuration = 4500L // 停留时长(ms)
    private var fixedPosition = true // 是否固定位置（不滑动）
    /**
     * One Handler shared by all slots for posting and removing their hide tasks.
     */
    private var handler: Handler? = null

    // UI 相关
    private var itemHeight = 0
    private var itemLayoutParams: LayoutParams? = null

    /**
     * Only IDLE slots accept a new item, and only RUNNING or WAIT slots can merge more counts.
     */
    private enum class AnimSlotState {
        IDLE,
        RUNNING,
        WAIT,
        HIDING
    }

    /**
     * 动画槽位
     */
    private class AnimSlot {
        var view: GiftPushItemView? = null
        var state: AnimSlotState = AnimSlotState.IDLE
        var animator: ValueAnimator? = null
        /**
         * Holds the posted HideRunnable while the slot waits, and is null otherwise, so cancelSlot
         * knows whether anything needs removing.
         */
        var timeoutTask: Runnable? = null
    }

    init {
        orientation = VERTICAL
        handler = Handler()
        itemHeight = DensityUtils.dp2px(context, 55f)
        LayoutInflater.from(context)
        itemLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight)

        // With fixedPosition true, items stay centered and only fade; the translationX steps in
        // both animators apply only when it is false.
        if (fixedPosition) {
            gravity = Gravity.CENTER_HORIZONTAL
        }

        slots = SparseArray(slotCount)
    }

    /**
     * 取消所有动画
     */
    private fun cancelAll() {
        // cancelSlot strips listeners before cancelling, so a hide's end callback cannot call
        // showNextQueued during the reset; pendingItems itself is left as is.
        for (i in 0 until slotCount) {
            val slot = slots?.get(i)
            if (slot != null) {
                cancelSlot(slot)
                slot.view?.stopAnimation()
                slot.state = AnimSlotState.IDLE
                slot.view?.visibility = INVISIBLE
                slot.view?.setData(null)
            }
        }
    }

    private fun cancelSlot(slot: AnimSlot) {
        slot.animator?.let {
            // A finished animator needs no cancel, because its end callback has already set
            // slot.animator to null.
            if (it.isRunning) {
                it.removeAllListeners()
                it.cancel()
            }
        }
        if (slot.timeoutTask != null) {
            handler?.removeCallbacks(slot.timeoutTask!!)
            slot.timeoutTask = null
        }
    }

    private fun createItemView(): GiftPushItemView {
        val view = GiftPushItemView(context)
        addView(view, itemLayoutParams)
        return view
    }

    fun releaseAll() {
        cancelAll()
    }


    /**
     * 判断是否为同一项（基于 userId、giftId、type）
     */
    private fun isSameItem(view: GiftPushItemView, info: ItemInfo): Boolean {
        // A view with no data, as after a hide resets it, never matches.
        val data = view.data ?: return false
        return info.userId == data.userId && info.giftId == data.giftId && info.type == data.type
    }


    private fun showNextQueued() {
        // Runs right after a hide has reset its slot, so the loop below finds at least that slot
        // IDLE.
        if (pendingItems.size == 0) return

        val info = pendingItems[0]
        pendingItems.removeAt(0)

        for (i in 0 until slotCount) {
            val slot = slots!![i]
            if (slot!!.state == AnimSlotState.IDLE) {
                animateIn(slot, info)
                return
            }
        }
    }

    private fun animateIn(slot: AnimSlot, info: ItemInfo) {
        slot.state = AnimSlotState.RUNNING
        val view = slot.view
        bindItem(view!!, info)

        // Building the animator inside post defers it until after the view has been laid out, so
        // measuredWidth is available for the slide offset.
        view.post {

            // 创建显示动画
            slot.animator = ValueAnimator.ofFloat(0f, 1f)
            slot.animator?.setDuration(showDuration)
            slot.animator?.setInterpolator(AccelerateDecelerateInterpolator())
            slot.animator?.addUpdateListener { animation ->
                val value = animation!!.animatedValue.toString().toFloat()
                if (!fixedPosition) {
                    view.translationX = -(view.measuredWidth * (1 - value))
                }
                view.alpha = value
            }

            slot.animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (!fixedPosition) {
                        view.translationX = -view.measuredWidth.toFloat()
                    }
                    view.alpha = 0f
                    view.visibility = VISIBLE
                }

                // The slot leaves RUNNING only when ItemListener.onCompleted is called for this
                // view.
                override fun onAnimationEnd(animation: Animator) {
                    slot.animator = null
                    view.animateCount()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            slot.animator?.start()
        }
    }


    /**
     * Set once per slot when its view is created, so onCompleted always acts on that same slot.
     */
    private inner class ItemListener constructor(private val slot: AnimSlot) :
        GiftPushItemView.CompleteListener {

        override fun onCompleted() {
            slot.state = AnimSlotState.WAIT

            // Keeping the task lets showItem cancel the hide if more of the same gift arrives
            // during the stay.
            slot.timeoutTask = HideRunnable(slot)
            handler?.postDelayed(slot.timeoutTask, stayDuration)
        }

        private inner class HideRunnable constructor(private val slot: AnimSlot) : Runnable {
            override fun run() {
                // Cleared first, so a later cancelSlot does not try to remove a task that has
                // already run.
                slot.timeoutTask = null
                handler?.removeCallbacks(this)
                animateHide(slot)
            }
        }
    }

    private fun animateHide(slot: AnimSlot) {
        slot.state = AnimSlotState.HIDING

        val view = slot.view!!

        // 创建隐藏动画
        slot.animator = ValueAnimator.ofFloat(0f, 1f)
        slot.animator?.setDuration(showDuration)
        slot.animator?.setInterpolator(AccelerateDecelerateInterpolator())

        slot.animator?.addUpdateListener { animation ->
            val value = animation.animatedValue.toString().toFloat()
            if (!fixedPosition) {
                view.translationX = -(view.measuredWidth * value)
            }
            view.alpha = 1 - value
        }
        slot.animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The slot is reset before showNextQueued, so the loop there finds it IDLE and gives
            // it the oldest waiting item.
            override fun onAnimationEnd(animation: Animator) {
                slot.animator = null
                slot.state = AnimSlotState.IDLE
                view.visibility = INVISIBLE
                slot.view?.setData(null)
                showNextQueued()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        slot.animator?.start()
    }

    private fun bindItem(view: GiftPushItemView, info: ItemInfo) {
        view.setData(info)
        // The span is inclusive: doubleHit 3 to doubleHitEnd 7 gives totalCount 5 and startCount
        // 2, while a single hit with both at 4 gives totalCount 1 and startCount amount minus 1,
        // so amount 10 starts from 9.
        view.getData()?.totalCount = info.doubleHitEnd!! - info.doubleHit!! + 1
        if (view.getData()?.totalCount == 1) {
            view.getData()?.startCount = info.amount!! - 1
        } else {
            view.getData()?.startCount = info.doubleHit!! - 1
        }

        view.bindData()
    }

    // region Overrides
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAll()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Height is always three rows of 55dp, whether or not the slots exist yet.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            itemHeight * slotCount
        )
    }

    // endregion

    // region Public API
    fun showItem(info: ItemInfo) {
        // 1. 尝试加数到正在显示的同礼物
        for (i in 0..<slotCount) {
            val slot = slots?.get(i)
            // HIDING slots are skipped, so a matching gift arriving during a fade-out gets a new
            // slot or the queue.
            if (slot != null && (slot.state == AnimSlotState.RUNNING || slot.state == AnimSlotState.WAIT)) {
                val view = slot.view!!
                if (isSameItem(view, info)) {
                    // 更新连击数（双击礼物合并计数）
                    if (info.type == 1) {
                        // For type 1 with doubleHitEnd 10 or more, only the total is raised; below
                        // 10 the count restarts over the new span, e.g. 2 to 5 gives startCount 1,
                        // currentCount 0, totalCount 4.
                        if (info.doubleHitEnd!! >= 10) {
                            slot.view?.getData()?.totalCount = info.doubleHitEnd!!
                        } else {
                            slot.view?.getData()?.startCount = info.doubleHit!! - 1
                            slot.view?.getData()?.currentCount = 0
                            slot.view?.getData()?.totalCount =
                                info.doubleHitEnd!! - info.doubleHit!! + 1
                        }
                    } else {
                        // Other types accumulate, so a showing total of 5 plus amount 3 becomes 8.
                        slot.view?.getData()?.totalCount =
                            slot.view?.getData()?.totalCount!! + info.amount!!
                    }
                    // In WAIT a hide is already posted; removing it keeps the item on screen while
                    // it counts again, and the state stays WAIT.
                    if (slot.state == AnimSlotState.WAIT) {
                        cancelSlot(slot)
                    }
                    slot.view?.animateCount()
                    return
                }
            }
        }


        // 2. 尝试在空闲槽位显示
        for (i in 0..<slotCount) {
            val slot = slots?.get(i)
            // The first absent key gets a new slot and view, and since keys fill in order, every
            // earlier slot already exists.
            if (slot == null) {
                val s = AnimSlot()
                s.view = createItemView()
                s.view?.setListener(ItemListener(s))
                slots?.put(i, s)
                animateIn(s, info)
                return
            } else if (slot.state == AnimSlotState.IDLE) {
                animateIn(slot, info)
                return
            }
        }
        // 3. 全部占满时加入队列
        pendingItems.add(info)
    }

    // endregion
}
