package app.live.core.common;

/** Shared layouts included by other layouts. */
public final class CommonLayoutIds {
    public static final int base_not_data = com.galretra.live.jeruklive.R.layout.base_not_data;
}
