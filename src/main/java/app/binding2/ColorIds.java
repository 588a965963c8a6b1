package app.binding2;

import com.galretra.live.jeruklive.R;

/**
 * Colour ids of the home list items.
 */
public final class ColorIds {
    public static final int color_text_gray = R.color.color_text_gray;
    public static final int color_text_green = R.color.color_text_green;
    public static final int color_text_red = R.color.color_text_red;
}
