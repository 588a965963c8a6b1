/*
 * Plays the anchor's side of incoming calls and checks the answering screen, VideoCalledActivity.
 * For an ordinary call, anchorCalls places the call on the backend over HTTP and sends the RTM
 * invitation. openedScreen then picks the screen the router started from the shadow application's
 * queue and opens it. For the automated call, automatedCall asks the app's controller to place a
 * call, and automatedCallScreen opens the screen directly on that channel. Each test answers,
 * refuses or lets the server replace the call, then checks the backend's call state, the
 * signalling state and whether the screen finishes.
 */
package com.galretra.live.modulevideo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galretra.live.jeruklive.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.resource.VideoCallController;
import backend.Backend;
import io.agora.rtm.LocalRtm;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static com.galretra.live.modulevideo.ui.CallTestSupport.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An anchor's incoming call (/video/called, opened by the signalling invitation): answered or refused; the automated call. */
@RunWith(RobolectricTestRunner.class)
public class VideoCalledActivityTest {
    private static final int NOURA = 20010;
    private static final int LAYLA = 20011;
    private final List<String> im = new ArrayList<>();
    private Backend backend;

    @org.junit.After
    public void tearDown() {
        CallTestSupport.closeAll();
    }

    @Before
    public void setUp() {
        backend = CallTestSupport.signIn(im);
    }

    @Test
    public void answeringJoinsTheAnchorsCallAndRefusingEndsIt() throws Exception {
        String channel = anchorCalls(NOURA);
        VideoCalledActivity ringing = openedScreen();
        // The invitation's channel reaches the screen as its view model's room id.
        assertEquals(channel, ringing.getViewModel().getRoomId());
        waitFor(() -> "Noura".contentEquals(((TextView) ringing.findViewById(R.id.video_tv_nickname)).getText()));
        ringing.findViewById(R.id.video_iv_answer).performClick();
        // A join key means the answer went through, after which the backend should read answered.
        waitFor(() -> ringing.getViewModel().getLiveData().getJoinKey().getValue() != null);
        assertEquals("answered", backend.callState(channel));
        CallTestSupport.endCall(channel);

        String second = anchorCalls(LAYLA);
        VideoCalledActivity refusing = openedScreen();
        // the back key, as a device sends it, asks too, and the call keeps ringing
        refusing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        refusing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(50);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The question is dismissed without answering and the call keeps ringing; the refusal
        // comes only from the hang-up button's confirm.
        assertFalse(refusing.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        refusing.findViewById(R.id.video_iv_hang_up).performClick();
        idle(50);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to hang up?", ((TextView) confirm.findViewById(R.id.tv_dialog_common_content)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_common_confirm).performClick();
        waitFor(() -> "refused".equals(backend.callState(second)));
        // The lookup puts the anchor first because here the anchor invited the user; the
        // outgoing-call tests use the reverse order.
        assertEquals("refused", LocalRtm.lastCall(String.valueOf(LAYLA), String.valueOf(ME)).state());
        assertTrue(refusing.isFinishing());
    }

    @Test
    public void anAnsweredAutomatedCallHungUpIsClosed() {
        // the automated call (CallDispatcher): the user's own app places it, its screen rings in state 3
        String channel = automatedCall(LAYLA);
        VideoCalledActivity ringing = automatedCallScreen(LAYLA, channel);
        // Answering waits until the caller's info has loaded into the view model.
        waitFor(() -> ringing.getViewModel().getLiveData().getCallUserInfo().getValue() != null);
        ringing.findViewById(R.id.video_iv_answer).performClick();
        // peek leaves the talk screen's intent queued; getNextStartedActivity below takes it off
        // the queue to open that screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && VideoChatViewActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals("answered", backend.callState(channel));
        VideoChatViewActivity talk = CallTestSupport.open(VideoChatViewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // hung up before the anchor joins
        talk.findViewById(R.id.video_iv_hang_up).performClick();
        idle(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_confirm).performClick();
        // Hanging up before the anchor joins leaves the call refused, not ended as after a charged
        // talk.
        waitFor(() -> "refused".equals(backend.callState(channel)));
    }

    @Test
    public void anAutomatedCallTheServerReplacesStopsRinging() {
        VideoCalledActivity ringing = automatedCallScreen(LAYLA, automatedCall(LAYLA));
        // The first automated call must be ringing before the next is placed, so that the
        // replacement ends a ringing call.
        waitFor(() -> "ringing".equals(LocalRtm.lastCall(String.valueOf(ME), String.valueOf(LAYLA)).state()));
        // the dispatcher's next call: the server ends the ringing one as replaced, and its anchor drops it
        String next = automatedCall(NOURA);
        // The replacement reaches the screen as a toast value, and a dialog with a confirm button
        // follows; confirming finishes the screen.
        waitFor(() -> ringing.getViewModel().getLiveData().getToast().getValue() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_confirm).performClick();
        assertTrue(ringing.isFinishing());
        // Only the second call is ended here, since the server already ended the first as
        // replaced.
        CallTestSupport.endCall(next);
    }

    /** The automated call as the dispatcher places it (chat/video/call); its channel. */
    private static String automatedCall(int anchor) {
        AtomicReference<String> channel = new AtomicReference<>();
        // The callback is a Kotlin function type, so the lambda must return Unit; only the channel
        // id is kept and the first argument is ignored.
        new VideoCallController().requestState(anchor, (placed, id) -> {
            channel.set(id);
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> channel.get() != null);
        return channel.get();
    }

    private static VideoCalledActivity automatedCallScreen(int anchor, String channel) {
        // Opened directly rather than through the router: isCall 3 with is_real_call and
        // channel_id hands the screen the channel the controller placed.
        return CallTestSupport.open(VideoCalledActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoCalledActivity.class)
                .putExtra("callUid", anchor).putExtra("isCall", 3).putExtra("is_real_call", true).putExtra("channel_id", channel));
    }

    /** The anchor's side (as the start's `anchor call UID` line): the call on the backend, then the invitation. */
    private String anchorCalls(int anchor) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + "chat/video/call").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The anchor's session goes in the tokens header, so the backend records the call as
        // placed by the anchor to the user named in the form body, e.g. uid=30001.
        http.setRequestProperty("tokens", backend.sessionFor(anchor));
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("uid=" + ME).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // A non-zero result fails the test with the whole JSON answer as the message.
        assertEquals(answer.toString(), 0, answer.get("result").getAsInt());
        String channel = answer.getAsJsonObject("data").get("channel").getAsString();
        // The payload names the caller, e.g. {"uid":20011} for the second anchor; the test fails
        // if invite returns null.
        assertNotNull(LocalRtm.invite(String.valueOf(anchor), String.valueOf(ME), channel, "{\"uid\":" + anchor + "}"));
        return channel;
    }

    /** The invitation routes to /video/called; the screen the router started. */
    private VideoCalledActivity openedScreen() {
        // A one-element array lets the lambda below keep, between polls, the last intent it
        // pulled.
        Intent[] started = new Intent[1];
        // an answered call also starts the talk screen (/video/home): skip to the ringing screen
        java.util.function.Predicate<Intent> ringing = i -> i != null && VideoCalledActivity.class.getName().equals(i.getComponent().getClassName());
        // Each poll rechecks the kept intent and otherwise takes the next started one off the
        // queue. Intents that don't match, such as the talk screen's, are dropped, and the loop
        // ends on the ringing screen.
        waitFor(() -> ringing.test(started[0]) || ringing.test(started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertEquals(VideoCalledActivity.class.getName(), started[0].getComponent().getClassName());
        // 2 is the isCall value the invitation's route sets, as against 1 when the user places a
        // call and 3 for the automated call.
        assertEquals(2, started[0].getIntExtra("isCall", 0));
        return CallTestSupport.open(VideoCalledActivity.class, started[0]);
    }
}
