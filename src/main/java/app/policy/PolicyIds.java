package app.policy;

import com.galretra.live.jeruklive.R;

/**
 * View ids of the privacy-policy dialog.
 */
public final class PolicyIds {
    public static final int tv_btn = R.id.tv_btn;
}
