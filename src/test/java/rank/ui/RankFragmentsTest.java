/*
 * Robolectric tests of the rank screens against the local backend. Each test signs in as ME by
 * storing a session token, then opens a rank fragment by its ARouter path inside a bare
 * AppCompatActivity. It waits for the loaded data to reach the views, because loading is
 * asynchronous and waitFor polls for up to ten seconds. Clicks on rows and podium entries are
 * checked with assertRouted, which resolves the path and takes the next started activity. For a
 * route that is not in the build, it instead matches ARouter's debug toast.
 */
package rank.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.jeruklive.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.common.KvStore;
import app.rank.databinding.AnchorRankBinding;
import app.rank.databinding.AnchorRankBindingImpl;
import app.rank.databinding.RankFragmentBindingImpl;
import app.rank.databinding.RankItemBindingImpl;
import app.rank.databinding.RankTopItemBindingImpl;
import backend.Backend;
import host.LocalBackend;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import host.Routes;

@RunWith(RobolectricTestRunner.class)
public class RankFragmentsTest {
    private static final int ME = 30001;
    private Backend backend;

    @Before
    public void setUp() {
        // openDebug makes ARouter show a toast for an unknown route, which assertRouted reads.
        // Routes.reset then drains the activities and toasts left from earlier tests, so that the
        // next started activity belongs to this test.
        backend = LocalBackend.start();
        ARouter.openDebug();
        Routes.reset();
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(ME));
    }

    @Test
    public void anchorRankShowsTheTopThreeAndTheListAndItsActionsOpenTheirRoutes() {
        Fragment fragment = open("/Rank/anchors");
        AnchorRankBinding b = DataBindingUtil.getBinding(fragment.requireView());
        // Anchors by what they earned plus ten per follower (seed: Angel 8000 + 410 likes ...).
        waitFor(() -> "Angel".contentEquals(b.rankOneName.getText()));
        assertEquals("12100", b.rankOneScore.getText().toString());
        assertEquals("Noura", b.rankTwoName.getText().toString());
        assertEquals("Layla", b.rankThreeName.getText().toString());
        // The ring shows the state: Angel is offline (grey), Noura online (green).
        AnchorRankBindingImpl impl = (AnchorRankBindingImpl) b;
        assertEquals(0xFF9E9E9E, ((GradientDrawable) impl.rankOneStatusRing.getDrawable()).getColor().getDefaultColor());
        assertEquals(0xFF4CAF50, ((GradientDrawable) impl.rankTwoStatusRing.getDrawable()).getColor().getDefaultColor());

        RecyclerView list = b.recycler;
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the wait
        // covers both the data and the layout.
        waitFor(() -> list.getAdapter().getItemCount() == 9 && list.findViewHolderForAdapterPosition(0) != null);
        RankTopItemBindingImpl row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        // The list starts after the three podium places, so its first row shows the place 4.
        assertEquals("4", row.nicknameView.getText().toString());
        assertEquals("Aulia", row.nameText.getText().toString());
        // Seed 5200 + 320 likes; other tests may have added followers.
        assertTrue(Long.parseLong(row.scoreText.getText().toString()) >= 8400);

        row.rankAvatar.performClick();
        // Each click is checked before the next one, because assertRouted consumes one started
        // activity per call. Taking them out of order would compare the wrong intent.
        Intent details = assertRouted("/details/details");
        assertEquals(20001, details.getIntExtra("base_uid", 0));
        row.badgeIcon.performClick();
        assertRouted("/video/call");
        row.onlineRingView.performClick();
        assertRouted("/message/messageChat");
        // The podium has the same three actions.
        b.rankOneAvatar.performClick();
        // The first podium place is uid 20006, while the first list row is uid 20001.
        assertEquals(20006, assertRouted("/details/details").getIntExtra("base_uid", 0));
        b.rankOneLevelIcon.performClick();
        assertRouted("/video/call");

        // Pulling down loads the rank again, and the refresh ends.
        b.refreshLayout.autoRefresh();
        // autoRefresh starts a reload from code. The state goes back to None only when that load
        // has ended.
        waitFor(() -> b.refreshLayout.getState() == RefreshState.None);
    }

    @Test
    public void userRankShowsTheBiggestSpendersWithTheirDiamonds() throws Exception {
        // A fourth user (signed up with Google, nothing spent yet) comes after the seeded three.
        java.net.HttpURLConnection signUp = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + "account/register").openConnection();
        signUp.setDoOutput(true);
        signUp.getOutputStream().write("id=rank-test-user&nickname=Rina".getBytes());
        assertEquals(200, signUp.getResponseCode());
        Fragment fragment = open("/Rank/user");
        RankFragmentBindingImpl b = DataBindingUtil.getBinding(fragment.requireView());
        // Users by what they spent (seed: Budi 12000, Arjun 8500, Omar 4300; other tests may spend more), not anchors.
        waitFor(() -> "Budi".contentEquals(b.diamondsOne.getText()));
        assertTrue(Long.parseLong(b.diamondsThree.getText().toString()) >= 12000);
        assertEquals("Arjun", b.diamondsTwo.getText().toString());
        assertTrue(Long.parseLong(b.rankTwoDiamonds.getText().toString()) >= 8500);
        assertEquals("Omar", b.nicknameOne.getText().toString());
        assertTrue(Long.parseLong(b.nicknameThree.getText().toString()) >= 4300);
        // Not VIP: no level badge.
        assertTrue(b.crownIcon.getVisibility() != View.VISIBLE);

        RecyclerView list = b.rankRecycler;
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        RankItemBindingImpl row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        // The list again begins at place 4, after the podium.
        assertEquals("4", row.levelView.getText().toString());
        // Fourth place: a name and what they spent.
        assertTrue(row.nameView.getText().length() > 0);
        // The fourth user may have spent nothing, so zero passes.
        assertTrue(Long.parseLong(row.scoreView.getText().toString()) >= 0);
    }

    @Test
    public void rankMainShowsCharmAndRichTabsOverBothRanks() {
        Fragment fragment = open("/Rank/main");
        TabLayout tabs = fragment.requireView().findViewById(R.id.tabLayout);
        ViewPager2 pager = fragment.requireView().findViewById(R.id.homePager);
        assertEquals("Charm", tabs.getTabAt(0).getText().toString());
        assertEquals("Rich", tabs.getTabAt(1).getText().toString());

        // text() searches the whole visible tree, so this checks that the Charm page shows the
        // anchor rank.
        waitFor(() -> text(fragment.requireView(), "Angel"));
        // Jumps without animation. The Rich page must then show the user rank, and the second tab
        // must follow the pager.
        pager.setCurrentItem(1, false);
        waitFor(() -> text(fragment.requireView(), "Budi"));
        assertTrue(tabs.getTabAt(1).isSelected());
    }

    private static Fragment open(String path) {
        // setup() drives the activity to resumed. navigation() on a fragment route returns a new
        // fragment instance instead of starting anything.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = (Fragment) ARouter.getInstance().build(path).navigation();
        // commitNow attaches the fragment at once, so requireView works as soon as this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The route's screen was started, or, for a route outside the build, ARouter said so in a toast. */
    public static Intent assertRouted(String path) {
        // Lets the click's work run. idle steps 20 ms while under the bound, so 50 passes in three
        // steps, 60 ms.
        idle(50);
        Postcard postcard = ARouter.getInstance().build(path);
        Class<?> destination;
        try {
            // completion throws for a path ARouter does not know. Both that case and a null
            // destination are treated as a route outside the build.
            LogisticsCenter.completion(postcard);
            destination = postcard.getDestination();
        } catch (RuntimeException notInTheBuild) {
            destination = null;
        }
        if (destination == null) {
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains(path));
            // Clears the toast so that a later toast check cannot match this one.
            ShadowToast.reset();
            return null;
        }
        // Consumes the next started activity. The intent is returned so that callers can read
        // extras such as base_uid.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(path + " started nothing", started);
        assertEquals(destination.getName(), started.getComponent().getClassName());
        return started;
    }

    private static boolean text(View view, String text) {
        // contentEquals compares the CharSequence without calling toString. Hidden views never
        // match, so a page that is not shown does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (text(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
