package app.live.core.details;

/** Backgrounds of the details header's age badge. */
public final class BackgroundResources {
    public static final int base_text_purple_bg = com.galretra.live.jeruklive.R.drawable.base_text_purple_bg;
    public static final int base_text_red_bg = com.galretra.live.jeruklive.R.drawable.base_text_red_bg;
}
