package app.res.strings;

/** Drawables of the gift panel. */
public final class LibraryGiftDrawables {
    public static final int gift_number_bg = com.galretra.live.jeruklive.R.drawable.gift_number_bg;
}
