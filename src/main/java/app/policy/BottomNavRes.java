package app.policy;

import com.galretra.live.jeruklive.R;

/**
 * View ids of the bottom tab cell layout that BottomNavItemView looks up.
 */
public final class BottomNavRes {
    public static final int bnb_item_icon = R.id.bnb_item_icon;
    public static final int bnb_item_text = R.id.bnb_item_text;
    public static final int bnb_item_badge = R.id.bnb_item_badge;
    public static final int bnb_item_layout = R.id.bnb_item_layout;
}
