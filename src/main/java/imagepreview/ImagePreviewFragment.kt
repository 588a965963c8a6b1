/*
 * Shows one picture full screen in a PhotoView, with an optional enter animation from a given spot
 * and a drag gesture that fades the background and shrinks the image. setImageParams stores the
 * size, location, URL and animation flag that initView reads, so it must be called before initView
 * runs; otherwise the defaults apply. initView loads the image, starts a poller that hides the
 * spinner, runs the enter animation and wires back-key, tap and drag handling. Exits reported by
 * the PhotoView go to exitCallback.
 */
package imagepreview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.galretra.live.libraryphotoviewer.photoview.PhotoView
import imagepreview.photoview.OnViewDragListener

class ImagePreviewFragment : PreviewBaseFragment() {

    interface ExitCallback {
        fun exit()
    }

    var exitCallback: ExitCallback? = null

    var longClickListener: LongClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.item_picture, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
     /**
      * imageSize[0] is the starting width for the enter scale and exitLocation the point the
      * image's centre starts from; both arrays are also handed to the PhotoView.
      */
     var imageSize=IntArray(2)
     var exitLocation=IntArray(2)
     var animateEnter=true
     var imageUrl=""
    fun setImageParams(
        imagePosition:IntArray,exitLocation:IntArray,imageUrl:String, animateEnter: Boolean
    ){
        this.imageSize=imagePosition
        this.exitLocation=exitLocation
        this.animateEnter=animateEnter
        this.imageUrl=imageUrl
    }
    override fun initView() {
        // Throws a RuntimeException when getImageLoader returns null, so a loader must be
        // registered with MediaPreviewer before this fragment initialises.
        MediaPreviewer.getImageLoader()?.load(requireView().findViewById(ViewIds.mIv),imageUrl)
                ?: throw RuntimeException("请设置图片加载回调 ShowImageViewInterface")
        //处理或者初始化一下
        var dragRatio = 1f

        requireView().findViewById<PhotoView>(ViewIds.mIv).setExitLocation(exitLocation)
        requireView().findViewById<PhotoView>(ViewIds.mIv).setImgSize(imageSize)
        //长按事件
        requireView().findViewById<PhotoView>(ViewIds.mIv).setOnLongClickListener(View.OnLongClickListener { v ->
            longClickListener?.onLongClick(v)
            true
        })

        //先简单处理一下，判断图片加载了再隐藏loading
        Thread {
            // Polls every 300 ms until the image has a drawable, then hides the spinner once and
            // stops; the loop ends, and the hide does nothing, once the fragment's view is gone (the
            // page may close while the hide waits for the UI thread).
            while (view?.findViewById<PhotoView>(ViewIds.mIv) != null) {
                val i = view?.findViewById<ImageView>(ViewIds.mIv) ?: break
                if (i.drawable != null) {
                    activity?.runOnUiThread {
                        val loading: ProgressBar? =
                            view?.findViewById<ProgressBar>(ViewIds.loading)
                        loading?.visibility = View.GONE
                    }
                    break
                }
                Thread.sleep(300)
            }
        }.start()
        // Tracked apart from the drawable and clamped to 0..255 in onDrag; it starts fully opaque.
        var backgroundAlpha = 255
        var background = requireView().findViewById<FrameLayout>(ViewIds.root).background
        background.alpha = backgroundAlpha

        requireView().findViewById<PhotoView>(ViewIds.mIv).setRootView(
            requireView()
                .findViewById(ViewIds.root)
        )
        requireView().findViewById<PhotoView>(ViewIds.mIv).setOnViewFingerUpListener {
            // Only the counters reset here; the drawn alpha and scale change again on the next
            // onDrag.
            dragRatio = 1f
            backgroundAlpha = 255
        }

        requireView().findViewById<PhotoView>(ViewIds.mIv).setExitListener {
            exitCallback?.exit()
        }

        if (animateEnter) {
            // Posted so it runs after layout, when the view's width and height are non-zero and
            // can be divided by.
            requireView().findViewById<PhotoView>(ViewIds.mIv).post(object : Runnable {
                override fun run() {
                    val animatorScaleX: ObjectAnimator
                    val animatorTransX: ObjectAnimator
                    val animatorTransY: ObjectAnimator

                    // ObjectAnimator drives PhotoView's scale setter; for example imageSize[0] 270
                    // on a 1080-wide view starts at 0.25 and grows to 1.
                    animatorScaleX = ObjectAnimator.ofFloat(
                        requireView().findViewById<PhotoView>(ViewIds.mIv),
                        "scale",
                        imageSize[0].toFloat() / requireView().findViewById<ImageView>(ViewIds.mIv).width,
                        1f
                    )
                    // Starts the view's centre at exitLocation: width 1080 and exitLocation[0] 200
                    // give a start translationX of 200 - 540 = -340. The halving is integer
                    // division.
                    animatorTransX = ObjectAnimator.ofFloat(
                        requireView().findViewById<PhotoView>(ViewIds.mIv),
                        "translationX",
                        exitLocation[0].toFloat() - requireView().findViewById<ImageView>(ViewIds.mIv).width / 2,
                        0f
                    )
                    animatorTransY = ObjectAnimator.ofFloat(
                        requireView().findViewById<PhotoView>(ViewIds.mIv),
                        "translationY",
                        exitLocation[1].toFloat() - requireView().findViewById<ImageView>(ViewIds.mIv).height / 2,
                        0f
                    )
                    val animatorSet = AnimatorSet()
                    animatorSet.duration = 250
                    animatorSet.playTogether(animatorScaleX, animatorTransX, animatorTransY)
                    animatorSet.start()
                }
            })
        }

        // The root must be focusable and hold focus for its OnKeyListener to receive the back key.
        requireView().findViewById<FrameLayout>(ViewIds.root).setFocusableInTouchMode(true)
        requireView().findViewById<FrameLayout>(ViewIds.root).requestFocus()
        requireView().findViewById<FrameLayout>(ViewIds.root)
            .setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(
                    v: View?,
                    keyCode: Int,
                    event: KeyEvent
                ): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        requireView().findViewById<PhotoView>(ViewIds.mIv).f()
                        // Returning true consumes the back key, so the PhotoView's f() handles it,
                        // the same call a tap makes.
                        return true
                    }
                    return false
                }
            })

        requireView().findViewById<PhotoView>(ViewIds.mIv).setOnViewDragListener(object : OnViewDragListener{
            override fun onDrag(dx: Float, dy: Float) {
                // Scrolls the content by the negated deltas, so a positive dy shifts the image
                // down.
                requireView().findViewById<PhotoView>(ViewIds.mIv).scrollBy(-dx.toInt(), -dy.toInt())
                // Each unit of dy lowers the ratio by 0.001 and the alpha by 0.5, truncated: dy
                // 100 takes them from 1 and 255 to 0.9 and 205. A negative dy raises them up to
                // the clamps.
                dragRatio -= dy * 0.001f
                backgroundAlpha-=(dy*0.5).toInt()
                if (dragRatio > 1) {
                    dragRatio = 1f
                } else if (dragRatio < 0) {
                    dragRatio = 0f
                }
                if (backgroundAlpha < 0) {
                    backgroundAlpha = 0
                } else if (backgroundAlpha > 255) {
                    backgroundAlpha = 255
                }
                requireView().findViewById<FrameLayout>(ViewIds.root).background.alpha=
                    backgroundAlpha
                // The image stops shrinking at 0.6, after a net dy of 400, while the background
                // keeps fading until alpha reaches 0 at about 510.
                if (dragRatio>=0.6f){
                    requireView().findViewById<PhotoView>(ViewIds.mIv).attacher.setScale(dragRatio)
                }
            }

        })
        // A single tap does the same as the back key.
        requireView().findViewById<PhotoView>(ViewIds.mIv).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<PhotoView>(ViewIds.mIv).f()
            }

        })

    }

}
