/*
 * Tests a video call from a received IM message. setUp connects messaging, signs in through
 * CallTestSupport and reports OpenGL ES 2 support. The test delivers a CallVideoMessage from the
 * anchor to ME, opens the ringing screen and answers it. It then checks that the virtual call
 * screen gets the message's video URL, plays it, and finishes when the user hangs up. started
 * pulls intents from the shadow app's started-activity queue.
 */
package com.galretra.live.modulevideo.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;

import com.galretra.live.jeruklive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.chat.message.MessagingTest;
import backend.VideoFiles;
import host.Mp4Video;
import com.galretra.live.modulemessage.rongyun.messageModel.CallVideoMessage;
import io.rong.imlib.LocalImServer;

import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The virtual call (/video/virtual): an anchor's call message rings, picked up it plays her recorded video with the user's own preview, ended by hanging up. */
@RunWith(RobolectricTestRunner.class)
public class VirtualVideoCallActivityTest {
    /**
     * Anchor uid; it is the message sender and appears in the expected "gift 20010" entry.
     */
    private static final int NOURA = 20010;
    private final List<String> im = new ArrayList<>();

    @org.junit.After
    public void tearDown() {
        CallTestSupport.closeAll();
    }

    @Before
    public void setUp() {
        MessagingTest.signInAndConnect();
        CallTestSupport.signIn(im);
        // the local preview's GPU view asks for OpenGL ES 2
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
        // so 0x20000 is 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    @Test
    public void anAnchorsCallMessageRingsAndPickedUpPlaysHerVideoUntilHungUp() {
        Mp4Video.install();
        CallVideoMessage call = new CallVideoMessage();
        call.setUrl(VideoFiles.url("calls/20010.mp4"));
        // Sender and receiver are passed as uid strings.
        LocalImServer.deliver(String.valueOf(NOURA), String.valueOf(CallTestSupport.ME), call);
        waitFor(() -> started(VideoCalledActivity.class) != null);
        VideoCalledActivity ringing = CallTestSupport.open(VideoCalledActivity.class, started(VideoCalledActivity.class));
        // The test waits until the ringing screen's view model holds the caller before pressing
        // answer.
        waitFor(() -> ringing.getViewModel().getLiveData().getCallUserInfo().getValue() != null);
        ringing.findViewById(R.id.video_iv_answer).performClick();
        waitFor(() -> started(VirtualVideoCallActivity.class) != null);
        Intent intent = started(VirtualVideoCallActivity.class);
        // The URL set on the message reaches the virtual call screen unchanged as the key_virtual
        // extra.
        assertEquals(VideoFiles.url("calls/20010.mp4"), intent.getStringExtra("key_virtual"));
        VirtualVideoCallActivity activity = CallTestSupport.open(VirtualVideoCallActivity.class, intent);
        // her video plays, and the loading dialog shown until then goes
        Dialog loading = ReflectionHelpers.getField(activity, "loadingDialog");
        com.galretra.live.libraryvideoplayer.widget.VideoPlayer player = activity.findViewById(R.id.video_player);
        // Both conditions are in one wait because the dialog goes away only after playback has
        // started.
        waitFor(() -> player.state == cn.jzvd.Jzvd.STATE_PLAYING && !loading.isShowing());

        activity.findViewById(R.id.video_iv_cancel).performClick();
        waitFor(activity::isFinishing);
        // Hanging up must add an entry naming the anchor to the list handed to signIn.
        assertTrue(im.contains("gift " + NOURA));
    }

    /** The screen of that type the app started next (the ones started before it are passed over). */
    private static Intent started(Class<?> type) {
        // Only the front of the queue is peeked, so a matching intent stays queued and a second
        // call returns it again; non-matching intents are removed.
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && !type.getName().equals(next.getComponent().getClassName())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Returns null when the queue runs out, which lets waitFor keep polling until the screen
        // starts.
        return next;
    }
}
