/*
 * Layout resource ids of the moment screen and its list items, each the same value as the app's
 * generated R.layout entry of the same name; a missing layout breaks compilation here.
 */
package app.res2;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the moment bindings.
 */
public final class ItemLayoutIds {
    public static final int fragmnet_moment = R.layout.fragmnet_moment;
    public static final int item_moment_image = R.layout.item_moment_image;
    public static final int item_moment_more_image = R.layout.item_moment_more_image;
    public static final int item_moment_text = R.layout.item_moment_text;
    public static final int item_moment_video = R.layout.item_moment_video;
    public static final int item_more_image = R.layout.item_more_image;
}
