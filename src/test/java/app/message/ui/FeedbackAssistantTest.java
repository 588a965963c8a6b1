/*
 * Drives the feedback screen under Robolectric against a local backend and a local IM server. Each
 * test signs in, reaches the screen, then reads the recycler by walking its view tree for visible,
 * non-empty texts. The screen is reached either by tapping the main screen's feedback float or by
 * starting it directly. Every activity built here goes into a shared list, so tearDown can shut it
 * down after the test, and Routes is reset before each test. A first visit shows the numbered
 * questions and the restart item; a later visit in the same run shows the stored history and the
 * input box instead.
 */
package app.message.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galretra.live.jeruklive.R;
import com.galretra.live.modulemain.ui.MainActivity;
import com.galretra.live.modulemessage.ui.FeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.chat.message.MessagingTest;
import app.common.KvStore;
import host.LocalBackend;
import host.Routes;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static app.message.ui.MessagesTabTest.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback assistant's screen (/message/feedback), opened from the main screen's feedback float. */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so the whole conversation is laid out at once
@Config(qualifiers = "w411dp-h2400dp")
public class FeedbackAssistantTest {
    /**
     * Every controller built by either open helper, in build order; tearDown walks it so no screen
     * outlives its test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // Sign-in and the IM connection come first, since the screen loads questions and
        // conversations for the signed-in user.
        MessagingTest.signInAndConnect();
        Routes.reset();
    }

    @After
    public void tearDown() {
        // Shuts down all screens of a test, e.g. the main screen and the feedback screen opened
        // from its float, in the order they were built.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    @Test
    public void questionsAnswersAndFreeTextReachTheAssistant() {
        FeedBackActivity screen = openFromTheFloat();
        // the title and the back arrow read dark on the light bar
        assertEquals(0xFF333333, ((TextView) screen.findViewById(R.id.toolber_tv_title)).getCurrentTextColor());
        assertNull(((android.widget.ImageView) screen.findViewById(R.id.toolber_iv_lift)).getColorFilter());
        RecyclerView list = screen.findViewById(R.id.message_recycler);
        // a first visit: the numbered questions come in, "start a new consultation" shows, the box does not
        waitFor(() -> texts(list).containsAll(List.of("1.How do I buy diamonds?", "2.Why did my call end?", "3.How do I become VIP?")));
        assertTrue(screen.findViewById(R.id.feed_back_restart).isShown());
        assertFalse(screen.findViewById(R.id.feed_back_input).isShown());

        // a tap asks the question; the assistant's answer is put into its IM conversation and shows
        find(list, "1.How do I buy diamonds?").performClick();
        // Once asked, the question shows without its number, next to the answer the local backend
        // returns.
        waitFor(() -> texts(list).containsAll(List.of("How do I buy diamonds?", "Open Me > Diamonds, pick a pack and a payment method.")));
        // The reply comes as a SYSTEM conversation from "10000", the same id the free-text message
        // is later addressed to, so it lands in the conversation shown here.
        LocalImServer.deliver(Conversation.ConversationType.SYSTEM, "10000", ME, TextMessage.obtain("Anything else?"));
        waitFor(() -> texts(list).contains("Anything else?"));

        // the "more" item opens to its line; its tap opens the free-text box and hands the question to WhatsApp
        View more = find(list, "More…");
        // The item is found by its text but must also carry the feed_back_more id.
        assertEquals(R.id.feed_back_more, more.getId());
        more.performClick();
        // idle(40) lets the item open before the revealed line is searched; find skips views that
        // are not shown.
        idle(40);
        find(list, "Something else? Write to us.").performClick();
        waitFor(() -> screen.findViewById(R.id.feed_back_input).isShown());
        // openFromTheFloat already popped the feedback screen's intent, so the next started intent
        // is the one this tap started; its data string is the failure message, so a mismatch shows
        // the URL.
        Intent whatsApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(whatsApp.getDataString(), whatsApp.getDataString().startsWith("https://api.whatsapp.com/send")
                && whatsApp.getData().getQueryParameter("text").contains("Something else? Write to us."));

        EditText box = screen.findViewById(R.id.message_et);
        box.setText("my call dropped");
        screen.findViewById(R.id.feed_back_send).performClick();
        // The backend keeps each feedback message as a JSON object; the first must hold the typed
        // text and be addressed to the assistant's id.
        waitFor(() -> !LocalBackend.start().feedbackMessages().isEmpty());
        assertEquals("my call dropped", LocalBackend.start().feedbackMessages().get(0).get("message").getAsString());
        assertEquals("10000", LocalBackend.start().feedbackMessages().get(0).get("to").getAsString());
        // Clearing the box and echoing the message in the list can follow the send, so both are
        // polled together.
        waitFor(() -> box.getText().length() == 0 && texts(list).contains("my call dropped"));
    }

    @Test
    public void aLaterVisitShowsTheConversationAndTheBoxWithoutNewQuestions() {
        FeedBackActivity first = openFromTheFloat();
        RecyclerView firstList = first.findViewById(R.id.message_recycler);
        waitFor(() -> texts(firstList).contains("1.How do I buy diamonds?"));
        find(firstList, "1.How do I buy diamonds?").performClick();
        waitFor(() -> texts(firstList).contains("Open Me > Diamonds, pick a pack and a payment method."));
        // Counts feedback messages after one question, so the reopen can show that nothing was
        // sent again.
        int asked = LocalBackend.start().feedbackMessages().size();

        // the screen is opened again in the same app run: the history is read back from the IM store
        FeedBackActivity again = open(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        RecyclerView list = again.findViewById(R.id.message_recycler);
        waitFor(() -> texts(list).containsAll(List.of("1.How do I buy diamonds?", "How do I buy diamonds?",
                "Open Me > Diamonds, pick a pack and a payment method.")));
        assertTrue(again.findViewById(R.id.feed_back_input).isShown());
        assertFalse(again.findViewById(R.id.feed_back_restart).isShown());
        // The numbered question appears once: the history is shown and no second set of questions
        // is added to it.
        assertEquals(1, texts(list).stream().filter("1.How do I buy diamonds?"::equals).count());
        assertEquals(asked, LocalBackend.start().feedbackMessages().size());
        // The flag is read with a default of false, so it must have been stored as true by the
        // visits.
        assertTrue(KvStore.INSTANCE.getBooleanOrDefault("SP_IS_IN_FEED_BACK", false));
    }

    /** The main screen's feedback float is tapped (AIHelp is off): the app routes to /message/feedback. */
    private FeedBackActivity openFromTheFloat() {
        MainActivity main = open(MainActivity.class);
        // The float is found by its view tag across the main window's whole decor view, not by id.
        View floatView = main.getWindow().getDecorView().findViewWithTag("FeedBackFloat");
        assertNotNull(floatView);
        floatView.performClick();
        // Lets the click's routing run before the started intents are read.
        idle(40);
        Intent started;
        // Pops started intents until one targets FeedBackActivity; the loop body is empty because
        // the condition itself does the popping. If none matches, started ends null and the next
        // assert fails with its message.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !FeedBackActivity.class.getName().equals(started.getComponent().getClassName())) ;
        assertNotNull("the float opened no feedback screen", started);
        // The feedback screen is built from the very intent the float started, so any extras the
        // route added reach it.
        return open(started);
    }

    private MainActivity open(Class<MainActivity> type) {
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen is laid out and shown.
        ActivityController<MainActivity> c = Robolectric.buildActivity(type).setup();
        controllers.add(c);
        return c.get();
    }

    private FeedBackActivity open(Intent intent) {
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The texts the list shows, its rows' and their question lists' alike. */
    private static List<String> texts(View view) {
        // Depth first, so texts come in child order; duplicates are kept, which lets a test count
        // how often a text appears.
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown also checks ancestors, so a hidden view and its whole subtree are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static View find(View view, String text) {
        // Returns the first shown TextView, depth first, whose text equals the argument exactly,
        // or null; a caller that clicks a missing text gets a NullPointerException.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
