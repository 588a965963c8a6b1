/*
 * Tests the Messages tab of the main screen and the liked-people fragment against the local IM
 * server and backend. Each test signs in, enables ARouter debug and resets Routes, then delivers
 * IM messages and reads back the recycler through rows and row, which collect each row's visible
 * texts in view order. Changes are checked both on screen and at their source: a deleted
 * conversation is looked up again through ConversationRepository, and a like toggle through the
 * backend's follow list. ME and ANCHOR are package visible, so the feedback test addresses its
 * messages to the same user.
 */
package app.message.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.jeruklive.R;
import com.galretra.live.modulemain.ui.MainActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.chat.message.MessagingTest;
import app.chat.message.RongManager;
import androidx.lifecycle.MutableLiveData;

import com.galretra.live.modulemessage.data.model.MessageConversationItemModel;

import app.message.repository.ConversationRepository;
import app.message.repository.LikeRepository;
import host.LocalBackend;
import host.Routes;
import io.rong.imlib.LocalImServer;
import io.rong.message.TextMessage;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Messages tab: the conversation list in MainActivity and the list of who liked me. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
    /**
     * The signed-in user's id in IM calls; the tests use the number 30001 where the backend takes
     * an int.
     */
    static final String ME = "30001";
    /**
     * The other party in the tests' conversations; written as 20001 where an int uid is needed.
     */
    static final String ANCHOR = "20001";

    @Before
    public void setUp() {
        MessagingTest.signInAndConnect();
        ARouter.openDebug();
        Routes.reset();
    }

    @Test
    public void conversationsShowPinnedMarkReadDeleteAndOpenTheChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout bar = main.findViewById(R.id.main_bottom_nav);
        // The fourth child of the bottom bar opens the Messages tab; its recycler is inflated only
        // after that, so its appearance is polled.
        bar.getChildAt(3).performClick();
        waitFor(() -> main.findViewById(R.id.message_recycler) != null);
        RecyclerView list = main.findViewById(R.id.message_recycler);
        // no conversation yet: the "no data" view shows instead of the list
        View noData = ((View) list.getParent()).findViewById(R.id.base_tv_not_data);
        waitFor(() -> noData.isShown() && !list.isShown());

        // messages that arrive while the tab shows are listed
        LocalImServer.deliver("9999", ME, TextMessage.obtain("Welcome"));
        LocalImServer.deliver(ANCHOR, ME, TextMessage.obtain("HELLO"));
        waitFor(() -> rows(list).size() == 2 && list.isShown() && !noData.isShown());
        // the official account is pinned above the anchor, whose row shows the last message and one unread
        assertEquals(List.of("Official", "Welcome"), rows(list).get(0).subList(0, 2));
        List<String> anchor = rows(list).get(1);
        assertEquals("HELLO", anchor.get(1));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.conversation_unread).getVisibility());
        // The unread count is the last visible text of the row.
        assertEquals("1", anchor.get(anchor.size() - 1));

        LocalImServer.deliver("10000", ME, TextMessage.obtain("How can I help?"));
        waitFor(() -> rows(list).size() == 3);
        // The Feedback assistant row may sit first or second, so either is accepted; the rows are
        // printed when it fails.
        assertTrue(rows(list).toString(), rows(list).get(0).contains("Feedback assistant") || rows(list).get(1).contains("Feedback assistant"));

        // The clear button marks the conversations read; both the toast and the anchor's hidden
        // unread badge are awaited.
        main.findViewById(R.id.message_clear).performClick();
        waitFor(() -> "All messages marked as read".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> row(list, "HELLO").findViewById(R.id.conversation_unread).getVisibility() == View.GONE);

        // The name text may take no click of its own; click climbs to the nearest ancestor with a
        // listener.
        click(row(list, "HELLO").findViewById(R.id.conversation_name));
        waitFor(() -> Routes.opened("/message/messageChat"));

        // swiping the anchor's row open and tapping its delete item removes the conversation
        SwipeMenuLayout swiped = (SwipeMenuLayout) row(list, "HELLO");
        // Opens the swipe menu in code; menuItem then takes its first item, the delete.
        swiped.smoothOpenRightMenu();
        menuItem(swiped).performClick();
        waitFor(() -> rows(list).size() == 2);
        // A fresh repository load shows the delete reached the IM store and not just the adapter:
        // uid 20001 must be missing from the loaded list.
        MutableLiveData<List<MessageConversationItemModel>> left = new MutableLiveData<>();
        new ConversationRepository().loadConversations(left, new MutableLiveData<>());
        waitFor(() -> left.getValue() != null && left.getValue().stream().noneMatch(c -> c.getUid() == 20001));
    }

    @Test
    public void removingTheLastConversationEmptiesTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.main_bottom_nav)).getChildAt(3).performClick();
        waitFor(() -> main.findViewById(R.id.message_recycler) != null);
        RecyclerView list = main.findViewById(R.id.message_recycler);
        LocalImServer.deliver(ANCHOR, ME, TextMessage.obtain("HELLO"));
        // Counts adapter items, which does not depend on a layout pass.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // The removal goes through RongManager directly, with ANCHOR turned into its IM user id,
        // so the list must react to a change made outside the screen.
        RongManager.instance.removeConversation2(RongManager.instance.toRongUserId(ANCHOR));
        // Both the adapter and the attached rows must be empty.
        waitFor(() -> list.getAdapter().getItemCount() == 0 && rows(list).isEmpty());
    }

    @Test
    public void whoLikedMeShowsTheLastMessageAndTheLikeToggles() {
        // Delivered before the fragment opens, so the row's last message comes from stored
        // history.
        LocalImServer.deliver(ANCHOR, ME, TextMessage.obtain("HELLO"));
        // The like is made through LikeRepository and awaited at the backend, where 30001's
        // follows gain 20001, before the fragment is shown.
        new LikeRepository().updateLikeState(1, 20001);
        waitFor(() -> LocalBackend.start().followsOf(30001).contains(20001));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Built from its ARouter path and added to a bare host activity with commitNow, so its
        // views exist when the list is looked up.
        Fragment likes = (Fragment) ARouter.getInstance().build("/message/like").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, likes).commitNow();
        RecyclerView list = host.findViewById(R.id.message_recycler);
        // the anchor's row (other people this user liked may be listed too) shows the last message
        waitFor(() -> rows(list).stream().anyMatch(row -> row.contains("HELLO")));
        View anchor = row(list, "HELLO");
        assertEquals("HELLO", ((TextView) anchor.findViewById(R.id.like_message)).getText().toString());
        assertFalse(((TextView) anchor.findViewById(R.id.like_name)).getText().toString().isEmpty());

        // Tapping the toggle undoes the like, so 20001 must leave the backend's follows.
        anchor.findViewById(R.id.like_toggle).performClick();
        waitFor(() -> !LocalBackend.start().followsOf(30001).contains(20001));
        click(anchor.findViewById(R.id.like_name));
        waitFor(() -> Routes.opened("/message/messageChat"));
    }

    /** The texts each row shows, row by row. */
    private static List<List<String>> rows(RecyclerView list) {
        // idle(20) lets pending adapter and layout work run first; only rows currently attached as
        // children are read.
        idle(20);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            rows.add(texts);
        }
        return rows;
    }

    /**
     * Unlike rows, it does not idle first; with no match it throws an AssertionError that names
     * the text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            if (texts.contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void texts(View view, List<String> out) {
        // Only the view's own visibility is checked, not its ancestors', so a visible text inside
        // a hidden parent still counts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the view, or the row holding it when the view itself does not take clicks. */
    private static void click(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // When nothing up the chain has a listener, the loop stops at the topmost View parent and
        // that view is clicked.
        view.performClick();
    }

    private static View menuItem(View view) {
        // Takes the first child of the first SwipeMenuView found depth first; null when the tree
        // has none.
        if (view instanceof SwipeMenuView && ((SwipeMenuView) view).getChildCount() > 0) return ((SwipeMenuView) view).getChildAt(0);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = menuItem(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
