/*
 * Collects the view ids that the gift panel and its grid cells are looked up by, each equal to the
 * app's generated R.id entry of the same name; an id that no longer exists in R breaks compilation
 * here.
 */
package app.res.strings;

/** View ids of the gift panel and its grid cells. */
public final class LibraryGiftIds {
    /**
     * The field keeps the resource's spelling, so it must match R.id.banlanceTv exactly.
     */
    public static final int banlanceTv = com.galretra.live.jeruklive.R.id.banlanceTv;
    public static final int chargeTv = com.galretra.live.jeruklive.R.id.chargeTv;
    public static final int fl_gift_item_cover = com.galretra.live.jeruklive.R.id.fl_gift_item_cover;
    public static final int giftImg = com.galretra.live.jeruklive.R.id.giftImg;
    public static final int gift_number = com.galretra.live.jeruklive.R.id.gift_number;
    public static final int itembgLayout = com.galretra.live.jeruklive.R.id.itembgLayout;
    public static final int iv_arrow = com.galretra.live.jeruklive.R.id.iv_arrow;
    public static final int nameTv = com.galretra.live.jeruklive.R.id.nameTv;
    public static final int pb_gift = com.galretra.live.jeruklive.R.id.pb_gift;
    public static final int priceTv = com.galretra.live.jeruklive.R.id.priceTv;
    public static final int rv_emotionGifts = com.galretra.live.jeruklive.R.id.rv_emotionGifts;
    public static final int tv_send = com.galretra.live.jeruklive.R.id.tv_send;
}
