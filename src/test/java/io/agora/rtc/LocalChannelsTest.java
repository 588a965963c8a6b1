package io.agora.rtc;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalChannelsTest {
    private final List<String> events = new ArrayList<>();

    private final IRtcEngineEventHandler handler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            events.add("joined " + channel + " " + uid);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            events.add("user joined " + uid);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            events.add("video " + uid + " " + width + "x" + height);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            events.add("stats " + stats.uid + " fps " + stats.decoderOutputFrameRate);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            events.add("user offline " + uid + " " + reason);
        }
    };

    @After
    public void tearDown() {
        LocalChannels.reset();
    }

    @Test
    public void joinThenAnchorJoinsSendsVideoAndLeaves() throws Exception {
        RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "local-agora-app", handler);
        assertEquals(0, engine.joinChannel("key", "room-1", "OpenVCall", 1001));
        assertEquals(-Constants.ERR_JOIN_CHANNEL_REJECTED, engine.joinChannel("key", "room-2", "", 1001));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("joined room-1 1001"), events);
        assertEquals(Arrays.asList(1001), LocalChannels.members("room-1"));

        LocalChannels.join("room-1", 2002);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("joined room-1 1001", "user joined 2002", "video 2002 640x360"), events);

        events.clear();
        LocalChannels.setFrameRate("room-1", 2002, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RtcEngine.STATS_INTERVAL_MS));
        assertEquals(Arrays.asList("stats 2002 fps 0"), events);

        events.clear();
        LocalChannels.leave("room-1", 2002);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("user offline 2002 " + Constants.USER_OFFLINE_QUIT), events);

        RtcEngine.destroy();
        assertEquals(0, LocalChannels.channels().size());
    }
}
