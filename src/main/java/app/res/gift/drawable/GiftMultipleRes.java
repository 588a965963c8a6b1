/*
 * Image resource ids for drawing a gift's combo count: a multiply sign and one image per decimal
 * digit, each equal to the app's R.mipmap entry of the same name.
 */
package app.res.gift.drawable;

/** The combo-count images: the multiply sign and the digits 0-9. */
public final class GiftMultipleRes {
    public static final int gift_multiple = com.galretra.live.jeruklive.R.mipmap.gift_multiple;
    /**
     * The digit images are separate fields with no array between them, so turning a digit value
     * into its image takes an explicit mapping, such as 7 to gift_multiple_7.
     */
    public static final int gift_multiple_0 = com.galretra.live.jeruklive.R.mipmap.gift_multiple_0;
    public static final int gift_multiple_1 = com.galretra.live.jeruklive.R.mipmap.gift_multiple_1;
    public static final int gift_multiple_2 = com.galretra.live.jeruklive.R.mipmap.gift_multiple_2;
    public static final int gift_multiple_3 = com.galretra.live.jeruklive.R.mipmap.gift_multiple_3;
    public static final int gift_multiple_4 = com.galretra.live.jeruklive.R.mipmap.gift_multiple_4;
    public static final int gift_multiple_5 = com.galretra.live.jeruklive.R.mipmap.gift_multiple_5;
    public static final int gift_multiple_6 = com.galretra.live.jeruklive.R.mipmap.gift_multiple_6;
    public static final int gift_multiple_7 = com.galretra.live.jeruklive.R.mipmap.gift_multiple_7;
    public static final int gift_multiple_8 = com.galretra.live.jeruklive.R.mipmap.gift_multiple_8;
    public static final int gift_multiple_9 = com.galretra.live.jeruklive.R.mipmap.gift_multiple_9;
}
