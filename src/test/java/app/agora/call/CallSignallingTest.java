/*
 * Tests call signalling through the AgoraCallManager singleton over LocalRtm, together with the
 * call endpoints of LocalBackend. setUp starts the backend, resets routes and RTM state, and
 * stores the session, user id and app id in KvStore. It then logs the singleton out and
 * initializes it again, so that a login from an earlier test doesn't carry over. Most tests log in
 * first, place a call to get a channel from the backend, and poll with waitFor, since answers
 * arrive asynchronously.
 */
package app.agora.call;


import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.modulevideo.data.model.ChannelModel;
import com.galretra.live.modulevideo.data.model.JoinKeyModel;
import com.galretra.live.modulevideo.data.model.VideoCallRecordModel;
import com.galretra.live.modulevideo.utils.VideoCallRecordUtils;
import com.galretra.module_video_chat.bean.RtmTokenModel;

import org.jetbrains.annotations.NotNull;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.callback.LoginAwareCallback;
import app.common.KvStore;
import app.network.ApiException;
import app.video.call.data.CallApiRepository;
import app.video.call.data.CallRecordRepository;
import app.video.call.data.RtmTokenRepository;
import backend.Backend;
import host.LocalBackend;
import io.agora.rtm.LocalRtm;
import retrofit2.Call;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import host.Routes;

/** Call signalling (AgoraCallManager over the RTM stand-in) and the call endpoints it works with. */
@RunWith(RobolectricTestRunner.class)
public class CallSignallingTest {
    /**
     * The caller; ANCHOR is the user called in most tests.
     */
    private static final int ME = 30001;
    private static final int ANCHOR = 20001;
    private Backend backend;
    /**
     * Filled by the call listener in setUp; tests look for entries such as "joined 20001".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        ARouter.openDebug();
        Routes.reset();
        LocalRtm.reset();
        // The session of ME, so the repository calls below are made as ME.
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(ME));
        KvStore.INSTANCE.putInt("my_user_id", ME);
        // the Agora app id, as the remote config stores it at the start
        KvStore.INSTANCE.putString("858389a1639d47e3b1ab077d18c15b0d", "local-agora-app");
        // The manager is one instance for the process; logout drops a login left by an earlier
        // test before init runs.
        AgoraCallManager.getInstance().logout();
        AgoraCallManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Each callback is recorded under the word the tests look for: onSendMessage as
        // "cancelled" and onGiftReceived as "failed" with its code.
        AgoraCallManager.getInstance().setCallListener(new VideoEventListener() {
            public void onUserJoined(String channel, String uid) { events.add("joined " + uid); }
            public void onUserLeft(String channel, String uid) { events.add("left " + uid); }
            public void onSendMessage(String channel, String uid) { events.add("cancelled " + uid); }
            public void onGiftReceived(String channel, String uid, int code) { events.add("failed " + code); }
        });
    }

    @Test
    public void aStaleRtmTokenFailsWithCode5AndTheFreshOneFromTheBackendLogsIn() {
        List<Integer> codes = new ArrayList<>();
        // A successful login is recorded as code 0 (onTextReceived), a failed one as its code
        // (onCountChanged).
        AgoraCallManager.getInstance().setLoginListener(new RoomEventListener() {
            public void onTextReceived(@NotNull String uid) { codes.add(0); }
            public void onCountChanged(int code) { codes.add(code); }
            public void onStatusChanged(int state) { }
        });
        AgoraCallManager.getInstance().login(String.valueOf(ME), "stale");
        waitFor(() -> !codes.isEmpty());
        assertEquals(5, (int) codes.get(0));
        assertFalse(AgoraCallManager.getInstance().isLoggedIn());

        // The fresh token comes from the backend; reLogin takes no argument, so the token is
        // stored under sp_RTM_token before reLogin is called.
        new RtmTokenRepository().fetchRtmToken(new LoginAwareCallback<RtmTokenModel>() {
            @Override
            public void onSuccess(RtmTokenModel result) {
                KvStore.INSTANCE.putString("sp_RTM_token", result.getToken());
                AgoraCallManager.getInstance().reLogin();
            }
        });
        waitFor(() -> AgoraCallManager.getInstance().isLoggedIn());
        // The last code is checked, not the first, because the list still holds the 5 of the
        // failed attempt.
        assertEquals(0, (int) codes.get(codes.size() - 1));
        assertTrue(LocalRtm.isLoggedIn(String.valueOf(ME)));
    }

    @Test
    public void theAnchorAcceptsTheInvitationAndTheCallerJoinsTheChannel() {
        logIn();
        String channel = placeCall(ANCHOR);
        // The invitation carries the caller's uid as JSON content.
        AgoraCallManager.getInstance().inviteUser(channel, String.valueOf(ANCHOR), "{\"uid\":30001}");
        // accept is retried until it returns true, so the test doesn't depend on when the
        // invitation arrives.
        waitFor(() -> LocalRtm.accept(String.valueOf(ANCHOR), String.valueOf(ME), "ok"));
        waitFor(() -> events.contains("joined " + ANCHOR));

        AtomicReference<JoinKeyModel> key = new AtomicReference<>();
        // The join key is asked for only after the acceptance; by then the backend holds the call
        // as answered.
        new CallApiRepository().getJoinKeyForUser(channel, new LoginAwareCallback<JoinKeyModel>() {
            @Override
            public void onData(JoinKeyModel data) { key.set(data); }
        });
        waitFor(() -> key.get() != null);
        assertTrue(key.get().getKey() != null && !key.get().getKey().isEmpty());
        assertEquals("answered", backend.callState(channel));
    }

    @Test
    public void aRefusedInvitationIsReportedAndACancelledOneEndsTheCall() {
        logIn();
        // A new anchor for each call, since placeCall leaves the earlier call open and that anchor
        // busy.
        String channel = placeCall(20002);
        AgoraCallManager.getInstance().inviteUser(channel, "20002", "{}");
        // A refusal reaches the listener as onUserLeft, so it shows up as "left 20002".
        waitFor(() -> LocalRtm.refuse("20002", String.valueOf(ME), "no"));
        waitFor(() -> events.contains("left 20002"));

        String second = placeCall(20004);
        AgoraCallManager.getInstance().inviteUser(second, "20004", "{}");
        // endInvite runs only once the invitation rings, so there is an invitation to cancel.
        waitFor(() -> "ringing".equals(LocalRtm.lastCall(String.valueOf(ME), "20004").state()));
        AgoraCallManager.getInstance().endInvite(second, "20004");
        // Fired with an empty callback; below, the test only checks that the backend's call ends
        // up cancelled.
        new CallApiRepository().getCallToken(second, new LoginAwareCallback<String>() { });
        waitFor(() -> "canceled".equals(LocalRtm.lastCall(String.valueOf(ME), "20004").state()));
        waitFor(() -> "cancelled".equals(backend.callState(second)));
    }

    @Test
    public void anAnchorsInvitationOpensTheIncomingCallScreenAndCanBeRefused() {
        logIn();
        // The anchor invites ME on channel 1234; the manager then opens the incoming-call screen
        // with that channel_id.
        LocalRtm.invite(String.valueOf(ANCHOR), String.valueOf(ME), "1234", "{}");
        waitFor(() -> {
            // peek leaves the intent queued, so each poll looks at the same next activity.
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && "1234".equals(next.getStringExtra("channel_id"))
                    && next.getComponent().getClassName().endsWith(".VideoCalledActivity");
        });
        AgoraCallManager.getInstance().refuseInvitationDefault("1234", String.valueOf(ANCHOR));
        waitFor(() -> "refused".equals(LocalRtm.lastCall(String.valueOf(ANCHOR), String.valueOf(ME)).state()));

        // A second invitation, which the anchor cancels after idle(50) lets it arrive; the cancel
        // reaches the listener as onSendMessage.
        LocalRtm.invite(String.valueOf(ANCHOR), String.valueOf(ME), "1235", "{}");
        idle(50);
        LocalRtm.cancel(String.valueOf(ANCHOR), String.valueOf(ME));
        waitFor(() -> events.contains("cancelled " + ANCHOR));
    }

    @Test
    public void aCallNeedsDiamondsForItsFirstMinuteAndAFreeAnchor() {
        // getChannelInfo fails with code 8 while the balance is 0, and with code 33 when the
        // anchor is offline. Each check uses its own anchor, so neither anchor is busy from an
        // earlier call.
        backend.setBalance(ME, 0);
        assertEquals(8, callFails(20008));
        backend.setBalance(ME, 1000);
        backend.setOnline(20003, false);
        assertEquals(33, callFails(20003));
    }

    @Test
    public void callRecordsAreUploadedOnceAndCleared() {
        // Two records of one channel, 75 then 95, are kept as one; the later duration is the one
        // uploaded.
        String channel = placeCall(20005);
        VideoCallRecordUtils.INSTANCE.saveRecord(VideoCallRecordUtils.INSTANCE.createRecord(channel, 75));
        VideoCallRecordUtils.INSTANCE.saveRecord(VideoCallRecordUtils.INSTANCE.createRecord(channel, 95));
        ArrayList<VideoCallRecordModel> records = VideoCallRecordUtils.INSTANCE.getRecords();
        assertEquals(1, records.size());

        new CallRecordRepository().uploadCallRecords(records);
        // The backend receives 95, and the local records are cleared after the upload.
        waitFor(() -> backend.reportedDuration(channel) == 95);
        waitFor(() -> VideoCallRecordUtils.INSTANCE.getRecords().isEmpty());
    }

    private void logIn() {
        // Fetches an RTM token from the backend and logs in with it, waiting until the manager
        // reports logged in.
        AtomicReference<String> token = new AtomicReference<>();
        new RtmTokenRepository().fetchRtmToken(new LoginAwareCallback<RtmTokenModel>() {
            @Override
            public void onSuccess(RtmTokenModel result) { token.set(result.getToken()); }
        });
        waitFor(() -> token.get() != null);
        AgoraCallManager.getInstance().login(String.valueOf(ME), token.get());
        waitFor(() -> AgoraCallManager.getInstance().isLoggedIn());
    }

    /** Calls stay open on the backend stand-in of this JVM (the anchor is busy then): one anchor per call. */
    private String placeCall(int anchor) {
        // Blocks in waitFor until onSuccess has filled in the channel name.
        AtomicReference<String> channel = new AtomicReference<>();
        new CallApiRepository().getChannelInfo(anchor, new LoginAwareCallback<ChannelModel>() {
            @Override
            public void onSuccess(ChannelModel result) { channel.set(result.getChannel()); }
        });
        waitFor(() -> channel.get() != null);
        return channel.get();
    }

    private int callFails(int anchor) {
        // Only onError is handled: an ApiException yields its code, and any other failure yields
        // -1.
        AtomicReference<Integer> code = new AtomicReference<>();
        new CallApiRepository().getChannelInfo(anchor, new LoginAwareCallback<ChannelModel>() {
            @Override
            public void onError(@NotNull Call<app.common.net.BaseResponse<ChannelModel>> call, @NotNull Throwable t) {
                code.set(t instanceof ApiException ? ((ApiException) t).getCode() : -1);
            }
        });
        waitFor(() -> code.get() != null);
        return code.get();
    }
}
