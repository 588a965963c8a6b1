/*
 * Re-exports five drawable resource ids as static constants, so other packages can reference them
 * through one class; there is no state or behaviour beyond these values.
 */
package app.binding2;

import com.galretra.live.jeruklive.R;

/**
 * Drawable ids of the home list items.
 */
public final class DrawableIds {
    public static final int base_text_purple_bg = R.drawable.base_text_purple_bg;
    public static final int base_text_red_bg = R.drawable.base_text_red_bg;
    public static final int home_busy_ring = R.drawable.home_busy_ring;
    public static final int home_offline_ring = R.drawable.home_offline_ring;
    public static final int home_online_ring = R.drawable.home_online_ring;
}
