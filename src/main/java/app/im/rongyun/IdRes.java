package app.im.rongyun;

/** View ids of the message screens. */
public final class IdRes {
    public static final int iToolbar = com.galretra.live.jeruklive.R.id.iToolbar;
    public static final int view_player = com.galretra.live.jeruklive.R.id.view_player;
}
