package app.policy;

import com.galretra.live.jeruklive.R;

/**
 * Theme of the privacy-policy dialog.
 */
public final class PolicyStyles {
    public static final int Dialog_width_90 = R.style.Dialog_width_90;
}
