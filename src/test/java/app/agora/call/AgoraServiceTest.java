/*
 * Exercises AgoraService over the LocalChannels registry. The engine is set up on a full and a
 * small container, and a VideoCallListener records peer events as strings. The test joins a
 * channel, makes the expected peer join and then leave, and finally releases the engine. The
 * registry reset and the stored app id come before initializeEngine.
 */
package app.agora.call;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.call.VideoCallListener;
import io.agora.rtc.LocalChannels;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The RTC side of a call (AgoraService over the RTC stand-in): preview, join, the peer's video, the peer leaving. */
@RunWith(RobolectricTestRunner.class)
public class AgoraServiceTest {

    @Test
    public void thePeerWhoJoinsTheChannelIsShownAndItsLeavingReported() {
        // Empties the registry so the member checks below see only this test's joins.
        LocalChannels.reset();
        // the Agora app id, as the remote config stores it at the start
        app.common.KvStore.INSTANCE.putString("858389a1639d47e3b1ab077d18c15b0d", "local-agora-app");
        // Appended from listener callbacks and read by waitFor polls; the copy-on-write list
        // allows both across threads.
        List<String> events = new CopyOnWriteArrayList<>();
        FrameLayout full = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout small = new FrameLayout(RuntimeEnvironment.getApplication());
        AgoraService service = new AgoraService();
        service.initializeEngine(full, small);
        // The local preview goes into small at once; full gets a view only after the peer joins.
        assertEquals(1, small.getChildCount());
        service.setListener(new VideoCallListener() {
            public void onUserJoined(int uid) { events.add("joined " + uid); }
            public void onUserOffline(int reason) { events.add("left " + reason); }
            public void onRemoteVideoFallback() { }
            public void onRemoteVideoRecovered() { }
            public void onRemoteStatsUpdate(long count) { }
            public void onConnectionLost() { }
            public void onBannedByServer() { }
        });
        service.setRemoteUid(20001);
        service.joinVideoChannel("key", "1000001", 30001);
        // Lets the join run before its membership is checked.
        idle(50);
        assertTrue(LocalChannels.members("1000001").contains(30001));

        LocalChannels.join("1000001", 20001);
        waitFor(() -> events.contains("joined 20001"));
        waitFor(() -> full.getChildCount() == 1);

        LocalChannels.leave("1000001", 20001);
        // A peer leaving through LocalChannels.leave is reported with reason 0.
        waitFor(() -> events.contains("left 0"));
        service.releaseEngine();
        idle(50);
        assertTrue(!LocalChannels.members("1000001").contains(30001));
    }
}
