/*
 * Copies the view ids of the chat, conversation list and feedback screens from the app's R.id.
 * Most chat-row ids carry a message_ prefix, feedback ones carry feed_back_ or question_, and a
 * few such as iv_icon, ll_layout and tabLayout are bare names. Because R.id values are app-wide,
 * one id can sit in several of the send and receive layouts in LayoutRes, so each row must be
 * searched from its own inflated root; a view found from the wrong root belongs to another
 * message.
 */
package app.im.rongyun;

/** View ids of the message screens. */
public final class IdRes {
    /**
     * iToolbar differs from message_toolbar and feed_back_toolbar, so each screen's toolbar is
     * found only by the id its own layout declares.
     */
    public static final int iToolbar = com.galretra.live.jeruklive.R.id.iToolbar;
    public static final int view_player = com.galretra.live.jeruklive.R.id.view_player;
    public static final int message_tv_time_stamp = com.galretra.live.jeruklive.R.id.message_tv_time_stamp;
    public static final int message_fl_content = com.galretra.live.jeruklive.R.id.message_fl_content;
    public static final int message_iv_portrait = com.galretra.live.jeruklive.R.id.message_iv_portrait;
    public static final int message_iv_sending = com.galretra.live.jeruklive.R.id.message_iv_sending;
    public static final int message_iv_foreground = com.galretra.live.jeruklive.R.id.message_iv_foreground;
    public static final int message_tv_content = com.galretra.live.jeruklive.R.id.message_tv_content;
    public static final int message_iv_icon_gift = com.galretra.live.jeruklive.R.id.message_iv_icon_gift;
    public static final int message_tv_gift = com.galretra.live.jeruklive.R.id.message_tv_gift;
    public static final int message_iv_image = com.galretra.live.jeruklive.R.id.message_iv_image;
    /**
     * Listed with the view ids, but any R.id value can also serve as a key for View.setTag(int,
     * Object); as a key it only has to be unique, which R ids are.
     */
    public static final int glide_tag_id = com.galretra.live.jeruklive.R.id.glide_tag_id;
    public static final int message_voice_play = com.galretra.live.jeruklive.R.id.message_voice_play;
    public static final int message_tv_duration = com.galretra.live.jeruklive.R.id.message_tv_duration;
    public static final int ll_layout = com.galretra.live.jeruklive.R.id.ll_layout;
    public static final int message_iv_svga = com.galretra.live.jeruklive.R.id.message_iv_svga;
    public static final int message_iv_default = com.galretra.live.jeruklive.R.id.message_iv_default;
    public static final int message_start_icon_video = com.galretra.live.jeruklive.R.id.message_start_icon_video;
    public static final int message_tv_tip = com.galretra.live.jeruklive.R.id.message_tv_tip;
    public static final int message_ll_root = com.galretra.live.jeruklive.R.id.message_ll_root;
    public static final int message_toolbar = com.galretra.live.jeruklive.R.id.message_toolbar;
    public static final int message_tv_free_tips = com.galretra.live.jeruklive.R.id.message_tv_free_tips;
    /**
     * iv_icon_close and iv_icon are two separate ids despite the shared stem.
     */
    public static final int iv_icon_close = com.galretra.live.jeruklive.R.id.iv_icon_close;
    /**
     * Reads the same R field as app.diamonds.ViewIds.iv_icon, so both constants always hold one
     * value.
     */
    public static final int iv_icon = com.galretra.live.jeruklive.R.id.iv_icon;
    public static final int message_tv_go = com.galretra.live.jeruklive.R.id.message_tv_go;
    public static final int message_recycler = com.galretra.live.jeruklive.R.id.message_recycler;
    /**
     * ll_emotionGifts and vp_emotionGifts are distinct ids with a shared stem; each lookup needs
     * the exact one.
     */
    public static final int ll_emotionGifts = com.galretra.live.jeruklive.R.id.ll_emotionGifts;
    public static final int vp_emotionGifts = com.galretra.live.jeruklive.R.id.vp_emotionGifts;
    public static final int giftShower = com.galretra.live.jeruklive.R.id.giftShower;
    public static final int message_iv_voice = com.galretra.live.jeruklive.R.id.message_iv_voice;
    public static final int message_iv_emoji = com.galretra.live.jeruklive.R.id.message_iv_emoji;
    public static final int message_iv_gift = com.galretra.live.jeruklive.R.id.message_iv_gift;
    public static final int message_et = com.galretra.live.jeruklive.R.id.message_et;
    public static final int feed_back_more = com.galretra.live.jeruklive.R.id.feed_back_more;
    public static final int feed_back_toolbar = com.galretra.live.jeruklive.R.id.feed_back_toolbar;
    public static final int messageViewPager = com.galretra.live.jeruklive.R.id.messageViewPager;
    public static final int message_clear = com.galretra.live.jeruklive.R.id.message_clear;
    public static final int question_recycler = com.galretra.live.jeruklive.R.id.question_recycler;
    public static final int question_tv_content = com.galretra.live.jeruklive.R.id.question_tv_content;
    public static final int question_tv_more = com.galretra.live.jeruklive.R.id.question_tv_more;
    public static final int tabLayout = com.galretra.live.jeruklive.R.id.tabLayout;
}
