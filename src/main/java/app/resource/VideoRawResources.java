/*
 * Holds a single raw resource id constant, video_call_voice_1.
 */
package app.resource;

public final class VideoRawResources {
    public static final int video_call_voice_1=2131755008;
}
