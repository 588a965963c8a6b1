package app.recharge;

import com.galretra.live.jeruklive.R;

/**
 * Colours of the recharge lists.
 */
public final class ColorIds {
    public static final int diamonds_item_bg_color = R.color.diamonds_item_bg_color;
}
