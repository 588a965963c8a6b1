/*
 * Holds the layout ids of three Mine screens, each copied from its R.layout field.
 */
package app.live.core.profile;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the Mine screens.
 */
public final class LayoutRes {
    public static final int activity_about_us = R.layout.activity_about_us;
    public static final int activity_complaints = R.layout.activity_complaints;
    public static final int activity_merit_layout = R.layout.activity_merit_layout;
}
