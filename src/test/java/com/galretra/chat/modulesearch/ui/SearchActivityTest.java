/*
 * Checks the search screen against a local backend. Typing enables the search button, a match
 * lists the user and opens DetailsActivity, and no match shows a toast. Each searched word joins a
 * history of at most five, saved in KvStore under SP_history once the screen is destroyed. setUp
 * gives user ME a session, resets Routes and stores an empty history, so no earlier words show.
 * The helpers reach the views through the screen's data binding and press the button as a user
 * would.
 */
package com.galretra.chat.modulesearch.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.base.widget.FlowLayout;
import com.galretra.live.moduledetails.ui.DetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.KvStore;
import app.search.databinding.SearchActivityBinding;
import app.search.databinding.SearchItemBinding;
import backend.Backend;
import host.LocalBackend;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import host.Routes;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static final int ME = 30001;

    @Before
    public void setUp() {
        Backend backend = LocalBackend.start();
        // ARouter's debug mode is turned on before any screen routes through it.
        ARouter.openDebug();
        Routes.reset();
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(ME));
        KvStore.INSTANCE.putString("SP_history", "");
    }

    @Test
    public void searchFindsAnAnchorKeepsTheWordAndTheResultOpensDetails() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivityBinding b = binding(controller.get());
        // Nothing typed: the search button is off and there is no history.
        assertFalse(b.cancelText.isEnabled());
        assertEquals(0, b.flowLayout.getChildCount());

        search(b, "nour");
        // The row's view holder exists only after the list lays out, so both the count and the
        // holder are awaited before the row's binding is read.
        waitFor(() -> b.recyclerView.getAdapter().getItemCount() == 1 && b.recyclerView.findViewHolderForAdapterPosition(0) != null);
        SearchItemBinding row = DataBindingUtil.getBinding(b.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Noura", row.nicknameText.getText().toString());
        assertEquals("ID: 20010", row.uidText.getText().toString());
        // The answer takes the loading dialog away.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The word joins the history, before the clear button.
        assertEquals(List.of("nour"), history(b));

        // Tapping the row starts DetailsActivity with the found uid under base_uid.
        row.itemRoot.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(20010, started.getIntExtra("base_uid", 0));

        // The history is kept: a new search screen shows it, and tapping it searches again.
        controller.pause().stop().destroy();
        // The history is checked in KvStore only after destroy, once the screen has saved it.
        assertEquals("nour", KvStore.INSTANCE.getString("SP_history"));
        SearchActivityBinding again = binding(Robolectric.buildActivity(SearchActivity.class).setup().get());
        assertEquals(List.of("nour"), history(again));
        // The first child is the newest word; tapping it runs the search again with no typing.
        again.flowLayout.getChildAt(0).performClick();
        waitFor(() -> again.recyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSearchWithoutMatchesSaysSoAndEmptyTextCannotBeSearched() {
        SearchActivityBinding b = binding(Robolectric.buildActivity(SearchActivity.class).setup().get());
        search(b, "zzz");
        // A search with no match is reported by toast, and the list stays empty.
        waitFor(() -> "No user found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, b.recyclerView.getAdapter().getItemCount());

        b.searchEditText.setText("");
        idle(50);
        // Clearing the text turns the search button off again.
        assertFalse(b.cancelText.isEnabled());
    }

    @Test
    public void theHistoryKeepsTheFiveNewestWordsAndTheClearButtonEmptiesIt() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivityBinding b = binding(controller.get());
        // Six words against a limit of five, so the oldest word, a, drops out.
        for (String word : new String[]{"a", "b", "c", "d", "e", "f"}) {
            search(b, word);
            idle(50);
        }
        // On screen the newest word comes first.
        assertEquals(List.of("f", "e", "d", "c", "b"), history(b));
        controller.pause().stop().destroy();
        // Stored oldest first and joined by a bar: b|c|d|e|f.
        assertEquals("b|c|d|e|f", KvStore.INSTANCE.getString("SP_history"));

        ActivityController<SearchActivity> next = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivityBinding shown = binding(next.get());
        // The clear button is found by id on the activity. Clicking it removes every word, and
        // after destroy the stored history is an empty string.
        next.get().findViewById(com.galretra.live.jeruklive.R.id.search_iv_clear_history).performClick();
        assertEquals(0, shown.flowLayout.getChildCount());
        next.pause().stop().destroy();
        assertEquals("", KvStore.INSTANCE.getString("SP_history"));
    }

    @Test
    public void searchingTheSameWordTwiceKeepsItOnceInTheHistory() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivityBinding b = binding(controller.get());
        search(b, "nour");
        waitFor(() -> b.recyclerView.getAdapter().getItemCount() == 1);
        // Searching the same word a second time must not add a second entry.
        search(b, "nour");
        // the second answer takes the loading dialog away
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(List.of("nour"), history(b));
        controller.pause().stop().destroy();
        assertEquals("nour", KvStore.INSTANCE.getString("SP_history"));
    }

    /**
     * The root view with id layout carries the activity's binding.
     */
    private static SearchActivityBinding binding(SearchActivity activity) {
        return DataBindingUtil.getBinding(activity.findViewById(com.galretra.live.jeruklive.R.id.layout));
    }

    /**
     * Each step idles 20 so the text watcher can enable the button and the click can run; the
     * button must be on whenever there is text.
     */
    private static void search(SearchActivityBinding b, String word) {
        b.searchEditText.setText(word);
        idle(20);
        assertTrue(b.cancelText.isEnabled());
        b.cancelText.performClick();
        idle(20);
    }

    /** The history words as shown, newest first (the last child is the clear button). */
    private static List<String> history(SearchActivityBinding b) {
        List<String> words = new ArrayList<>();
        FlowLayout flow = b.flowLayout;
        for (int i = 0; i < flow.getChildCount(); i++) {
            View child = flow.getChildAt(i);
            // The instanceof check is what leaves the clear button out of the words.
            if (child instanceof TextView) words.add(((TextView) child).getText().toString());
        }
        return words;
    }
}
