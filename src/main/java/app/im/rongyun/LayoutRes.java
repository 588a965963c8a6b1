/*
 * Copies the message-screen layout ids from the app's R.layout. Of the message_ rows, call status,
 * gift, image, text and voice each have a send and a receive layout, video has only a receive
 * layout, and message_tip has neither prefix. The include_ layouts, the feedback layouts and the
 * list items sit alongside them, each field a plain copy of its R value.
 */
package app.im.rongyun;

/** Layout ids of the message screens. */
public final class LayoutRes {
    public static final int message_activity_play_video = com.galretra.live.jeruklive.R.layout.message_activity_play_video;
    public static final int activity_message_chat = com.galretra.live.jeruklive.R.layout.activity_message_chat;
    public static final int include_input = com.galretra.live.jeruklive.R.layout.include_input;
    public static final int include_more_menu = com.galretra.live.jeruklive.R.layout.include_more_menu;
    public static final int message_receive_call_status = com.galretra.live.jeruklive.R.layout.message_receive_call_status;
    public static final int message_receive_gift = com.galretra.live.jeruklive.R.layout.message_receive_gift;
    public static final int message_receive_image = com.galretra.live.jeruklive.R.layout.message_receive_image;
    public static final int message_receive_text = com.galretra.live.jeruklive.R.layout.message_receive_text;
    /**
     * The only receive layout without a send counterpart in this class.
     */
    public static final int message_receive_video = com.galretra.live.jeruklive.R.layout.message_receive_video;
    public static final int message_receive_voice = com.galretra.live.jeruklive.R.layout.message_receive_voice;
    public static final int message_send_call_status = com.galretra.live.jeruklive.R.layout.message_send_call_status;
    public static final int message_send_gift = com.galretra.live.jeruklive.R.layout.message_send_gift;
    public static final int message_send_image = com.galretra.live.jeruklive.R.layout.message_send_image;
    /**
     * message_send_text and message_receive_text are two separate layout ids, so sent and received
     * text rows are inflated from different layout files.
     */
    public static final int message_send_text = com.galretra.live.jeruklive.R.layout.message_send_text;
    public static final int message_send_voice = com.galretra.live.jeruklive.R.layout.message_send_voice;
    public static final int message_tip = com.galretra.live.jeruklive.R.layout.message_tip;
    public static final int activity_feed_back = com.galretra.live.jeruklive.R.layout.activity_feed_back;
    public static final int fragment_main_message = com.galretra.live.jeruklive.R.layout.fragment_main_message;
    public static final int fragment_recycler_layout = com.galretra.live.jeruklive.R.layout.fragment_recycler_layout;
    public static final int item_feed_back_question = com.galretra.live.jeruklive.R.layout.item_feed_back_question;
    public static final int item_feed_back_question_list = com.galretra.live.jeruklive.R.layout.item_feed_back_question_list;
    public static final int item_message_conversation = com.galretra.live.jeruklive.R.layout.item_message_conversation;
    public static final int item_my_like = com.galretra.live.jeruklive.R.layout.item_my_like;
}
