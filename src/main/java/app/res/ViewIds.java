/*
 * Gives the voice recorder's layouts their view ids as constants, each equal to the app's
 * generated R.id entry of the same name, so removing or renaming one of those ids makes this class
 * fail to compile.
 */
package app.res;

/** View ids of the voice recorder. */
public final class ViewIds {
    public static final int image_svga = com.galretra.live.jeruklive.R.id.image_svga;
    public static final int iv_ring = com.galretra.live.jeruklive.R.id.iv_ring;
    public static final int ll_content = com.galretra.live.jeruklive.R.id.ll_content;
    public static final int ll_delete = com.galretra.live.jeruklive.R.id.ll_delete;
    public static final int message_iv_record = com.galretra.live.jeruklive.R.id.message_iv_record;
    public static final int rl_layout = com.galretra.live.jeruklive.R.id.rl_layout;
    public static final int tv_rc_status = com.galretra.live.jeruklive.R.id.tv_rc_status;
    public static final int tv_rc_time = com.galretra.live.jeruklive.R.id.tv_rc_time;
}
