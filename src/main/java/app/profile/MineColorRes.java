package app.profile;

import com.galretra.live.jeruklive.R;

/**
 * Colour ids of the Mine screens.
 */
public final class MineColorRes {
    public static final int color_text_1 = R.color.color_text_1;
}
