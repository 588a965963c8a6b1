/*
 * Drives the chat screen opened by route for account 30001 talking to anchor 20001: history, text
 * sending and typing status, the VIP gate and reporting, voice recording and playback, and sending
 * a picture and a gift. Each test saves a local user with saveMe, choosing the VIP flag and
 * diamond balance, then opens the screen with open, which navigates through ARouter and builds the
 * started intent with Robolectric. Assertions check both what LocalImServer stored for the anchor
 * and what the message list shows, read through texts and find. tearDown pauses, stops and
 * destroys whatever screen the last open built.
 */
package com.galretra.live.modulemessage.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.chat.librarygift.data.model.GiftModel;
import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.jeruklive.R;
import com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.message.MessagingTest;
import app.common.JsonUtils;
import app.data.store.UserInfoStore;
import app.message.binding.MessageActivityBindingImpl;
import backend.Backend;
import host.AmrAudio;
import host.LocalBackend;
import host.Routes;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static com.galretra.chat.librarygift.GiftTestSupport.downloadAffordable;
import static com.galretra.chat.librarygift.GiftTestSupport.loadGiftList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen (/message/messageChat) with an anchor, the IM and the backend stand-ins on the other side. */
@RunWith(RobolectricTestRunner.class)
// a phone's height, so the list keeps room above the open panel
@Config(qualifiers = "w411dp-h891dp")
public class MessageChatActivityTest {
    /**
     * Numeric id for the backend and user JSON; it is turned into a string for the IM calls.
     */
    private static final int ME = 30001;
    /**
     * Kept as a string for IM calls and parsed to an int for the route's uid extra.
     */
    private static final String ANCHOR = "20001";
    /**
     * Set by open; stays null in a test that never opens the chat, which tearDown checks.
     */
    private ActivityController<MessageChatActivity> controller;

    @Before
    public void setUp() {
        MessagingTest.signInAndConnect();
        // Clears recorded route openings, so Routes.opened sees only this test's navigation.
        Routes.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void theChatShowsTheHistorySendsTextAndShowsTyping() {
        // VIP with 1000 diamonds, so sending text is not gated.
        saveMe(true, 1000);
        // Delivered before the screen opens, so it must show as history.
        LocalImServer.deliver(ANCHOR, String.valueOf(ME), TextMessage.obtain("HELLO"));
        MessageChatActivity chat = open();
        waitFor(() -> texts(chat).contains("HELLO"));
        // The toolbar title is the nickname passed in the route extras.
        assertEquals("Aulia", title(chat));

        MessageActivityBindingImpl b = binding(chat);
        b.includeInput.editText.setText("hi there");
        // A short idle lets the text change send the typing status before it is checked.
        idle(50);
        // typing reaches the peer; the diamond button shows while there is text
        assertTrue(LocalImServer.typingsOf(String.valueOf(ME)).contains(ANCHOR));
        assertEquals(View.VISIBLE, b.includeInput.imageView.getVisibility());
        chat.findViewById(R.id.message_iv_send).performClick();
        waitFor(() -> MessagingTest.texts(LocalImServer.messages(ANCHOR)).contains("hi there"));
        waitFor(() -> texts(chat).contains("hi there"));
        // The input is cleared once the message is sent.
        assertEquals("", b.includeInput.editText.getText().toString());

        LocalImServer.typing(ANCHOR, String.valueOf(ME));
        // The peer typing replaces the title with "typing…".
        waitFor(() -> "typing…".equals(title(chat)));
        // messages that arrive back to back all show, in order
        for (String text : List.of("How are you?", "Still there?", "Call me")) LocalImServer.deliver(ANCHOR, String.valueOf(ME), TextMessage.obtain(text));
        waitFor(() -> texts(chat).containsAll(List.of("How are you?", "Still there?", "Call me")));
        List<String> shown = texts(chat);
        // The order is checked by position in the collected texts, which run top to bottom through
        // the list.
        assertTrue(shown.toString(), shown.indexOf("How are you?") < shown.indexOf("Still there?") && shown.indexOf("Still there?") < shown.indexOf("Call me"));
        // After seven idle seconds with no new typing, the title must return to the nickname.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("Aulia", title(chat));
    }

    @Test
    public void withoutVipSendingOpensTheVipPageAndTheToolbarReports() {
        // Not VIP, so sending is expected to open the VIP page instead of sending.
        saveMe(false, 1000);
        MessageChatActivity chat = open();
        binding(chat).includeInput.editText.setText("hello");
        chat.findViewById(R.id.message_iv_send).performClick();
        waitFor(() -> Routes.opened("/recharge/vip"));
        // A pause before checking that no message reached the IM server.
        idle(100);
        assertTrue(LocalImServer.messages(ANCHOR).isEmpty());

        // The toolbar's right button sends the report.
        chat.findViewById(R.id.toolber_iv_right).performClick();
        // The report is matched by uid, kind "4" and path "103" among the backend's recorded user
        // events.
        waitFor(() -> LocalBackend.start().userEvents().stream().anyMatch(e -> e.get("uid").getAsString().equals(ANCHOR)
                && e.get("kind").getAsString().equals("4") && e.get("path").getAsString().equals("103")));
        waitFor(() -> "Thank you, your report was sent.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRecordedVoiceMessageIsSentAndShownAndAReceivedOnePlays() throws Exception {
        saveMe(true, 1000);
        MessageChatActivity chat = open();
        // The voice button swaps the input for the record button, which is polled until it exists.
        chat.findViewById(R.id.message_iv_voice).performClick();
        waitFor(() -> chat.findViewById(R.id.message_iv_record) != null);
        View record = chat.findViewById(R.id.message_iv_record);

        // Events are built by hand: down at time 0, up at 3000 ms, with the main looper moved
        // three seconds between them, so the recorded duration is 3 seconds, shown as "00:03".
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A short idle lets the recorder start before time is advanced.
        idle(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> !LocalImServer.messages(ANCHOR).isEmpty());
        VoiceMessage sent = (VoiceMessage) LocalImServer.messages(ANCHOR).get(0).getContent();
        assertEquals(3, sent.getDuration());

        waitFor(() -> texts(chat).contains("00:03"));

        AmrAudio.install();
        // A two-second audio file is delivered with a stated duration of 2, shown as "00:02".
        LocalImServer.deliver(ANCHOR, String.valueOf(ME), VoiceMessage.obtain(Uri.fromFile(AmrAudio.write(2)), 2));
        waitFor(() -> texts(chat).contains("00:02"));
        // find searches from the last child upward, so it gets the newest row, the received voice
        // message.
        View row = find(recycler(chat), R.id.ll_layout);
        ImageView play = row.findViewById(R.id.message_voice_play);
        row.performClick();
        idle(100);
        // While playing, the play icon shows the stop image; after three more seconds it is back
        // to the play image.
        assertEquals(R.mipmap.message_icon_record_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        // the wave animation comes from the app's assets
        SVGAImageView wave = row.findViewById(R.id.message_iv_svga);
        waitFor(() -> wave.getDrawable() instanceof SVGADrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.mipmap.message_icon_record_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // No toast means playback showed no error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPictureAndAGiftAreSent() throws Exception {
        saveMe(true, 1000);
        Backend backend = LocalBackend.start();
        // 1000 diamonds on the server, and the gifts that amount affords downloaded first, so the
        // gift panel has items to show.
        backend.setBalance(ME, 1000);
        List<GiftModel> gifts = loadGiftList();
        downloadAffordable(gifts, 1000);
        MessageChatActivity chat = open();

        // The add button opens the panel whose album entry starts the picker for a result.
        chat.findViewById(R.id.message_iv_add).performClick();
        waitFor(() -> chat.findViewById(R.id.message_tv_album) != null);
        chat.findViewById(R.id.message_tv_album).performClick();
        idle(50);
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // A temporary file with a few bytes, so the picked path points at a real, non-empty file.
        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The result carries both the Uri list and the path list under the picker's result keys.
        Intent picked = new Intent()
                .putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(Uri.fromFile(picture))))
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(picture.getAbsolutePath())));
        // receiveResult delivers the result to the activity as if the picker had returned it.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, picked);
        waitFor(() -> !LocalImServer.messages(ANCHOR).isEmpty());
        assertTrue(LocalImServer.messages(ANCHOR).get(0).getContent() instanceof ImageMessage);
        waitFor(() -> find(recycler(chat), R.id.message_iv_image) != null);

        chat.findViewById(R.id.message_iv_gift).performClick();
        // The gift panel's list is polled until it has laid out at least one item.
        waitFor(() -> chat.findViewById(R.id.rv_emotionGifts) != null && ((RecyclerView) chat.findViewById(R.id.rv_emotionGifts)).getChildCount() > 0);
        ((RecyclerView) chat.findViewById(R.id.rv_emotionGifts)).getChildAt(0).performClick();
        // The first gift is selected, then sent.
        chat.findViewById(R.id.tv_send).performClick();
        // Two messages: the picture first, then the gift.
        waitFor(() -> LocalImServer.messages(ANCHOR).size() == 2);
        assertTrue(LocalImServer.messages(ANCHOR).get(1).getContent() instanceof GiftMessage);
        assertTrue(backend.balanceOf(ME) < 1000);
        // The list shows the sent gift with its name and price.
        waitFor(() -> texts(chat).contains("You sent Rose (10 diamonds)"));
    }

    /** Opens the chat the way the details screen's chat button does. */
    private MessageChatActivity open() {
        // The same route and extras a real chat button uses: the anchor's uid and nickname.
        ARouter.getInstance().build("/message/messageChat").withInt("uid", Integer.parseInt(ANCHOR))
                .withString("MESSAGE_NICK_NAME", "Aulia").navigation();
        // The started intent is taken from the application and rebuilt with Robolectric, since
        // navigation only starts it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(MessageChatActivity.class, started).setup();
        // A short idle lets the screen's first load run.
        idle(100);
        return controller.get();
    }

    private static void saveMe(boolean vip, long diamonds) {
        // remainDiamonds carries the diamond balance and isValid the VIP flag; totalInpour is
        // fixed at 100.
        UserInfoStore.INSTANCE.saveUser(JsonUtils.INSTANCE.fromJson("{\"uid\":" + ME + ",\"nickname\":\"Me\",\"subsInfo\":{\"isValid\":" + vip
                + ",\"level\":1},\"balances\":{\"totalInpour\":100,\"remainDiamonds\":" + diamonds + "}}", UserInfo.class));
    }

    private static MessageActivityBindingImpl binding(MessageChatActivity chat) {
        // The content frame's first child is the data-bound layout root; getBinding returns the
        // binding attached to it.
        return DataBindingUtil.getBinding(((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static RecyclerView recycler(MessageChatActivity chat) {
        return chat.findViewById(R.id.message_recycler);
    }

    private static String title(MessageChatActivity chat) {
        // The title view is looked up inside the binding's toolbar.
        return ((TextView) binding(chat).toolbar2.findViewById(R.id.toolber_tv_title)).getText().toString();
    }

    /** The texts the chat's list shows. */
    private static List<String> texts(MessageChatActivity chat) {
        List<String> out = new ArrayList<>();
        collect(recycler(chat), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only visible text views count, so hidden labels never show up in texts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static View find(RecyclerView list, int id) {
        // Checks from the last child down, so the newest row holding the id wins; null when no
        // laid-out row holds it.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
