package app.im.rongyun;

/** Layout ids of the message screens. */
public final class LayoutRes {
    public static final int message_activity_play_video = com.galretra.live.jeruklive.R.layout.message_activity_play_video;
}
