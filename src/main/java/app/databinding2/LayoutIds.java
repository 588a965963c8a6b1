/*
 * Re-exports six layout ids as static constants that other packages can name, each written with
 * the fully qualified resource class instead of an import; there is no state or method.
 */
package app.databinding2;

/** Layout ids of the details screens. */
public final class LayoutIds {
    public static final int activity_album = com.galretra.live.jeruklive.R.layout.activity_album;
    public static final int activity_details = com.galretra.live.jeruklive.R.layout.activity_details;
    public static final int fragment_album = com.galretra.live.jeruklive.R.layout.fragment_album;
    public static final int fragment_details_info = com.galretra.live.jeruklive.R.layout.fragment_details_info;
    public static final int item_meida_layout = com.galretra.live.jeruklive.R.layout.item_meida_layout;
    public static final int item_tag = com.galretra.live.jeruklive.R.layout.item_tag;
}
