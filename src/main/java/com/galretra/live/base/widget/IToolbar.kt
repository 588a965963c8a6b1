/*
 * Toolbar that inflates a fixed layout into itself and configures a title, a back icon, an
 * optional right icon and optional right text from XML attributes. The constructor first reads
 * every attribute into locals with defaults and recycles the TypedArray, then inflates and applies
 * them, so attributes take effect only at construction. The later setters change the same child
 * views and return this for chaining. Each setter does nothing when the view it targets was not
 * found.
 */
package com.galretra.live.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.live.core.base.ColorIds
import app.base.binding.CommonIds
import app.base.binding.ResourceIds
import app.live.core.base.ToolbarStyleable
import app.live.core.base.VideoLayoutResources
import app.dialog.DensityUtils

class IToolbar : Toolbar {
    private var titleView: TextView? = null
    /**
     * Read-only and public. It is assigned exactly once in the three-argument constructor: from
     * the layout, or null when inflation returns null.
     */
    val leftIcon: ImageView?
    private var rightIcon: ImageView? = null
    private var rightText: TextView? = null

    /**
     * Passes defStyle 0, so all setup lives in the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs,
        defStyle) {
        // These defaults apply if no styled attributes are returned: no title, left icon shown and
        // tinted white, no right icon and no right text.
        var title: String? = null
        var titleColor = 0
        var isTitleWhite = false
        var showLeft = true
        var leftIconId = 0
        var showLeftIconWhite = true
        var showRightIconWhite = false
        var rightIconId = 0
        var rightText: String? = null
        var drawableRight = 0

        val typedArray =
            context.obtainStyledAttributes(attrs, ToolbarStyleable.IToolbar)
        if (typedArray != null) {
            title = typedArray.getString(ToolbarStyleable.IToolbar_IToolbar_title)
            isTitleWhite = typedArray.getBoolean(ToolbarStyleable.IToolbar_IToolbar_title_white, false)
            // The default is color_text_white, and the color is applied only when title_white is
            // false.
            titleColor = typedArray.getColor(ToolbarStyleable.IToolbar_IToolbar_title_color,
                context.resources.getColor(ColorIds.color_text_white))
            showLeft = typedArray.getBoolean(ToolbarStyleable.IToolbar_IToolbar_show_left, true)
            leftIconId = typedArray.getResourceId(ToolbarStyleable.IToolbar_IToolbar_left,
                ResourceIds.base_icon_black_back)
            showLeftIconWhite = typedArray.getBoolean(ToolbarStyleable.IToolbar_IToolbar_show_left_white, true)
            showRightIconWhite = typedArray.getBoolean(ToolbarStyleable.IToolbar_IToolbar_show_right_white, false)
            rightIconId = typedArray.getResourceId(ToolbarStyleable.IToolbar_IToolbar_right, 0)
            rightText = typedArray.getString(ToolbarStyleable.IToolbar_IToolbar_text_right)
            drawableRight = typedArray.getResourceId(ToolbarStyleable.IToolbar_IToolbar_title_right, 0)
            // Every value must be read before recycle, which releases the array.
            typedArray.recycle()
        }

        val view =
            LayoutInflater.from(context).inflate(CommonIds.itoolbar_layout, this, true)
        if (view != null) {
            titleView = view.findViewById(VideoLayoutResources.toolber_tv_title)
            leftIcon = view.findViewById(VideoLayoutResources.toolber_iv_lift)
            rightIcon = view.findViewById(VideoLayoutResources.toolber_iv_right)
            this.rightText = view.findViewById(VideoLayoutResources.toolber_tv_right)

            if (title != null) {
                titleView?.text = title
            }
            // When title_white is true, no color is set and the title keeps the layout's own
            // color.
            if (!isTitleWhite) {
                titleView?.setTextColor(titleColor)
            }
            if (drawableRight != 0) {
                titleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    drawableRight, 0)
                titleView?.compoundDrawablePadding = DensityUtils.dp2px(context, 10f)
            }

            // A hidden icon gets no listener. A shown icon finishes the host Activity on click
            // until setLeftIconClickListener replaces that listener.
            if (!showLeft) {
                leftIcon?.visibility = View.GONE
            } else {
                if (leftIconId != 0) {
                    leftIcon?.setImageResource(leftIconId)
                }
                if (showLeftIconWhite) {
                    leftIcon?.setColorFilter(Color.WHITE)
                }
                leftIcon?.setOnClickListener(CloseClickListener(context))
            }

            // The right icon and text become visible only when configured; otherwise they keep the
            // layout's visibility.
            if (rightIconId != 0) {
                rightIcon?.visibility = View.VISIBLE
                rightIcon?.setImageResource(rightIconId)
                if (showRightIconWhite) rightIcon?.setColorFilter(Color.WHITE)
            }

            // The local String rightText shadows the field; this.rightText is the TextView.
            if (rightText != null) {
                this.rightText?.text = rightText
                this.rightText?.visibility = View.VISIBLE
            }
        } else {
            leftIcon = null
        }
    }

    fun setLeftIconColor(color: Int): IToolbar {
        leftIcon?.setColorFilter(color)
        return this
    }

    fun setLeftIconClickListener(listener: View.OnClickListener): IToolbar {
        leftIcon?.setOnClickListener(listener)
        return this
    }

    fun setRightTextColor(color: Int): IToolbar {
        rightText?.setTextColor(color)
        return this
    }

    /**
     * Shows the icon even when no right icon was set in XML.
     */
    fun setRightIconResource(resId: Int): IToolbar {
        rightIcon?.setImageResource(resId)
        if (rightIcon == null || rightIcon?.visibility != View.VISIBLE) {
            rightIcon?.visibility = View.VISIBLE
        }
        return this
    }

    fun setRightIconColor(color: Int): IToolbar {
        rightIcon?.setColorFilter(color)
        return this
    }

    /**
     * One listener serves both the right icon and the right text.
     */
    fun setRightClickListener(listener: View.OnClickListener): IToolbar {
        rightIcon?.setOnClickListener(listener)
        rightText?.setOnClickListener(listener)
        return this
    }

    /**
     * This is a String overload beside Toolbar's own setTitle. It writes to the inflated title
     * view, not the Toolbar's built-in title.
     */
    fun setTitle(title: String): IToolbar {
        titleView?.text = title
        return this
    }

    fun setTitleColor(color: Int): IToolbar {
        titleView?.setTextColor(color)
        return this
    }
}
