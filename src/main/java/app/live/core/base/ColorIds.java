package app.live.core.base;

import com.galretra.live.jeruklive.R;

/**
 * Colours read by the base widgets.
 */
public final class ColorIds {
    public static final int color_text_white = R.color.color_text_white;
}
