package app.recharge;

import com.galretra.live.jeruklive.R;

/**
 * Drawables of the recharge lists.
 */
public final class DrawableIds {
    public static final int diamond_child_item_bg = R.drawable.diamond_child_item_bg;
}
