package imagepreview;

/** Layout ids of the image preview. */
public final class LayoutIds {
    public static final int item_picture = com.galretra.live.jeruklive.R.layout.item_picture;
}
