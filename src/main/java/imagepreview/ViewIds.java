package imagepreview;

/** View ids of the image preview page. */
public final class ViewIds {
    public static final int loading = com.galretra.live.jeruklive.R.id.loading;
    public static final int mIv = com.galretra.live.jeruklive.R.id.mIv;
    public static final int root = com.galretra.live.jeruklive.R.id.root;
}
