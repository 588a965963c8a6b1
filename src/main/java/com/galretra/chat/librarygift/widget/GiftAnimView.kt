/*
 * Plays one gift animation at a time and queues gifts that arrive while it is busy, using SVGA for
 * type >= 2 and Lottie otherwise. playGift gets the gift's file and hands it to enqueueOrPlay,
 * which either queues the model or starts a player. Each player's finish or failure path calls
 * playNext, which takes the head of the queue and feeds it back into enqueueOrPlay. The loading
 * flag and the two players' isAnimating states together decide whether the view counts as busy.
 */
package com.galretra.chat.librarygift.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.galretra.chat.librarygift.data.model.GiftModel
import app.log.Logger
import app.gift.storage.FileReaderUtil
import app.gift.storage.GiftDownloader
import java.io.File
import java.io.FileInputStream

/**
 * 礼物动画视图
 * 采用队列播放机制，保证同一时间只播放一个大动画
 */
class GiftAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Told of every visibility change by the visibilityState setter; the call is skipped while it
     * is null.
     */
    private var listener: VisibilityListener? = null
    
    // 动画播放等待队列
    @Volatile
    private var pendingGifts: ArrayList<GiftModel>? = ArrayList()

    // SVGA 动画文件正在解析中，尚未开始播放
    @Volatile
    private var loading = false
    
    // 礼物文件缓存工具
    private var cacheHelper:GiftDownloader? = null

    /**
     * Visibility is shown through alpha, 1 or 0, instead of the View visibility flag, so the view
     * keeps its layout while hidden.
     */
    private var visibilityState = false
        set(vl) {
            alpha = if (vl) 1f else 0f
            if (null != listener) listener!!.onVisibilityChanged(vl)
            field = vl
        }

    init {
        // Inflating with attachToRoot true makes animIv and video_animation_view children of this
        // FrameLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(app.gift.lib.core.R.layout.view_gift_anim, this, true)
        // Runs the setter, so the view starts at alpha 0.
        visibilityState = false
        
        // 初始化缓存工具
        cacheHelper = GiftDownloader.getInstance()

        // 初始化 SVGA 播放回调
        findViewById<SVGAImageView>(app.gift.lib.core.R.id.animIv).setCallback(object : SVGACallback {
            override fun onPause() {
            }

            override fun onFinished() {
                visibilityState = false
                // 动画播放结束，必须执行清理和播放下一个
                findViewById<SVGAImageView>(app.gift.lib.core.R.id.animIv).setImageDrawable(null)

                playNext()
                Logger.event("礼物动画-结束");
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
            override fun onRepeat() {

            }
        })

        // For Lottie, visibility follows the animator: the view is shown on start and hidden on
        // end or cancel, but only the end callback moves the queue on.
        findViewById<LottieAnimationView>(app.gift.lib.core.R.id.video_animation_view).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Logger.event("lottie礼物动画-onAnimationStart")
                    visibilityState = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    Logger.event("lottie礼物动画-onAnimationEnd")
                    visibilityState = false
                    // 动画播放结束，执行下一个
                    playNext()
                }

                override fun onAnimationCancel(animation: Animator) {
                    Logger.event("lottie礼物动画-onAnimationCancel")
                    visibilityState = false
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }

    /**
     * 强制停止播放器
     */
    private fun stopPlayers() {
        // A player is stopped only if it is animating, and the pending queue is left as it is.
        if (findViewById<LottieAnimationView>(app.gift.lib.core.R.id.video_animation_view).isAnimating) {
            findViewById<LottieAnimationView>(app.gift.lib.core.R.id.video_animation_view).cancelAnimation()
        }

        if (findViewById<SVGAImageView>(app.gift.lib.core.R.id.animIv) != null &&
            findViewById<SVGAImageView>(app.gift.lib.core.R.id.animIv).isAnimating
        ) {
            findViewById<SVGAImageView>(app.gift.lib.core.R.id.animIv).stopAnimation()
        }
    }

    /**
     * 简单地清理动画状态（停止当前播放）
     */
    private fun cancelAnimations() {
        stopPlayers()
    }

    /**
     * 核心调度逻辑：如果当前空闲则播放，否则入队
     */
    private fun enqueueOrPlay(model: GiftModel, file: File?) {
        // 检查是否有动画正在播放
        if (loading || findViewById<SVGAImageView>(app.gift.lib.core.R.id.animIv) != null && (findViewById<SVGAImageView>(app.gift.lib.core.R.id.animIv).isAnimating) ||
            findViewById<LottieAnimationView>(app.gift.lib.core.R.id.video_animation_view).isAnimating
        ) {
            // 正在播放，加入队列
            if (pendingGifts != null && !pendingGifts!!.contains(model)) {
                // contains compares references here, because GiftModel does not override equals;
                // the same object is queued only once, but an equal copy is queued again.
                pendingGifts!!.add(model)
            }
            return
        }

        // 空闲，立即播放
        if (file != null && file.exists()) {
            // Example: a gift of type 2 or 3 goes to SVGA, and a gift of type 0 or 1 goes to
            // Lottie.
            if (model.type >= 2) {
                playSvga(model, file)
            } else {
                playLottie(model, file)
            }
        } else {
            // 文件不存在，尝试播放下一个
            playNext()
            // The playNext call above goes back through enqueueOrPlay, so queued gifts that have
            // no file are skipped one after another until one plays or the queue is empty.
            Logger.event("礼物动画-文件不存在");
        }
    }

    /**
     * Reads the file as text through FileReaderUtil's callback, then uses post to load the JSON
     * and start Lottie on the view's thread; onAnimationStart then makes the view visible.
     */
    private fun playLottie(model: GiftModel, file: File) {
        Logger.info("播放Lottie：" + file.exists() + "," + file.path)
        val path = file.absolutePath
        val con = file.absolutePath.substring(file.absolutePath.lastIndexOf("/"))

        FileReaderUtil.readFileAsync(file.absolutePath, object : FileReaderUtil.ReadCallback {
            override fun onRead(content: String) {
                post {
                    try {
                        Logger.info("播放Lottie：$content")
                        findViewById<LottieAnimationView>(app.gift.lib.core.R.id.video_animation_view).setAnimationFromJson(content)
                        findViewById<LottieAnimationView>(app.gift.lib.core.R.id.video_animation_view).playAnimation()
                    } catch (e:OutOfMemoryError) {
                        // Logs and skips this gift so the queue keeps advancing; visibility is
                        // left as it is.
                        Logger.d( "内存溢出了    ")
                        playNext()
                    }
                }
            }
        })
    }

    /**
     * loading is set before decoding starts, so gifts that arrive during the parse are queued
     * instead of starting a second animation; completion, error and a thrown exception all clear
     * it.
     */
    private fun playSvga(model: GiftModel, file: File) {
        try {
            Logger.info("播放SVGA：" + file.exists() + "," + file.path)
            loading = true
            SVGAParser(context).decodeFromInputStream(
                FileInputStream(file), "", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        loading = false
                        Logger.event("礼物动画-开始");
                        visibilityState = true
                        findViewById<SVGAImageView>(app.gift.lib.core.R.id.animIv).setVideoItem(videoItem)
                        findViewById<SVGAImageView>(app.gift.lib.core.R.id.animIv).stepToFrame(0, true)
                    }

                    override fun onError() {
                        loading = false
                        visibilityState = false
                        findViewById<SVGAImageView>(app.gift.lib.core.R.id.animIv).setImageDrawable(null)
                        // A failed parse skips the gift, as the Lottie out-of-memory path does.
                        playNext() // 出错也尝试播放下一个
                        Logger.event("礼物动画-错误");
                    }
                }, true
            )
        } catch (e: Throwable) {
            // loading is cleared before rethrowing; otherwise enqueueOrPlay would treat the view
            // as busy and queue every later gift.
            loading = false
            throw e
        }
    }

    /**
     * Takes the head of the queue, first in first out, and passes it to enqueueOrPlay with its
     * first cached file; if nothing is cached it passes null, which leads to the missing-file
     * branch.
     */
    private fun playNext() {
        if (pendingGifts == null || pendingGifts!!.size == 0) return
        
        val nextModel: GiftModel? = pendingGifts!![0]
        pendingGifts!!.removeAt(0)
        
        // 获取已缓存的礼物文件
        val cache = GiftDownloader.getCacheFiles(nextModel)
        val nextFile = if (cache != null) cache[0] else null
        
        if (nextModel != null) {
            enqueueOrPlay(nextModel, nextFile)
        }
    }

    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * 播放礼物入口
     */
    fun playGift(gift: GiftModel?) {
        if (gift == null) return

        // 获取礼物动画文件
        val file = cacheHelper?.getFileOrDownload(gift)
        
        // 直接走入队调度逻辑
        if (file != null) {
            // If getFileOrDownload returns null, the gift is neither played nor queued, so this
            // view will not try it again.
            enqueueOrPlay(gift, file)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops playback on detach; gifts already queued stay in pendingGifts.
        cancelAnimations()
    }
}
