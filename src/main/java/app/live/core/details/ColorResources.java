/*
 * Copies three text colour ids from R.color; each is a resource id that must be resolved to a
 * colour through Resources or ContextCompat before use.
 */
package app.live.core.details;

/** Colours of the details header's online state. */
public final class ColorResources {
    public static final int color_text_gray = com.galretra.live.jeruklive.R.color.color_text_gray;
    public static final int color_text_green = com.galretra.live.jeruklive.R.color.color_text_green;
    public static final int color_text_red = com.galretra.live.jeruklive.R.color.color_text_red;
}
