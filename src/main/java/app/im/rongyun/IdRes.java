package app.im.rongyun;

/** View ids of the message screens. */
public final class IdRes {
    public static final int iToolbar = com.galretra.live.jeruklive.R.id.iToolbar;
    public static final int view_player = com.galretra.live.jeruklive.R.id.view_player;
    public static final int feed_back_more = com.galretra.live.jeruklive.R.id.feed_back_more;
    public static final int feed_back_toolbar = com.galretra.live.jeruklive.R.id.feed_back_toolbar;
    public static final int messageViewPager = com.galretra.live.jeruklive.R.id.messageViewPager;
    public static final int message_clear = com.galretra.live.jeruklive.R.id.message_clear;
    public static final int message_et = com.galretra.live.jeruklive.R.id.message_et;
    public static final int message_recycler = com.galretra.live.jeruklive.R.id.message_recycler;
    public static final int question_recycler = com.galretra.live.jeruklive.R.id.question_recycler;
    public static final int question_tv_content = com.galretra.live.jeruklive.R.id.question_tv_content;
    public static final int question_tv_more = com.galretra.live.jeruklive.R.id.question_tv_more;
    public static final int tabLayout = com.galretra.live.jeruklive.R.id.tabLayout;
}
