/*
 * Exposes the generated styleable arrays and attribute indexes of SrcScrollFrameLayout and
 * FlowLayout. Each int[] is the attribute set passed to obtainStyledAttributes, and each int named
 * after an attribute is the index to read from the returned TypedArray.
 */
package app.live.base.binding;

import com.galretra.live.jeruklive.R;

/**
 * The attributes of SrcScrollFrameLayout (res/values/attrs.xml).
 */
public final class LayoutStyleables {
    public static final int[] SrcScrollFrameLayout = R.styleable.SrcScrollFrameLayout;
    public static final int SrcScrollFrameLayout_isScroll = R.styleable.SrcScrollFrameLayout_isScroll;
    public static final int SrcScrollFrameLayout_maskLayerColor = R.styleable.SrcScrollFrameLayout_maskLayerColor;
    public static final int SrcScrollFrameLayout_scrollOrientation = R.styleable.SrcScrollFrameLayout_scrollOrientation;
    public static final int SrcScrollFrameLayout_speed = R.styleable.SrcScrollFrameLayout_speed;
    public static final int SrcScrollFrameLayout_src = R.styleable.SrcScrollFrameLayout_src;
    /**
     * FlowLayout's set lives here too; its indexes only apply to a TypedArray obtained with this
     * array.
     */
    public static final int[] FlowLayout = R.styleable.FlowLayout;
    public static final int FlowLayout_lineSpacing = R.styleable.FlowLayout_lineSpacing;
    public static final int FlowLayout_itemSpacing = R.styleable.FlowLayout_itemSpacing;
}
