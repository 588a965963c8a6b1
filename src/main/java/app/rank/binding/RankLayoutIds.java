package app.rank.binding;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the rank screens and their list rows.
 */
public final class RankLayoutIds {
    public static final int rank_main_layout = R.layout.rank_main_layout;
    public static final int rank_anchors = R.layout.rank_anchors;
    public static final int rank_anchors_item_layout = R.layout.rank_anchors_item_layout;
    public static final int rank_user = R.layout.rank_user;
    public static final int rank_user_item_layout = R.layout.rank_user_item_layout;
}
