package host;

import android.net.Uri;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Voice recordings as the app makes them (AMR-NB files, RFC 4867's storage format) and the device's
 * player side: Robolectric's MediaPlayer plays a data source only when told its duration, so
 * install() has it read that from the file, as a decoder would; a file that is not AMR-NB (an empty
 * one) can't be played. The host's received voice messages and the tests use it.
 */
public final class AmrAudio {
    private static final byte[] MAGIC = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
    /** Bytes per frame by frame type, the header byte included; 0 for the reserved types. */
    private static final int[] FRAME_BYTES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 6, 6, 6, 0, 0, 0, 1};

    private AmrAudio() {
    }

    /** A new file holding SECONDS of 12.2 kbit/s frames (20 ms each). */
    public static File write(int seconds) throws IOException {
        File file = File.createTempFile("voice", ".amr");
        byte[] frame = new byte[FRAME_BYTES[7]];
        frame[0] = 7 << 3 | 4;
        byte[] data = Arrays.copyOf(MAGIC, MAGIC.length + seconds * 50 * frame.length);
        for (int at = MAGIC.length; at < data.length; at += frame.length) System.arraycopy(frame, 0, data, at, frame.length);
        Files.write(file.toPath(), data);
        return file;
    }

    /** The player finds an AMR-NB file's duration from its frames. */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(AmrAudio::info);
    }

    /** What the player knows of a source that is an AMR-NB file, null for any other. */
    static ShadowMediaPlayer.MediaInfo info(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        String path = name.startsWith("file:") ? Uri.parse(name).getPath() : name;
        int millis = path != null && path.startsWith("/") ? millis(new File(path)) : -1;
        return millis > 0 ? new ShadowMediaPlayer.MediaInfo(millis, 0) : null;
    }

    /** The length of an AMR-NB file in milliseconds, -1 if it is none. */
    private static int millis(File file) {
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            if (data.length < MAGIC.length || !Arrays.equals(Arrays.copyOf(data, MAGIC.length), MAGIC)) return -1;
            int frames = 0;
            for (int at = MAGIC.length; at < data.length; frames++) {
                int size = FRAME_BYTES[(data[at] >> 3) & 15];
                if (size == 0 || at + size > data.length) return -1;
                at += size;
            }
            return frames * 20;
        } catch (IOException e) {
            return -1;
        }
    }
}
