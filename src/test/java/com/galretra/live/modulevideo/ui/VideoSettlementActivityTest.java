/*
 * Tests the screen shown after a call ends, using a real call set up on the local backend.
 * talkOneMinute calls four CallApiRepository methods in order: channel info, join key, join by
 * channel, then join end. Each step waits for its callback before the next one uses the result.
 * The resulting JoinEndModel and an anchor CallUserInfo go to VideoSettlementActivity as extras.
 * The test then checks the shown totals and balance, moves the tag choice, sends a report through
 * two dialogs, and confirms that pressing done raises the tag count the backend reports.
 */
package com.galretra.live.modulevideo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galretra.live.jeruklive.R;
import com.galretra.live.modulevideo.data.model.CallUserInfo;
import com.galretra.live.modulevideo.data.model.ChannelModel;
import com.galretra.live.modulevideo.data.model.JoinEndModel;
import com.galretra.live.modulevideo.data.model.JoinKeyModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.callback.LoginAwareCallback;
import app.video.call.data.CallApiRepository;
import backend.Backend;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static com.galretra.live.modulevideo.ui.CallTestSupport.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The review after a call (/video/SETTLEMENT): totals, balance, tags, rating the anchor, reporting. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettlementActivityTest {
    /**
     * Uid of the anchor in this test; the screen must show it as "ID: 20011", so that assertion
     * depends on this value.
     */
    private static final int LAYLA = 20011;
    /**
     * Handed to CallTestSupport.signIn; JUnit builds a new test instance for each test, so each
     * test gets an empty list.
     */
    private final List<String> im = new ArrayList<>();
    /**
     * The backend from signIn, queried below for balance, user events, call state, base URL and
     * session token.
     */
    private Backend backend;

    @org.junit.After
    public void tearDown() {
        // Runs after each test whether it passed or failed.
        CallTestSupport.closeAll();
    }

    @Before
    public void setUp() {
        // Runs before each test, so every test starts signed in as ME.
        backend = CallTestSupport.signIn(im);
    }

    @Test
    public void aFinishedCallShowsItsTotalsAndTheAnchorCanBeRatedAndReported() throws Exception {
        // The end model comes from the backend rather than being built by hand, so the totals are
        // the ones it actually recorded.
        JoinEndModel end = talkOneMinute(LAYLA);
        // This figure must also be the spent text checked below.
        assertEquals(70, end.getVideo());
        CallUserInfo anchor = new CallUserInfo();
        anchor.setUid(LAYLA);
        anchor.setNickname("Layla");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSettlementActivity.class)
                .putExtra("call_user_info", anchor).putExtra("call_end_info", end);
        VideoSettlementActivity activity = CallTestSupport.open(VideoSettlementActivity.class, intent);

        assertEquals("Layla", text(activity, R.id.video_tv_nickname));
        assertEquals("ID: 20011", text(activity, R.id.video_tv_uid));
        assertEquals("70", text(activity, R.id.video_tv_spent));
        assertEquals(end.getCallTime(), text(activity, R.id.video_tv_call_time));
        // The balance arrives asynchronously, so the test polls until the view matches the
        // backend's balance for ME instead of asserting once.
        waitFor(() -> String.valueOf(backend.balanceOf(ME)).equals(text(activity, R.id.video_tv_balance)));
        RecyclerView tags = activity.findViewById(R.id.video_recycler_view);
        // More than two items are required because rows 0 and 1 are both read below.
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() > 2);
        // the tags loaded, no loading dialog covers the review
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the second tag is picked first; the user picks the first one and closes
        idle(100);
        assertTrue(tags.getChildAt(1).findViewById(R.id.video_iv_tag_selected).isShown());
        // getChildAt indexes laid-out child views, which match adapter positions only while the
        // list starts at the top.
        tags.getChildAt(0).performClick();
        idle(50);
        assertTrue(tags.getChildAt(0).findViewById(R.id.video_iv_tag_selected).isShown());
        // Selection is single: picking row 0 clears row 1.
        assertTrue(!tags.getChildAt(1).findViewById(R.id.video_iv_tag_selected).isShown());

        // The report icon opens a menu dialog, and its report item opens a confirm dialog; each is
        // fetched as the latest dialog, so the clicks must happen in this order.
        activity.findViewById(R.id.video_iv_report).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The report reaches the backend as a user event whose uid field is the anchor's uid as a
        // string.
        waitFor(() -> backend.userEvents().stream().anyMatch(e -> e.get("uid").getAsString().equals(String.valueOf(LAYLA))));
        waitFor(() -> "Thank you, your report was sent.".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.video_btn_done).performClick();
        // Done sends the chosen tag; the test polls the anchor's profile until tag id 1 has a
        // count above zero.
        waitFor(() -> tagCount(LAYLA, 1) > 0);
        assertTrue(activity.isFinishing());
    }

    /** A call with the anchor that is answered, talked for a minute and ended: its JoinEndModel. */
    private JoinEndModel talkOneMinute(int anchor) {
        // A new repository sends its requests with the session that setUp signed in.
        CallApiRepository calls = new CallApiRepository();
        AtomicReference<String> channel = new AtomicReference<>();
        // This step overrides onSuccess, while the later steps override onData.
        calls.getChannelInfo(anchor, new LoginAwareCallback<ChannelModel>() {
            @Override
            public void onSuccess(ChannelModel result) { channel.set(result.getChannel()); }
        });
        waitFor(() -> channel.get() != null);
        AtomicReference<JoinKeyModel> key = new AtomicReference<>();
        calls.getJoinKeyForUser(channel.get(), new LoginAwareCallback<JoinKeyModel>() {
            @Override
            public void onData(JoinKeyModel data) { key.set(data); }
        });
        waitFor(() -> key.get() != null);
        // Joining with the key and its expiry is what moves the backend call to "talking"; its
        // callback overrides nothing, because only that state change is waited for.
        calls.getJoinKeyByChannel(channel.get(), key.get().getKey(), key.get().getExpireAt(), new LoginAwareCallback<JoinKeyModel>() { });
        waitFor(() -> "talking".equals(backend.callState(channel.get())));
        AtomicReference<JoinEndModel> end = new AtomicReference<>();
        // Ending the call returns the model with the totals the settlement screen shows.
        calls.getJoinEnd(channel.get(), 0, new LoginAwareCallback<JoinEndModel>() {
            @Override
            public void onData(JoinEndModel data) { end.set(data); }
        });
        waitFor(() -> end.get() != null);
        return end.get();
    }

    /**
     * Fetches user/detail/main for the anchor with ME's session in the tokens header, scans
     * data.tags for the given id and returns its count, or 0 if the tag is absent; an IOException
     * is rethrown unchecked so callers need not handle it.
     */
    private int tagCount(int anchor, int tagId) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + "user/detail/main?uid=" + anchor).openConnection();
            http.setRequestProperty("tokens", backend.sessionFor(ME));
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement tag : answer.getAsJsonObject("data").getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("id").getAsInt() == tagId) return tag.getAsJsonObject().get("count").getAsInt();
            }
            return 0;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(VideoSettlementActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
