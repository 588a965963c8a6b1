/*
 * Shows one gift-push row whose gift visual is an SVGA animation, alongside a round head image, a
 * title, a content line and a pulsing hit count. bindData resolves the gift's file through
 * GiftDownloader, decodes it with SVGAParser and plays it from frame 0. It then fills the text
 * views and shows startCount + 1. animateCount then runs chained 250 ms passes that raise
 * currentCount and startCount by one and redraw the count until currentCount reaches totalCount,
 * then calls listener.onCompleted. The mutable ItemInfo, the single animator field and a lazy view
 * cache hold the state shared between these steps.
 */
package com.galretra.chat.librarygift.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ImageLoader
import app.gift.R
import app.gift.storage.GiftDownloader
import app.log.Logger
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.galretra.chat.librarygift.data.model.GiftModel
import com.galretra.chat.librarygift.data.model.ItemInfo
import java.io.FileInputStream

class GiftPushItemViewSvga : ConstraintLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    /**
     * The view starts INVISIBLE, and the container's selected state is set to false.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_gift_push_anim_item_svga, this, true)
        visibility = View.INVISIBLE
        findViewById<View>(R.id.userItemContainer).isSelected = false
    }

    private var viewCache: HashMap<Int, View?>? = null
    var data: ItemInfo? = null
    private var animator: ValueAnimator? = null
    private val animDuration = 250L

    var listener: CompleteListener? = null

    /**
     * The counters in data must be non-null, or the !! operators throw. Example with currentCount
     * 1, totalCount 2 and startCount 9: one pass runs, the count shows 10, and onCompleted fires
     * after about 250 ms.
     */
    fun animateCount() {
        if (data?.currentCount!! >= data?.totalCount!!) {
            return
        }
        cancelAnimator()
        animator = ValueAnimator.ofFloat(0.7f, 1.3f, 1f)
        this.animator!!.duration = animDuration
        this.animator!!.interpolator = BounceInterpolator()
        // Only the count is scaled, because the gift visual here is the SVGA view, which runs on
        // its own.
        this.animator!!.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue.toString().toFloat()
            (findCachedView(R.id.countTv) as GiftDoubleHitNumberView).apply {
                scaleX = value
                scaleY = value
            }
        }
        this.animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // Clearing the field before chaining lets the next animateCount call build a fresh
                // animator.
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
                data?.currentCount = data?.currentCount?.plus(1)!!
                data?.startCount = data?.startCount?.plus(1)!!
                setNumber(data?.startCount!!)
            }
        })
        animator?.start()
    }

    /**
     * A null model returns at once. A null file from the downloader also skips playback, so the
     * row shows no gift animation.
     */
    fun playSvga(model: GiftModel?) {
        if(model==null){
            return
        }
        val file = GiftDownloader.getInstance().getFileOrDownload(model)
        file?.let {
            Logger.debug("播放SVGA：" + file.exists() + "," + file.path)
            val parser = SVGAParser(context)
            val fis = FileInputStream(file)
            // The trailing true asks the parser to close the stream once decoding ends.
            parser.decodeFromInputStream(fis, "", object : SVGAParser.ParseCompletion {
                // The decoded entity is attached to the small SVGA view, and stepToFrame(0, true)
                // plays it from the first frame.
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    Logger.info("礼物动画-开始")
                    (findCachedView(R.id.svga_gift_small) as SVGAImageView).setVideoItem(videoItem)
                    (findCachedView(R.id.svga_gift_small) as SVGAImageView).stepToFrame(0, true)
                }

                // Errors are only logged. The rest of the row still binds and counts.
                override fun onError() {
                    Logger.info("礼物动画-错误")
                }
            }, true)
        }
    }

    fun setNumber(number: Int) {
        (findCachedView(R.id.countTv) as GiftDoubleHitNumberView).setNumber(number)
    }

    interface CompleteListener {
        fun onCompleted()
    }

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
        // The SVGA playback runs only when data is non-null. The lines below read data again and
        // need it non-null as well.
        data?.apply {
            playSvga(data?.gift)
        }

        ImageLoader.loadCircle(context, data?.headUrl, (findCachedView(R.id.userHeadIv) as RoundedImageView), R.color.colorAccent)
        (findCachedView(R.id.nickNameTv) as TextView).text = data?.title
        (findCachedView(R.id.infoTv) as TextView).text = data?.content
        // This matches the number the first pass shows after raising startCount, so no jump is
        // visible.
        setNumber(data?.startCount!! + 1)
    }

    fun cancelAnimator() {
        if (isAnimatorRunning()) {
            // Listeners are detached before cancelling, so the cancel does not start another pass
            // and onCompleted is not reported.
            animator?.removeAllListeners()
            animator?.cancel()
        }
    }

    fun stopAnimation() {
        cancelAnimator()
    }

    /**
     * Returns false when no animator exists, including between chained passes and after the last
     * one ends.
     */
    fun isAnimatorRunning(): Boolean = animator?.isRunning ?: false

}
