/*
 * Layout resource ids of the gift panel, each the same value as the app's R.layout entry of the
 * same name.
 */
package app.res.strings;

/** Layouts of the gift panel. */
public final class LibraryGiftLayouts {
    public static final int base_gift_fragment = com.galretra.live.jeruklive.R.layout.base_gift_fragment;
    public static final int base_gitf_item = com.galretra.live.jeruklive.R.layout.base_gitf_item;
    public static final int pop_simple_list_item = com.galretra.live.jeruklive.R.layout.pop_simple_list_item;
}
