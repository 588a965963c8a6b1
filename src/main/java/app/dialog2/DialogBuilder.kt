/*
 * A self-typed fluent builder stores dialog settings (cancel flags, animation, dim, size, gravity,
 * listeners) and per-view-id text colors and click callbacks in sparse arrays. createDialog builds
 * a single CommonDialog, passes this builder to applyBuilder, takes the dialog's DialogViewHelper
 * and replays the stored per-view values through applyViews. show reuses that same dialog on later
 * calls. Settings must be made before the first createDialog or show, because the creation block
 * runs only once. Methods that touch the view helper, setViewChecked and findView, need the dialog
 * to exist already.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.common.lib.dialog.R
import app.common.lib.dialog.image.ImageLoader
import app.listener.ClickCallback

/**
 * BUILDER is meant to be the concrete subclass so that chained setters keep returning it; self
 * casts this to it unchecked.
 */
open class DialogBuilder<BUILDER : DialogBuilder<BUILDER>>(var mContext: Context, var themeResId: Int) {
    lateinit var cancelListener: DialogInterface.OnCancelListener
    lateinit var dismissListener: DialogInterface.OnDismissListener
    lateinit var keyListener: DialogInterface.OnKeyListener
    var layoutId = 0
    private var cancelable = true
    private var canceledOnTouchOutside = true
    /**
     * Per-view-id values keyed by view id; a second put for the same id replaces the first, so
     * only the last value reaches the view.
     */
    val mTextArray by lazy { SparseArray<CharSequence>() }
    private val textIntArray by lazy { SparseIntArray() }
    private val mTextColorStateListArray by lazy { SparseArray<ColorStateList>() }
    private val mClickListenerArray by lazy { SparseArray<ClickCallback>() }
    private val mImageBitmapArray by lazy { SparseArray<Bitmap>() }
    private val mImageDrawableArray by lazy { SparseArray<Drawable>() }
    private val mImageCommonImageLoaderArray by lazy { SparseArray<ImageLoader>() }

    var animationsRes = R.style.default_dialog_anim
    var dimAmount = 0.9
    var widthPercent = 2.0f / 3.0f
    //高度 默认 为ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * @see [ViewGroup.LayoutParams.WRAP_CONTENT]、[ViewGroup.LayoutParams.MATCH_PARENT]
     */
    var heightParam = ViewGroup.LayoutParams.WRAP_CONTENT
    var gravity = Gravity.CENTER
    var adjustSoftInput = false
    private lateinit var mDialog: CommonDialog
    lateinit var mContentView: View
    private lateinit var mDialogViewHelper: DialogViewHelper

    fun setCancelable2(cancelable: Boolean): BUILDER {
        this.cancelable = cancelable
        return self()
    }

    fun setCanceledOnTouchOutside2(canceledOnTouchOutside: Boolean): BUILDER {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return self()
    }

    fun setFromBottom(): BUILDER {
        animationsRes = R.style.dialog_from_bottom_anim
        gravity = Gravity.BOTTOM
        return self()
    }

    fun setFullDim(): BUILDER {
        dimAmount = 1.0
        return self()
    }

    fun setAnimations(animations: Int) {
        animationsRes = animations
    }

    var isCancelable: Boolean
        get() = cancelable
        set(cancelable) {
            this.cancelable = cancelable
        }
    var isCanceledOnTouchOutside: Boolean
        get() = canceledOnTouchOutside
        set(canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside
        }

    fun setOnClickListener(id: Int, listener: ClickCallback): BUILDER {
        mClickListenerArray.put(id, listener)
        return self()
    }

    fun setViewChecked(viewId: Int, isChecked: Boolean): BUILDER {
        // Acts on the live helper at once, so createDialog or show must have run first, or the
        // lateinit access throws.
        mDialogViewHelper.setVisible(viewId, isChecked)
        return self()
    }

    fun setLayout(layoutId: Int): BUILDER {
        this.layoutId = layoutId
        return self()
    }

    /**
     * create dialog and show
     */
    open fun show(): CommonDialog {
        // A second call shows the already built dialog, so builder changes made after the first
        // creation are not applied.
        val dialog = if (::mDialog.isInitialized) mDialog else createDialog()
        dialog.show()
        return dialog
    }

    /**
     * Walks every sparse array in key order and pushes each stored value to the view with that id;
     * it is open and public, so values added after creation can be pushed by calling it again.
     */
    open fun applyViews():Boolean {
        for (i in 0 until mTextArray.size()) {
            mDialogViewHelper.setText(mTextArray.keyAt(i), mTextArray.valueAt(i))
        }
        for (i in 0 until textIntArray.size()) {
            mDialogViewHelper.setTextColor2(textIntArray.keyAt(i), textIntArray.valueAt(i))
        }
        for (i in 0 until mTextColorStateListArray.size()) {
            mDialogViewHelper.setTextColorStateList(mTextColorStateListArray.keyAt(i), mTextColorStateListArray.valueAt(i))
        }
        for (i in 0 until mClickListenerArray.size()) {
            mDialogViewHelper.setOnClickListener(mClickListenerArray.keyAt(i), mClickListenerArray.valueAt(i))
        }
        for (i in 0 until mImageBitmapArray.size()) {
            mDialogViewHelper.setImageBitmap2(mImageBitmapArray.keyAt(i), mImageBitmapArray.valueAt(i))
        }
        for (i in 0 until mImageDrawableArray.size()) {
            mDialogViewHelper.setImageDrawable2(mImageDrawableArray.keyAt(i), mImageDrawableArray.valueAt(i))
        }
        for (i in 0 until mImageCommonImageLoaderArray.size()) {
            mDialogViewHelper.setImageLoader(mImageCommonImageLoaderArray.keyAt(i), mImageCommonImageLoaderArray.valueAt(i))
        }
        return  true
    }

    private fun self(): BUILDER {
        return this as BUILDER
    }

    /**
     * create dialog once and apply this builder's settings to it
     */
    fun createDialog():CommonDialog {
        // Guard making creation happen once; without it a repeat call would build a new dialog and
        // lose the helper reference.
        if (!::mDialog.isInitialized) {
            mDialog = CommonDialog(mContext, themeResId)
            // Read only here, so adjustSoftInput must be set before the first creation.
            if (adjustSoftInput) {
                mDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
            // applyBuilder runs before the helper is read and before applyViews, which needs that
            // helper to reach the views.
            mDialog.applyBuilder(this)
            mDialogViewHelper = mDialog.dialogViewHelper
            applyViews()
        }
        return mDialog
    }

    fun <VIEW : View?> findView(id: Int): VIEW? {
        // Returns null until createDialog has set the helper, instead of throwing; the cast to
        // VIEW is unchecked.
        return if (!::mDialogViewHelper.isInitialized) {
            null
        } else mDialogViewHelper.findView(id) as VIEW?
    }

    fun getContentView(): View = mContentView

    fun setContentView2(contentView: View) {
        mContentView = contentView
    }

    fun getColorInts(): SparseIntArray = textIntArray

    fun getOnClickListeners(): SparseArray<ClickCallback> = mClickListenerArray

    /**
     * These checks let the dialog side ask whether a lateinit field was set before reading it,
     * since reading an unset one throws.
     */
    fun hasContentView(): Boolean {
        return ::mContentView.isInitialized
    }

    fun hasCancelListener(): Boolean {
        return ::cancelListener.isInitialized
    }

    fun hasDismissListener(): Boolean {
        return ::dismissListener.isInitialized
    }

    fun hasKeyListener(): Boolean {
        return ::keyListener.isInitialized
    }
}
