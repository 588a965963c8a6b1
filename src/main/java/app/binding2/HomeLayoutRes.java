/*
 * Re-exports eight layout resource ids as static constants, letting code in other packages refer
 * to those layouts through this one class, without logic or state.
 */
package app.binding2;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the home screens.
 */
public final class HomeLayoutRes {
    /**
     * Each constant takes its value when the class loads, copying the matching layout id.
     */
    public static final int activity_recommend = R.layout.activity_recommend;
    public static final int fragment_home = R.layout.fragment_home;
    public static final int fragment_my_focus_layout = R.layout.fragment_my_focus_layout;
    public static final int fragment_popular = R.layout.fragment_popular;
    public static final int home_item_focus = R.layout.home_item_focus;
    public static final int home_select_area_pop_window = R.layout.home_select_area_pop_window;
    public static final int item_area_layout = R.layout.item_area_layout;
    public static final int item_popular = R.layout.item_popular;
}
