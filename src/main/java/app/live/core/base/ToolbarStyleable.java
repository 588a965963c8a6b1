/*
 * Exposes IToolbar's generated styleable array and its attribute indexes, for reading its XML
 * attributes from a TypedArray obtained with that array. The doubled IToolbar_IToolbar_ prefix
 * comes from R naming each index as the styleable name plus the attribute name, and the attributes
 * are themselves already named IToolbar_.
 */
package app.live.core.base;

import com.galretra.live.jeruklive.R;

/**
 * The attributes of IToolbar (res/values/attrs.xml).
 */
public final class ToolbarStyleable {
    public static final int[] IToolbar = R.styleable.IToolbar;
    /**
     * This is an index into the TypedArray, not an attribute id; it is valid only with the
     * IToolbar array above.
     */
    public static final int IToolbar_IToolbar_left = R.styleable.IToolbar_IToolbar_left;
    public static final int IToolbar_IToolbar_right = R.styleable.IToolbar_IToolbar_right;
    public static final int IToolbar_IToolbar_show_left = R.styleable.IToolbar_IToolbar_show_left;
    public static final int IToolbar_IToolbar_show_left_white = R.styleable.IToolbar_IToolbar_show_left_white;
    public static final int IToolbar_IToolbar_show_right_white = R.styleable.IToolbar_IToolbar_show_right_white;
    public static final int IToolbar_IToolbar_text_right = R.styleable.IToolbar_IToolbar_text_right;
    public static final int IToolbar_IToolbar_title = R.styleable.IToolbar_IToolbar_title;
    public static final int IToolbar_IToolbar_title_color = R.styleable.IToolbar_IToolbar_title_color;
    public static final int IToolbar_IToolbar_title_right = R.styleable.IToolbar_IToolbar_title_right;
    public static final int IToolbar_IToolbar_title_white = R.styleable.IToolbar_IToolbar_title_white;
}
