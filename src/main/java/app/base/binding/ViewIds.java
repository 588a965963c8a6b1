package app.base.binding;

import com.galretra.live.jeruklive.R;

/**
 * View ids looked up by the base classes.
 */
public final class ViewIds {
    public static final int tv_badge = R.id.tv_badge;
}
