package app.rank.binding;

import com.galretra.live.jeruklive.R;

/**
 * The state rings around an anchor's portrait: online, busy, offline.
 */
public final class RankDrawables {
    public static final int home_online_ring = R.drawable.home_online_ring;
    public static final int home_busy_ring = R.drawable.home_busy_ring;
    public static final int home_offline_ring = R.drawable.home_offline_ring;
}
