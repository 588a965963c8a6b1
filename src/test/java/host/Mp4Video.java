package host;

import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The device's video decoder for Robolectric's MediaPlayer, which plays a data source only when told its
 * length (as AmrAudio does for voice): install() has it read an MP4's length from its movie header
 * (moov/mvhd), fetched from its address (http) or read from its file, and report its first frame shown
 * (MEDIA_INFO_VIDEO_RENDERING_START) a millisecond into playback; any other source is left to AmrAudio. The
 * backend stand-in's videos (backend.VideoFiles) are such files; the host and the tests use it.
 */
public final class Mp4Video {
    private Mp4Video() {
    }

    /** The player plays MP4 videos, and AMR-NB voice (AmrAudio). */
    public static void install() {
        // the player library keeps the surface of the last player in a static until that player is released after it
        // prepared; one left by an earlier test that never prepared would have the next player wait on it for good
        cn.jzvd.JZMediaInterface.SAVED_SURFACE = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int millis = millis(ReflectionHelpers.getField(source, "dataSource"));
            if (millis <= 0) return AmrAudio.info(source);
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    /** The length of the MP4 at NAME (an http address, a file: address or a path), -1 if it is none or can't be read. */
    private static int millis(String name) {
        try (InputStream in = name.startsWith("http") ? new URL(name).openStream()
                : new FileInputStream(name.startsWith("file:") ? Uri.parse(name).getPath() : name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            ByteBuffer mp4 = ByteBuffer.wrap(bytes.toByteArray());
            int moov = box(mp4, 0, mp4.limit(), "moov");
            int mvhd = moov < 0 ? -1 : box(mp4, moov + 8, moov + mp4.getInt(moov), "mvhd");
            if (mvhd < 0) return -1;
            boolean v1 = mp4.get(mvhd + 8) == 1;
            long scale = mp4.getInt(mvhd + (v1 ? 28 : 20)) & 0xffffffffL;
            long length = v1 ? mp4.getLong(mvhd + 32) : mp4.getInt(mvhd + 24) & 0xffffffffL;
            return scale > 0 ? (int) (length * 1000 / scale) : -1;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** Where the box of that type starts among the boxes from FROM to TO, -1 if there is none. */
    private static int box(ByteBuffer mp4, int from, int to, String type) {
        for (int at = from; at + 8 <= to; ) {
            int size = mp4.getInt(at);
            if (type.equals(new String(mp4.array(), at + 4, 4, StandardCharsets.US_ASCII))) return at;
            if (size < 8) return -1;
            at += size;
        }
        return -1;
    }
}
