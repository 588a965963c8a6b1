/*
 * Copies the view ids of the rank screens from the app's R class, each constant equal to the R.id
 * entry of the same name; a layout without one of these ids gives null when it is looked up.
 */
package app.rank.binding;

import com.galretra.live.jeruklive.R;

/**
 * View ids of the rank screens (rank_main_layout, rank_anchors, rank_user).
 */
public final class RankIds {
    public static final int homePager = R.id.homePager;
    public static final int tabLayout = R.id.tabLayout;
    public static final int refresh = R.id.refresh;
    public static final int recycler = R.id.recycler;
    public static final int scrollView = R.id.scrollView;
    public static final int title_bg = R.id.title_bg;
    public static final int mamao_rank_one = R.id.mamao_rank_one;
    public static final int mamao_rank_two = R.id.mamao_rank_two;
    public static final int mamao_rank_three = R.id.mamao_rank_three;
}
