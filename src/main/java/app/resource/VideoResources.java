package app.resource;

import com.galretra.live.jeruklive.R;

/**
 * Layout of one after-call tag.
 */
public final class VideoResources {
    public static final int video_item_tag = R.layout.video_item_tag;
}
