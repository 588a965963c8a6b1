/*
 * Copies the toolbar layout's view ids from R.id; the toolber_ spelling and iv_lift must match the
 * resource names exactly.
 */
package app.live.core.base;

import com.galretra.live.jeruklive.R;

/**
 * View ids of the toolbar layout (itoolbar_layout).
 */
public final class VideoLayoutResources {
    public static final int toolber_iv_lift = R.id.toolber_iv_lift;
    public static final int toolber_iv_right = R.id.toolber_iv_right;
    public static final int toolber_tv_right = R.id.toolber_tv_right;
    public static final int toolber_tv_title = R.id.toolber_tv_title;
}
