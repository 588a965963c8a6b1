/*
 * Re-exports eighteen view ids as static constants, so code in other packages can name these views
 * through this one class; it carries no state or methods.
 */
package app.binding2;

import com.galretra.live.jeruklive.R;

/**
 * View ids of the home layouts.
 */
public final class ViewIds {
    /**
     * Each right-hand name must match an id as spelled in a layout, the camel-case ones included,
     * so renaming an id in a layout means renaming it here too, or the build fails.
     */
    public static final int banner = R.id.banner;
    public static final int chip_group = R.id.chip_group;
    public static final int homePager = R.id.homePager;
    public static final int home_iv_icon = R.id.home_iv_icon;
    public static final int home_recyclerView = R.id.home_recyclerView;
    public static final int home_tv_aa = R.id.home_tv_aa;
    public static final int home_tv_price = R.id.home_tv_price;
    public static final int home_tv_title = R.id.home_tv_title;
    public static final int it_title = R.id.it_title;
    public static final int popular_refresh = R.id.popular_refresh;
    public static final int popular_select_flag = R.id.popular_select_flag;
    public static final int popular_select_icon = R.id.popular_select_icon;
    public static final int popular_tv_country = R.id.popular_tv_country;
    public static final int recommend_iv = R.id.recommend_iv;
    public static final int recommend_tv_tips = R.id.recommend_tv_tips;
    public static final int recycler = R.id.recycler;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int tabLayout = R.id.tabLayout;
}
