/*
 * Layout resource ids of the video module's screens, each copied from the app's generated R.layout
 * entry of the same name.
 */
package app.resource;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the video module's data-binding layouts.
 */
public final class VideoLayoutResources {
    public static final int video_activity_call = R.layout.video_activity_call;
    public static final int video_activity_called = R.layout.video_activity_called;
    public static final int video_activity_settlement = R.layout.video_activity_settlement;
    public static final int video_activity_video_chat = R.layout.video_activity_video_chat;
    /**
     * Holds the same value as VideoResources.video_item_tag, since both copy
     * R.layout.video_item_tag.
     */
    public static final int video_item_tag = R.layout.video_item_tag;
}
