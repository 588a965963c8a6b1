package app.diamonds;

import com.galretra.live.jeruklive.R;

/**
 * Style ids of the recharge dialogs (BaseDialogFragment).
 */
public final class ResourceIds {
    public static final int dialog = R.style.dialog;
    public static final int default_dialog_anim = R.style.default_dialog_anim;
    public static final int dialog_from_bottom_anim = R.style.dialog_from_bottom_anim;
}
