package app.databinding;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the search screen and its result rows.
 */
public final class SearchLayouts {
    public static final int search_activity = R.layout.search_activity;
    public static final int search_item = R.layout.search_item;
}
