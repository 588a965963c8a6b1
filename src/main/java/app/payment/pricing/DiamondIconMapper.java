package app.payment.pricing;

import app.diamonds.DrawableRes;

/**
 * Maps a diamond amount to a drawable icon resource.
 */
public final class DiamondIconMapper {

    public static final DiamondIconMapper INSTANCE = new DiamondIconMapper();

    private DiamondIconMapper() { }

    /**
     * Bounds overlap, and the first match wins: 500 gives icon 1, 5000 icon 2 and 30000 icon 3.
     * Negative amounts and amounts above 30000 fall through to icon 4.
     */
    public final int getDiamondIconRes(int diamondAmount) {
        if (0 <= diamondAmount ? 500 >= diamondAmount : false) {
            return DrawableRes.recharge_icon_diamonds_1;
        }
        if (500 <= diamondAmount ? 5000 >= diamondAmount : false) {
            return DrawableRes.recharge_icon_diamonds_2;
        }
        if (5000 <= diamondAmount ? 30000 >= diamondAmount : false) {
            return DrawableRes.recharge_icon_diamonds_3;
        }
        return DrawableRes.recharge_icon_diamonds_4;
    }

    /** The icon of a diamond amount (same as getDiamondIconRes), for the binding classes. */
    public static int getIconRes(int diamondAmount) {
        return INSTANCE.getDiamondIconRes(diamondAmount);
    }
}
