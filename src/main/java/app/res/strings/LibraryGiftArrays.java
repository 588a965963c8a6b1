package app.res.strings;

/** Array resources of the gift panel. */
public final class LibraryGiftArrays {
    public static final int give_gift_sum = com.galretra.live.jeruklive.R.array.give_gift_sum;
}
