package app.profile;

import com.galretra.live.jeruklive.R;

/**
 * Drawable ids of the Mine screen.
 */
public final class MineIds {
    public static final int mine_vip_line_0 = R.drawable.mine_vip_line_0;
}
