/*
 * Shows one gift-push row with a gift icon, a round head image, a title, a content line and a hit
 * count, and plays a chained count-up pulse on it. A caller sets data, then calls bindData to fill
 * the views and show the first number, then calls animateCount. Each 250 ms pass adds one to the
 * counters in data and redraws the count. The pass's end callback starts the next pass until
 * currentCount reaches totalCount, then calls listener.onCompleted. The passes share the mutable
 * Info object, the single animator field and a lazy view cache.
 */
package com.galretra.chat.librarygift.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ImageLoader
import app.gift.R
import com.makeramen.roundedimageview.RoundedImageView
import com.galretra.chat.librarygift.data.model.Info

class GiftPushItemView : ConstraintLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    /**
     * Inflates the layout into this view. The view stays INVISIBLE until a caller shows it, and
     * the container's selected state is set to true.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_gift_push_anim_item, this, true)
        visibility = View.INVISIBLE
        findViewById<View>(R.id.userItemContainer).isSelected = true
    }

    private var viewCache: HashMap<Int, View?>? = null
    @JvmField var data: Info? = null
    fun getData(): Info? = data
    fun setData(data: Info?) { this.data = data }
    private var animator: ValueAnimator? = null
    private val animDuration = 250L

    @JvmField var listener: CompleteListener? = null
    fun setListener(listener: CompleteListener?) { this.listener = listener }

    /**
     * Needs data with non-null currentCount, totalCount and startCount, or the !! operators throw.
     * Example with currentCount 0, totalCount 3 and startCount 5: bindData shows 6, three passes
     * show 6, 7 and 8, and onCompleted fires after about 750 ms.
     */
    fun animateCount() {
        if (data?.currentCount!! >= data?.totalCount!!) {
            return
        }
        // Only one animator is alive at a time, so calling this again restarts the chain from the
        // current counts.
        cancelAnimator()
        // Scale goes 0.7 to 1.3 to 1.0, so the icon and count shrink, overshoot, then settle at
        // normal size.
        animator = ValueAnimator.ofFloat(0.7f, 1.3f, 1f)
        this.animator!!.duration = animDuration
        this.animator!!.interpolator = BounceInterpolator()
        this.animator!!.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue.toString().toFloat()
            (findCachedView(R.id.giftIv) as ImageView).apply {
                scaleX = value
                scaleY = value
            }
            (findCachedView(R.id.countTv) as GiftDoubleHitNumberView).apply {
                scaleX = value
                scaleY = value
            }
        }
        this.animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // The field is cleared before the next pass, so isAnimatorRunning reports false
                // between passes.
                animator = null//自动释放
                if (data?.currentCount!! >= data?.totalCount!!) {
                    listener?.onCompleted()//执行完毕
                } else {
                    animateCount()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                // Counting happens at the start of each pass, so the number changes as the pulse
                // begins.
                data?.currentCount = data?.currentCount?.plus(1)!!
                data?.startCount = data?.startCount?.plus(1)!!
                setNumber(data?.startCount!!)
            }
        })
        animator?.start()
    }

    fun setNumber(number: Int) {
        (findCachedView(R.id.countTv) as GiftDoubleHitNumberView).setNumber(number)
    }

    interface CompleteListener {
        fun onCompleted()
    }

    /**
     * The first lookup of an id walks the view tree. Later lookups reuse the cached view, and an
     * id whose cached value is null is looked up again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        if (!viewCache!!.containsKey(id) || viewCache!![id] == null) {
            viewCache!![id] = findViewById<View>(id)
        }
        return viewCache!![id]
    }

    fun bindData() {
        val scrollImageView = findCachedView(R.id.giftIv) as ImageView
        ImageLoader.loadUrlImage(context, scrollImageView, data?.giftIconUrl)
        ImageLoader.loadCircle(context, data?.headUrl, (findCachedView(R.id.userHeadIv) as RoundedImageView), R.color.colorAccent)
        (findCachedView(R.id.nickNameTv) as TextView).text = data?.title
        (findCachedView(R.id.infoTv) as TextView).text = data?.content
        // This shows the same number the first pass writes after raising startCount, so the count
        // does not jump when the pulse starts.
        setNumber(data?.startCount!! + 1)
    }

    fun cancelAnimator() {
        if (isAnimatorRunning()) {
            // Listeners are removed first, so the end callback that cancel triggers neither starts
            // another pass nor calls onCompleted.
            animator?.removeAllListeners()
            animator?.cancel()
        }
    }

    fun stopAnimation() {
        cancelAnimator()
    }

    fun isAnimatorRunning(): Boolean = animator?.isRunning ?: false

}
