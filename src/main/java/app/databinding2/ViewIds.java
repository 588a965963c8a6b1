/*
 * Re-exports sixteen view ids as static constants, each written with the fully qualified resource
 * class, so code elsewhere can name these views through one class; it holds no state or methods.
 */
package app.databinding2;

/** View ids of the details screens. */
public final class ViewIds {
    /**
     * Each right-hand name must equal a view id as spelled in some layout, so renaming that id in
     * a layout breaks compilation here until this line follows.
     */
    public static final int app_bar = com.galretra.live.jeruklive.R.id.app_bar;
    public static final int content = com.galretra.live.jeruklive.R.id.content;
    public static final int details_album_toolbar = com.galretra.live.jeruklive.R.id.details_album_toolbar;
    public static final int details_tab_layout = com.galretra.live.jeruklive.R.id.details_tab_layout;
    public static final int details_tv_about = com.galretra.live.jeruklive.R.id.details_tv_about;
    public static final int details_tv_profile = com.galretra.live.jeruklive.R.id.details_tv_profile;
    public static final int details_tv_rate_title = com.galretra.live.jeruklive.R.id.details_tv_rate_title;
    public static final int details_viewPager = com.galretra.live.jeruklive.R.id.details_viewPager;
    public static final int home_iv_icon_message = com.galretra.live.jeruklive.R.id.home_iv_icon_message;
    public static final int home_iv_icon_video = com.galretra.live.jeruklive.R.id.home_iv_icon_video;
    public static final int iv_bg = com.galretra.live.jeruklive.R.id.iv_bg;
    public static final int toolbar = com.galretra.live.jeruklive.R.id.toolbar;
    public static final int toolbar_layout = com.galretra.live.jeruklive.R.id.toolbar_layout;
    public static final int tv_message = com.galretra.live.jeruklive.R.id.tv_message;
    public static final int tv_price = com.galretra.live.jeruklive.R.id.tv_price;
    /**
     * tv_vedio is used as spelled; it refers to whichever view carries exactly that id.
     */
    public static final int tv_vedio = com.galretra.live.jeruklive.R.id.tv_vedio;
}
