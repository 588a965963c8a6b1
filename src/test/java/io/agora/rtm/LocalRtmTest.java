package io.agora.rtm;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalRtmTest {
    private final List<String> events = new ArrayList<>();

    private ResultCallback<Void> result(String name) {
        return new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                events.add(name + " ok");
            }

            @Override
            public void onFailure(ErrorInfo error) {
                events.add(name + " failed " + error.getErrorCode());
            }
        };
    }

    private final RtmCallEventListener calls = new RtmCallEventListener() {
        public void onLocalInvitationReceivedByPeer(LocalInvitation i) { events.add("ringing " + i.getCalleeId()); }
        public void onLocalInvitationAccepted(LocalInvitation i, String r) { events.add("accepted " + r); }
        public void onLocalInvitationRefused(LocalInvitation i, String r) { events.add("refused " + r); }
        public void onLocalInvitationCanceled(LocalInvitation i) { events.add("canceled"); }
        public void onLocalInvitationFailure(LocalInvitation i, int code) { events.add("failure " + code); }
        public void onRemoteInvitationReceived(RemoteInvitation i) { events.add("invited by " + i.getCallerId() + " to " + i.getChannelId()); }
        public void onRemoteInvitationAccepted(RemoteInvitation i) { events.add("I accepted"); }
        public void onRemoteInvitationRefused(RemoteInvitation i) { events.add("I refused"); }
        public void onRemoteInvitationCanceled(RemoteInvitation i) { events.add("caller canceled"); }
        public void onRemoteInvitationFailure(RemoteInvitation i, int code) { events.add("incoming failure " + code); }
    };

    @After
    public void tearDown() {
        LocalRtm.reset();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginInviteAnchorAcceptsAndAnchorInvites() throws Exception {
        RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", (state, reason) -> { });
        client.getRtmCallManager().setEventListener(calls);

        client.login("not-a-token", "1001", result("login"));
        idle();
        assertEquals(Arrays.asList("login failed " + RtmStatusCode.LoginError.LOGIN_ERR_INVALID_TOKEN), events);
        events.clear();
        client.login("rtm-1001-3fa9c0", "1001", result("login"));
        idle();
        assertTrue(LocalRtm.isLoggedIn("1001"));

        LocalInvitation invitation = client.getRtmCallManager().createLocalInvitation("5005");
        invitation.setChannelId("room-1");
        invitation.setContent("{}");
        client.getRtmCallManager().sendLocalInvitation(invitation, result("send"));
        idle();
        assertEquals("ringing", LocalRtm.lastCall("1001", "5005").state());
        assertTrue(LocalRtm.accept("5005", "1001", "ok"));
        idle();
        assertEquals(Arrays.asList("login ok", "send ok", "ringing 5005", "accepted ok"), events);

        events.clear();
        LocalRtm.invite("5005", "1001", "room-2", "{}");
        idle();
        assertEquals(Arrays.asList("invited by 5005 to room-2"), events);
        assertTrue(LocalRtm.cancel("5005", "1001"));
        idle();
        assertEquals(Arrays.asList("invited by 5005 to room-2", "caller canceled"), events);
    }
}
