package app.im.rongyun;

/** Drawable ids of the chat panel. */
public final class ChatDrawables {
    public static final int menu_select_bg = com.galretra.live.jeruklive.R.drawable.menu_select_bg;
}
