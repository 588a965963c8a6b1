package app.policy;

import com.galretra.live.jeruklive.R;

/**
 * Layout of the privacy-policy dialog.
 */
public final class PolicyLayouts {
    public static final int layout_dialog_ask_policy = R.layout.layout_dialog_ask_policy;
}
