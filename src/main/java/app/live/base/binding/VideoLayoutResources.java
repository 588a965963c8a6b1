package app.live.base.binding;

import com.galretra.live.jeruklive.R;

/**
 * The view-tag key under which FlowLayout records each child's row.
 */
public final class VideoLayoutResources {
    public static final int row_index_key = R.id.row_index_key;
}
