package app.im.rongyun;

/** Layout ids of the message screens. */
public final class LayoutRes {
    public static final int message_activity_play_video = com.galretra.live.jeruklive.R.layout.message_activity_play_video;
    public static final int activity_feed_back = com.galretra.live.jeruklive.R.layout.activity_feed_back;
    public static final int fragment_main_message = com.galretra.live.jeruklive.R.layout.fragment_main_message;
    public static final int fragment_recycler_layout = com.galretra.live.jeruklive.R.layout.fragment_recycler_layout;
    public static final int item_feed_back_question = com.galretra.live.jeruklive.R.layout.item_feed_back_question;
    public static final int item_feed_back_question_list = com.galretra.live.jeruklive.R.layout.item_feed_back_question_list;
    public static final int item_message_conversation = com.galretra.live.jeruklive.R.layout.item_message_conversation;
    public static final int item_my_like = com.galretra.live.jeruklive.R.layout.item_my_like;
}
