package app.core.module.mine;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the Mine screens.
 */
public final class LayoutIds {
    public static final int item_introduction_layout = R.layout.item_introduction_layout;
}
