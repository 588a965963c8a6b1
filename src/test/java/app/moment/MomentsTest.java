/*
 * Tests the moments feed and one user's moment screen against the local backend. The signed-in
 * user is set directly in KvStore with a session the backend issues for ME. The feed fragment is
 * added from its ARouter path into a bare activity, and laidOut measures the list to a very tall
 * 480 by 9000, so the rows under test get view holders that the text and click helpers read by
 * adapter position. Row kinds come from the MultiTypeAdapter's delegates, and reloads go through
 * the SmartRefreshLayout, waiting for it to be idle before and after. Routes are accepted either
 * as started intents or as ARouter's debug toast.
 */
package app.moment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drakeet.multitype.MultiTypeAdapter;
import com.galretra.live.jeruklive.R;
import com.galretra.live.modulemoment.ui.DetailsMomentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.KvStore;
import app.moment.item.MomentImageDelegate;
import app.moment.item.MomentMoreImageDelegate;
import app.moment.item.MomentTextDelegate;
import app.moment.item.MomentVideoDelegate;
import backend.Backend;
import backend.VideoFiles;
import cn.jzvd.Jzvd;
import com.galretra.live.libraryvideoplayer.widget.MyVideoPlayer;
import com.galretra.live.modulemessage.ui.PlayVideoActivity;
import host.LocalBackend;
import host.Mp4Video;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h9000dp")
public class MomentsTest {
    /**
     * The signed-in user's uid; like flags are kept in KvStore under keys that include it.
     */
    private static final int ME = 30001;
    private Backend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        ARouter.openDebug();
        host.Routes.reset();
        // sessionFor(ME) hands over a token for 30001 without a login request.
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(ME));
        KvStore.INSTANCE.putInt("my_user_id", ME);
    }

    @Test
    public void theFeedShowsPagesOfEachKindAndRefreshes() {
        RecyclerView list = openFeed();
        // newest first, ten a page: 8 7 6 5 4 3 2 1 12 11
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The first four rows show the feed mixes many images, text, one image and video moments.
        assertEquals(List.of(MomentMoreImageDelegate.class, MomentTextDelegate.class, MomentImageDelegate.class,
                MomentVideoDelegate.class), kinds(list).subList(0, 4));
        // findViewHolderForAdapterPosition gives null until a layout pass binds the row, so the
        // list is laid out before it is read.
        waitFor(() -> laidOut(list).findViewHolderForAdapterPosition(1) != null);
        // Row 1 is moment 7, per the order above.
        assertEquals("Thanks for the roses!", text(list, 1, R.id.moment_tv_content));
        assertEquals("Aulia", text(list, 1, R.id.moment_tv_nickname));

        // the title reads dark on the light page
        assertEquals(0xFF333333, ((TextView) list.getRootView().findViewById(R.id.toolber_tv_title)).getCurrentTextColor());
        SmartRefreshLayout refresh = list.getRootView().findViewById(R.id.moment_refresh);
        // autoLoadMore starts only once the refresh layout is idle (its first load may still be finishing).
        waitFor(() -> list.getAdapter().getItemCount() == 12 || refresh.autoLoadMore() && false);
        // The two rows of the second page are an image moment and a text moment.
        assertEquals(List.of(MomentImageDelegate.class, MomentTextDelegate.class), kinds(list).subList(10, 12));
        // the short second page turns load-more off
        assertFalse((Boolean) org.robolectric.util.ReflectionHelpers.getField(refresh, "mEnableLoadMore"));

        // A refresh replaces the twelve rows with the first page again, so the count drops back to
        // ten.
        reload(list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void oneUsersMomentsOpenFromTheirRoute() {
        // The route is resolved without navigating: completion fills in its destination, which
        // must be DetailsMomentActivity; the screen is then started directly with base_uid 20001.
        com.alibaba.android.arouter.facade.Postcard route = ARouter.getInstance().build("/moment1/details_moment");
        com.alibaba.android.arouter.core.LogisticsCenter.completion(route);
        assertEquals(DetailsMomentActivity.class, route.getDestination());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsMomentActivity.class).putExtra("base_uid", 20001);

        DetailsMomentActivity activity = Robolectric.buildActivity(DetailsMomentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.moment_recycler);
        // User 20001 has two moments, newest first, so "Thanks for the roses!" is row 0 here while
        // it is row 1 in the full feed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        waitFor(() -> laidOut(list).findViewHolderForAdapterPosition(1) != null);
        assertEquals("Thanks for the roses!", text(list, 0, R.id.moment_tv_content));
        assertEquals("Sunday morning", text(list, 1, R.id.moment_tv_content));
    }

    @Test
    public void aLikeIsShownKeptAndSentAndCanBeTakenBack() {
        RecyclerView list = openFeed();
        waitFor(() -> laidOut(list).findViewHolderForAdapterPosition(1) != null);
        // moment 7 starts with 35 likes
        assertEquals("35", text(list, 1, R.id.moment_tv_likes));
        // The key joins the prefix, the uid and the moment id: "sp_is_like_moment" + 30001 + "7"
        // gives "sp_is_like_moment300017".
        String kept = "sp_is_like_moment" + ME + "7";

        // The first tap raises the count by one and sets the flag; the reload shows the server
        // kept it; the second tap reverses both.
        click(list, 1, R.id.moment_iv_like);
        waitFor(() -> "36".equals(text(list, 1, R.id.moment_tv_likes)));
        waitFor(() -> KvStore.INSTANCE.getBoolean(kept));
        // the server counted it: a reload shows the same count
        reload(list);
        waitFor(() -> "36".equals(text(list, 1, R.id.moment_tv_likes)));

        click(list, 1, R.id.moment_iv_like);
        waitFor(() -> "35".equals(text(list, 1, R.id.moment_tv_likes)));
        waitFor(() -> !KvStore.INSTANCE.getBoolean(kept));
        reload(list);
        waitFor(() -> "35".equals(text(list, 1, R.id.moment_tv_likes)));
    }

    /** The image preview is open over the current screen; it is closed again. */
    private static void closePreview() {
        // The current activity comes from ActivityStack, since the preview is shown over whichever
        // screen is on top.
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity)
                app.ui.base.ActivityStack.Companion.getInstance().currentActivity()).getSupportFragmentManager();
        androidx.fragment.app.Fragment preview = fm.findFragmentByTag("imagepreview.MediaPreviewer");
        assertTrue(preview != null);
        // The preview fragment is removed directly and at once.
        fm.beginTransaction().remove(preview).commitNow();
    }

    @Test
    public void aMomentOpensItsImagesVideoChatCallAndReport() {
        RecyclerView list = openFeed();
        waitFor(() -> laidOut(list).findViewHolderForAdapterPosition(3) != null);

        // Row 2 is the single-image moment.
        click(list, 2, R.id.moment_iv_image);
        // back on its first (only) picture closes the preview, not the screen
        androidx.fragment.app.FragmentActivity screen = (androidx.fragment.app.FragmentActivity)
                app.ui.base.ActivityStack.Companion.getInstance().currentActivity();
        // Back is sent as a key down and then a key up.
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            screen.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("imagepreview.MediaPreviewer") == null);
        assertFalse(screen.isFinishing());
        // Row 0's nested recycler holds its two images; tapping the second opens the preview
        // again, which closePreview then removes.
        RecyclerView images = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moment_more_recycler);
        waitFor(() -> images.getChildCount() == 2);
        images.getChildAt(1).performClick();
        closePreview();

        // Row 3's cover asks for the video route with a videoPath extra.
        click(list, 3, R.id.moment_iv_cover);
        assertRouted("/message/video", "videoPath");
        click(list, 1, R.id.moment_tv_chat);
        assertRouted("/message/messageChat", "MESSAGE_NICK_NAME");
        click(list, 1, R.id.moment_iv_call);
        assertRouted("/video/call", "callUid");

        // Counted first, so the new report is found at index before.
        int before = backend.userEvents().size();
        click(list, 1, R.id.moment_iv_more);
        // The more dialog's report item opens a confirmation, again the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> backend.userEvents().size() == before + 1);
        // The report names the moment's author, 20001.
        assertEquals("20001", backend.userEvents().get(before).get("uid").getAsString());
        waitFor(() -> "Thank you, your report was sent.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theVideoMomentsCoverPlaysItsVideo() {
        // Installed before the feed opens; the player started later must reach STATE_PLAYING.
        Mp4Video.install();
        RecyclerView list = openFeed();
        waitFor(() -> laidOut(list).findViewHolderForAdapterPosition(3) != null);
        // Earlier started intents are cleared, so the next one read is the cover's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(list, 3, R.id.moment_iv_cover);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The videoPath extra is read as a Parcelable and compared as a string with the backend's
        // URL for moments/5.mp4.
        assertEquals(VideoFiles.url("moments/5.mp4"), started[0].getParcelableExtra("videoPath").toString());
        MyVideoPlayer player = Robolectric.buildActivity(PlayVideoActivity.class, started[0]).setup().get().findViewById(R.id.view_player);
        waitFor(() -> player.state == Jzvd.STATE_PLAYING);
    }

    /** The list after a layout pass, as the screen would lay it out. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measures the list exactly 480 by 9000 and lays it out at the origin, so the rows the
        // adapter has bound can be found by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 9000);
        return list;
    }

    private RecyclerView openFeed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment main = (Fragment) ARouter.getInstance().build("/moment/main").navigation();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        // Gives the fragment's first load time; the adapter is then awaited to hold at least one
        // item.
        idle(50);
        RecyclerView list = activity.findViewById(R.id.moment_recycler);
        assertNotNull(list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static void reload(RecyclerView list) {
        SmartRefreshLayout refresh = list.getRootView().findViewById(R.id.moment_refresh);
        // Refreshes only from the idle state, and returns once the layout is idle again.
        waitFor(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
    }

    /** The delegate each row was given to. */
    private static List<Class<?>> kinds(RecyclerView list) {
        // getItemViewType gives each position's type index; getTypes().getType maps it back to the
        // registered type, whose delegate class is listed.
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        List<Class<?>> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            out.add(adapter.getTypes().getType(adapter.getItemViewType(i)).getDelegate().getClass());
        }
        return out;
    }

    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Gives null for a row without a holder, so waitFor conditions that compare with equals
        // stay false instead of throwing.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static void click(RecyclerView list, int position, int id) {
        // A row without a holder throws NullPointerException here, so callers lay the list out
        // first.
        View view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        view.performClick();
        idle(40);
    }

    /** The route was asked for: started (when its screen is in the build) or told in ARouter's debug toast. */
    private static void assertRouted(String path, String extra) {
        Intent[] started = new Intent[1];
        // An intent already found is kept; otherwise the next started intent is popped, and
        // failing that the latest toast is searched for the path.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || String.valueOf(ShadowToast.getTextOfLatestToast()).contains(path));
        // Only a started intent is checked for the extra; a toast alone passes.
        assertTrue(path, started[0] == null || started[0].hasExtra(extra));
        // Clears toasts, so a later call cannot match this path's toast.
        ShadowToast.reset();
    }
}
