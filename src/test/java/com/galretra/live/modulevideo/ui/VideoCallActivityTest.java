/*
 * Drives the outgoing call screen against the local backend and signalling. Each test signs in
 * afresh in setUp and opens VideoCallActivity through call. It then plays the anchor's part by
 * accepting the RTM invitation, or by changing the backend's balance or online state. Finally it
 * checks the backend's call state, the screen's view model and dialogs, and the IM messages
 * recorded in im. tearDown destroys every opened screen so one test's timers stop before the next
 * test runs.
 */
package com.galretra.live.modulevideo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galretra.live.base.timer.Interval;
import com.galretra.live.jeruklive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;


import app.video.binding.IncomingCallBinding;
import backend.Backend;
import io.agora.rtm.LocalRtm;
import kotlin.Lazy;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static com.galretra.live.modulevideo.ui.CallTestSupport.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Placing a video call (/video/call): accepted, short of diamonds, unavailable; cancelled and timed out. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {
    private static final int NOURA = 20010;
    private static final int LAYLA = 20011;
    /**
     * Filled by CallTestSupport.RecordingImSide; a "status" entry shows the screen asked the IM
     * side to send a call status message.
     */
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
    public void theAnchorAcceptsAndTheCallerGetsTheKeyToJoin() {
        // Taken before dialing so the wait below accepts only a pending call different from any
        // already recorded for this anchor.
        String before = backend.pendingCallFor(NOURA);
        VideoCallActivity activity = call(NOURA);
        // The screen's data binding is recovered from the first child of the content view.
        IncomingCallBinding b = DataBindingUtil.getBinding(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        waitFor(() -> "Noura".contentEquals(b.nameView.getText()));
        assertTrue(((TextView) activity.findViewById(R.id.video_waiting)).getText().toString().startsWith("Waiting for an answer"));

        waitFor(() -> backend.pendingCallFor(NOURA) != null && !backend.pendingCallFor(NOURA).equals(before));
        String channel = backend.pendingCallFor(NOURA);
        // The invitation must be ringing before LocalRtm can accept it on the anchor's behalf.
        waitFor(() -> LocalRtm.lastCall(String.valueOf(ME), String.valueOf(NOURA)) != null
                && "ringing".equals(LocalRtm.lastCall(String.valueOf(ME), String.valueOf(NOURA)).state()));
        assertTrue(LocalRtm.accept(String.valueOf(NOURA), String.valueOf(ME), "accept"));
        // A join key in the view model is the screen's sign that the accepted call can be joined;
        // the backend should then read answered.
        waitFor(() -> activity.getViewModel().getLiveData().getJoinKey().getValue() != null);
        assertEquals("answered", backend.callState(channel));
        assertEquals(channel, activity.getViewModel().getRoomId());
        CallTestSupport.endCall(channel);
    }

    @Test
    public void aShortBalanceOpensThePayDialogAndAnUnavailableAnchorShowsWhy() {
        // a user who never topped up (the new-user free minute unclaimed) is short too
        backend.setBalance(ME, 10);
        // With 10 diamonds the screen opens the quick top-up instead of placing the call, which
        // the null pending call below confirms.
        VideoCallActivity poor = call(LAYLA);
        // the quick top-up (recharge's /pay/pay_dialog_diamonds)
        waitFor(() -> poor.getSupportFragmentManager().findFragmentByTag("tag_diamonds") != null);
        assertTrue(ShadowToast.showedToast("Not enough diamonds"));
        assertEquals(null, backend.pendingCallFor(LAYLA));

        backend.setBalance(ME, 800);
        // Set back to online in the finally block, so a failed assertion cannot leave the anchor
        // offline for later calls.
        backend.setOnline(LAYLA, false);
        try {
            call(LAYLA);
            // the dialog that says why (a loading dialog may show before it)
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_content) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog.findViewById(R.id.tv_dialog_common_content);
            assertEquals("Layla can't answer now", message.getText().toString());
            // Even a call the anchor cannot take sends a status message through the IM side.
            assertTrue(im.contains("status " + LAYLA));
        } finally {
            backend.setOnline(LAYLA, true);
        }
    }

    @Test
    public void hangingUpCancelsTheRingingCallAndTheWaitEndsItAfter32Seconds() {
        VideoCallActivity activity = call(NOURA);
        waitFor(() -> backend.pendingCallFor(NOURA) != null);
        String channel = backend.pendingCallFor(NOURA);
        // Hanging up first asks for confirmation; idle gives the dialog time to show before it is
        // read.
        activity.findViewById(R.id.video_iv_hang_up).performClick();
        idle(50);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to hang up?", ((TextView) confirm.findViewById(R.id.tv_dialog_common_content)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_common_confirm).performClick();
        waitFor(() -> "cancelled".equals(backend.callState(channel)));
        assertTrue(activity.isFinishing());
        // Signalling records "canceled" while the backend records "cancelled"; each spelling is
        // checked as its side writes it.
        assertEquals("canceled", LocalRtm.lastCall(String.valueOf(ME), String.valueOf(NOURA)).state());
        assertTrue(im.contains("status " + NOURA));

        VideoCallActivity waiting = call(NOURA);
        waitFor(() -> backend.pendingCallFor(NOURA) != null);
        String second = backend.pendingCallFor(NOURA);
        // the wait counts down from 32 seconds: let it reach its last two
        Interval timer = (Interval) ((Lazy<?>) ReflectionHelpers.getField(waiting, "waitTimer$delegate")).getValue();
        // A count above 25 shows the countdown started near 32 and is still running; setting it to
        // 3 leaves only the final ticks, so the timeout path runs without a 32-second wait.
        assertTrue(timer.getCount() > 25);
        timer.setCount(3);
        waitFor(() -> "cancelled".equals(backend.callState(second)));
        assertTrue(waiting.isFinishing());
    }

    private VideoCallActivity call(int anchor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class)
                .putExtra("callUid", anchor).putExtra("isCall", 1);
        return CallTestSupport.open(VideoCallActivity.class, intent);
    }
}
