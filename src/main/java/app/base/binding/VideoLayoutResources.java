package app.base.binding;

import com.galretra.live.jeruklive.R;

/**
 * View ids of the rating, more and report dialogs.
 */
public final class VideoLayoutResources {
    public static final int btn_later = R.id.btn_later;
    public static final int btn_rate = R.id.btn_rate;
    public static final int cancel = R.id.cancel;
    public static final int confirm = R.id.confirm;
    public static final int report = R.id.report;
}
