package app.live.core.recharge;

import com.galretra.live.jeruklive.R;

/**
 * Text colours of the VIP levels on the VIP page.
 */
public final class VideoLayoutResources {
    public static final int mine_color_text_vip_0 = R.color.mine_color_text_vip_0;
    public static final int mine_color_text_vip_1 = R.color.mine_color_text_vip_1;
    public static final int mine_color_text_vip_2 = R.color.mine_color_text_vip_2;
    public static final int mine_color_text_vip_3 = R.color.mine_color_text_vip_3;
}
