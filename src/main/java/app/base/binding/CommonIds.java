/*
 * Re-exports the resource ids of six base layouts as static constants, so code in other packages
 * can name those layouts through this one class; it keeps no state and has no methods.
 */
package app.base.binding;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids shared by the base dialogs and views.
 */
public final class CommonIds {
    public static final int feedback_layout = R.layout.feedback_layout;
    public static final int itoolbar_layout = R.layout.itoolbar_layout;
    public static final int dialog_rating_layout = R.layout.dialog_rating_layout;
    public static final int dialog_more_layout = R.layout.dialog_more_layout;
    public static final int dialog_report_layout = R.layout.dialog_report_layout;
    public static final int base_not_data = R.layout.base_not_data;
}
