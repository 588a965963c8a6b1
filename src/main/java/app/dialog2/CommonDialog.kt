/*
 * Builds and configures an Android dialog from a builder. A DialogBuilder subclass collects the
 * content view, texts, colors and click callbacks, and CommonDialog.applyBuilder copies the
 * content, the cancel and key behavior, and the window gravity, animation and size onto the
 * dialog. The content view is wrapped in a DialogViewHelper, which the dialog uses for view
 * lookups and which gets a back reference so click callbacks can dismiss the dialog. The nested
 * builders supply content: an arbitrary view, a loading layout with an animated image, and a
 * title, message and two-button layout whose applyViews adjusts views before handing over to the
 * base builder. applyBuilder must run before findView, since the helper is lateinit.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import app.upload.ui.R
import app.listener.ClickCallback
import app.ui.keyboard.KeyboardUtils

class CommonDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Set only by applyBuilder, so reading it earlier, for example through findView, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogViewHelper: DialogViewHelper

    /**
     * Expects a fresh dialog. If the builder has no content view, the helper stays uninitialized
     * and the check below throws IllegalArgumentException before setContentView is reached.
     */
    fun applyBuilder(builder: DialogBuilder<*>) {

        if (builder.hasContentView())
            dialogViewHelper = DialogViewHelper(builder.getContentView())
        if (!::dialogViewHelper.isInitialized) throw IllegalArgumentException(
            "the xml layout of dialog should not be null")
        //Set Content View
        setContentView(dialogViewHelper.rootView)
        // Gives the helper its dialog so that a click callback returning true can dismiss this
        // dialog.
        dialogViewHelper.dialog = this
        // Set attributes
        setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside)
        setCancelable(builder.isCancelable)
        if (builder.hasCancelListener()) setOnCancelListener(builder.cancelListener)
        if (builder.hasDismissListener()) setOnDismissListener(builder.dismissListener)
        if (builder.hasKeyListener()) setOnKeyListener(builder.keyListener)

        val dialogWindow = window
        //Set gravity
        dialogWindow?.setGravity(builder.gravity)
        //Set Animations
        if (builder.animationsRes != 0) {
            // An animationsRes of 0 skips this call and keeps the theme's window animation.
            dialogWindow?.setWindowAnimations(builder.animationsRes)
        }
        //Set Layout
        val params = dialogWindow?.attributes

        // With layoutId 0 the width is the screen width scaled by dimAmount: for example, 1080 px
        // times 0.8 gives 864. Otherwise layoutId is written directly as the width, so a value
        // such as ViewGroup.LayoutParams.WRAP_CONTENT passes through.
        if (builder.layoutId == 0) {
            params?.width = (builder.mContext.resources.displayMetrics.widthPixels * builder.dimAmount).toInt()
        } else {
            params?.width = builder.layoutId
        }

        //高度控制
        val defaultHeight = (builder.mContext.resources.displayMetrics.heightPixels * builder.widthPercent).toInt()

        // Height is the smaller of heightParam and the screen-height cap. For example, a 2000 px
        // screen with widthPercent 0.5 caps at 1000, so a heightParam of 600 stays 600 while 1500
        // becomes 1000. Negative layout constants such as WRAP_CONTENT (-2) are always below the
        // cap and pass through.
        params?.height = if (builder.heightParam < defaultHeight) builder.heightParam else defaultHeight

        // Writing the attributes back to the window is what applies the changed width and height.
        dialogWindow?.attributes = params
    }

    /**
     * 引入自定义View
     */
    class CustomViewBuilder : DialogBuilder<CustomViewBuilder> {
        constructor(context: Context) : this(context, R.style.dialog)
        constructor(context: Context, themeResId: Int) : super(context, themeResId)

        /**
         * 引入layout
         */
        fun inflateView(layoutResId: Int): CustomViewBuilder {
            // A resource id of 0 is ignored and leaves the builder unchanged.
            if (layoutResId != 0) {
                val customView = LayoutInflater.from(mContext)
                    .inflate(layoutResId, null)
                setView(customView)
            }
            return this
        }

        /**
         * 直接设置view
         */
        fun setView(customView: View): CustomViewBuilder {
            setContentView2(customView)
            return this
        }
    }

    /**
     * 半成品Dialog
     */
    class LoadingBuilder : DialogBuilder<LoadingBuilder> {

        private var loadingAnimation: Animation? = null

        constructor(context: Context) : this(context, R.style.dialog)
        /**
         * Fixes the content to the loading layout, requests wrap-content layout and passes 0 to
         * setAnimations. The spinner animation is loaded once here and attached later in
         * applyViews.
         */
        constructor(context: Context, themeResId: Int) : super(context, themeResId) {
            setContentView2(LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null))
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT)
            setAnimations(0)
            loadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_imageview_animation)
        }

        override fun applyViews(): Boolean {
            // Attached before super.applyViews runs. If the layout has no iv_dialog_loading image,
            // the safe call skips it.
            findView<ImageView>(R.id.iv_dialog_loading)?.animation = loadingAnimation
            return super.applyViews()
        }

        override fun show(): CommonDialog {
            return super.show()
        }
    }

    /**
     * 半成品Dialog
     */
    class CommonBuilder : DialogBuilder<CommonBuilder> {

        /**
         * Becomes true once a content layout has been inflated into fl_content. It blocks
         * setMessage and the default content.
         */
        private var hasCustomContent: Boolean = false
        private lateinit var view: View
        /**
         * hasCancel and hasConfirm record which buttons the caller configured, and they choose the
         * button arrangement in applyViews.
         */
        private var hasCancel: Boolean = false
        private var hasConfirm: Boolean = false

        constructor(context: Context) : this(context, R.style.dialog)
        constructor(context: Context, themeResId: Int) : super(context, themeResId) {
            setContentView2(LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null))
        }

        /**
         * 引入自定义内容
         */
        fun inflateContent(layoutResId: Int): CommonBuilder {
            if (layoutResId != 0) {
                // Attaches the inflated layout directly into the fl_content container, and each
                // call adds another layout there.
                LayoutInflater.from(mContext).inflate(layoutResId, findView<View>(R.id.fl_content) as ViewGroup?, true)
                hasCustomContent = true
            }
            return this
        }

        /**
         * 设置标题
         */
        fun setTitle(title: CharSequence): CommonBuilder {
            mTextArray.put(R.id.tv_dialog_common_title, title)
            return this
        }

        /**
         * 设置内容
         */
        fun setMessage(message: CharSequence): CommonBuilder {
            // The message is silently dropped once custom content has been inflated, so it only
            // takes effect when called before inflateContent.
            if (!::view.isInitialized && !hasCustomContent) {
                mTextArray.put(R.id.tv_dialog_common_content, message)
            }
            return this
        }

        /**
         * 设置取消按钮
         */
        fun setCancel(contentText: CharSequence): CommonBuilder {
            // Uses a CancelClickListener, whose onClick returns true, so clicking cancel dismisses
            // the dialog.
            setCancelWithListener(contentText, CancelClickListener())
            return this
        }

        /**
         * 设置确认按钮颜色
         */
        fun setConfirmTextColor(color: Int): CommonBuilder {
            getColorInts().put(R.id.tv_dialog_common_confirm, color)
            return this
        }

        /**
         * 设置取消按钮
         */
        fun setCancelWithListener(contentText: CharSequence, listener: ClickCallback): CommonBuilder {
            mTextArray.put(R.id.tv_dialog_common_cancel, contentText)
            getOnClickListeners().put(R.id.tv_dialog_common_cancel, listener)
            hasCancel = true
            return this
        }

        /**
         * 设置确认按钮
         */
        fun setConfirm(contentText: CharSequence, listener: ClickCallback): CommonBuilder {
            mTextArray.put(R.id.tv_dialog_common_confirm, contentText)
            getOnClickListeners().put(R.id.tv_dialog_common_confirm, listener)
            hasConfirm = true
            return this
        }

        /**
         * Settles the content, title and buttons before handing over to super.applyViews, so the
         * texts and listeners stored by the setters are still in place when the base builder runs.
         */
        override fun applyViews(): Boolean {
            if (::view.isInitialized) {
                findView<FrameLayout>(R.id.fl_content)?.addView(view)
            } else if (!hasCustomContent) {
                // With no custom view or layout, the default content layout is inflated into
                // fl_content.
                inflateContent(R.layout.dialog_commom_default_content)
            }

            // An unset or empty title hides both the title view and the divider dialog_line_1.
            if (mTextArray.get(R.id.tv_dialog_common_title) == null || mTextArray.get(R.id.tv_dialog_common_title).length == 0) {
                findView<View>(R.id.tv_dialog_common_title)?.visibility = View.GONE
                findView<View>(R.id.dialog_line_1)?.visibility = View.GONE
            }
            //无按钮
            if (!hasCancel && !hasConfirm) {
                // With no buttons set, a default confirm button is added through setConfirm, which
                // also sets hasConfirm. Its DismissOnClickListener returns true, so the click only
                // dismisses the dialog. The confirm button gets the centered background, and
                // setViewChecked is called with false for cancel and dialog_line_3.
                setConfirm(mContext.getString(R.string.dialog_default_confirm), DismissOnClickListener())
                findView<View>(R.id.tv_dialog_common_confirm)?.setBackgroundResource(R.drawable.dialog_center_btn_bg)
                setViewChecked(R.id.tv_dialog_common_cancel, false)
                setViewChecked(R.id.dialog_line_3, false)
            //无确认按钮 且有取消按钮
            } else if (hasCancel && !hasConfirm) {
                // With only cancel set, cancel gets the centered background, and confirm and
                // dialog_line_3 are passed to setViewChecked with false. When both buttons are
                // set, none of these branches runs.
                findView<View>(R.id.tv_dialog_common_cancel)?.setBackgroundResource(R.drawable.dialog_center_btn_bg)
                setViewChecked(R.id.tv_dialog_common_confirm, false)
                setViewChecked(R.id.dialog_line_3, false)
            //无取消按钮 且有确认按钮
            } else if (hasConfirm && !hasCancel) {
                findView<View>(R.id.tv_dialog_common_confirm)?.setBackgroundResource(R.drawable.dialog_center_btn_bg)
                setViewChecked(R.id.tv_dialog_common_cancel, false)
                setViewChecked(R.id.dialog_line_3, false)
            }
            return super.applyViews()
        }

        /**
         * Returning true makes DialogViewHelper.setOnClickListener dismiss the dialog after the
         * click.
         */
        class DismissOnClickListener : ClickCallback {
            override fun onClick(view: View): Boolean {
                return true
            }

        }

        class CancelClickListener : ClickCallback {
            override fun onClick(view: View): Boolean {
                return true
            }

        }
    }

    fun <T : View> findView(viewId: Int): T? {
        // Returns null when no view with that id exists under the root view.
        return dialogViewHelper.findView<T>(viewId)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //优化点击隐藏键盘功能
        KeyboardUtils.handleTouch(currentFocus, ev)
        return super.dispatchTouchEvent(ev)
    }

}
