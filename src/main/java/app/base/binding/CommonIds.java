package app.base.binding;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids shared by the base dialogs and views.
 */
public final class CommonIds {
    public static final int feedback_layout = R.layout.feedback_layout;
}
