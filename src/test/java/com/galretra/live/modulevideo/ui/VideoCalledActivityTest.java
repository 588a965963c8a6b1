package com.galretra.live.modulevideo.ui;

import android.app.Dialog;
import android.content.Intent;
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

import backend.Backend;
import io.agora.rtm.LocalRtm;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static com.galretra.live.modulevideo.ui.CallTestSupport.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An anchor's incoming call (/video/called, opened by the signalling invitation): answered or refused. */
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
        assertEquals(channel, ringing.getViewModel().getRoomId());
        waitFor(() -> "Noura".contentEquals(((TextView) ringing.findViewById(R.id.video_tv_nickname)).getText()));
        ringing.findViewById(R.id.video_iv_answer).performClick();
        waitFor(() -> ringing.getViewModel().getLiveData().getJoinKey().getValue() != null);
        assertEquals("answered", backend.callState(channel));
        CallTestSupport.endCall(channel);

        String second = anchorCalls(LAYLA);
        VideoCalledActivity refusing = openedScreen();
        refusing.findViewById(R.id.video_iv_hang_up).performClick();
        idle(50);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to hang up?", ((TextView) confirm.findViewById(R.id.tv_dialog_common_content)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_common_confirm).performClick();
        waitFor(() -> "refused".equals(backend.callState(second)));
        assertEquals("refused", LocalRtm.lastCall(String.valueOf(LAYLA), String.valueOf(ME)).state());
        assertTrue(refusing.isFinishing());
    }

    /** The anchor's side (as the start's `anchor call UID` line): the call on the backend, then the invitation. */
    private String anchorCalls(int anchor) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + "chat/video/call").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("tokens", backend.sessionFor(anchor));
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("uid=" + ME).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(answer.toString(), 0, answer.get("result").getAsInt());
        String channel = answer.getAsJsonObject("data").get("channel").getAsString();
        assertNotNull(LocalRtm.invite(String.valueOf(anchor), String.valueOf(ME), channel, "{\"uid\":" + anchor + "}"));
        return channel;
    }

    /** The invitation routes to /video/called; the screen the router started. */
    private VideoCalledActivity openedScreen() {
        Intent[] started = new Intent[1];
        // an answered call also starts the talk screen (/video/home): skip to the ringing screen
        java.util.function.Predicate<Intent> ringing = i -> i != null && VideoCalledActivity.class.getName().equals(i.getComponent().getClassName());
        waitFor(() -> ringing.test(started[0]) || ringing.test(started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertEquals(VideoCalledActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(2, started[0].getIntExtra("isCall", 0));
        return CallTestSupport.open(VideoCalledActivity.class, started[0]);
    }
}
