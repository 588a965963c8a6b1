/*
 * Tests the details screen for anchor 20001 as seen by user 30001: the profile and tabs, like and
 * unlike, reporting, the message and call buttons, album photo previews and video playback,
 * including the vertical player and the video cache. Before each test a local backend starts, the
 * routes recorded by Routes are cleared and ME's session token is put in KvStore. The open helper
 * builds DetailsActivity for the anchor and waits until the nickname has loaded. The fragment and
 * album helpers switch the ViewPager2 and find its pages by the "f" + position tags, and album
 * waits until the list has items bound.
 */
package com.galretra.live.moduledetails.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.base.data.model.Media;
import com.galretra.live.jeruklive.R;
import com.galretra.live.libraryvideoplayer.widget.MyVideoPlayer;
import com.galretra.live.modulemessage.ui.PlayVideoActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.album.ui.AlbumFragment;
import app.common.JsonUtils;
import app.common.KvStore;
import app.details.databinding.DetailsBinding;
import app.details.databinding.ProfileBinding;
import app.live.core.video.cache.ProxyServerHolder;
import backend.Backend;
import backend.ImageFiles;
import backend.VideoFiles;
import cn.jzvd.Jzvd;
import host.LocalBackend;
import host.Mp4Video;
import imagepreview.ImagePreviewFragment;
import imagepreview.MediaPreviewer;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import host.Routes;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    /**
     * The anchor whose details every test opens, passed as the "base_uid" extra.
     */
    private static final int ANCHOR = 20001;
    /**
     * The signed-in viewer, whose session token setUp saves and whose follows and reports the
     * backend records.
     */
    private static final int ME = 30001;
    private Backend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        ARouter.openDebug();
        // Clears the routes opened so far, so Routes.opened checks only what this test opens.
        Routes.reset();
        // The saved token makes the screen load as ME, so follows and reports are made in ME's
        // name.
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(ME));
    }

    @Test
    public void profileShowsDetailsTagsPriceAlbumAndVideos() {
        DetailsActivity activity = open();
        DetailsBinding b = binding(activity);

        assertEquals("Aulia", b.nicknameText.getText().toString());
        // The status text changes, so any of the three values is accepted, and the actual text is
        // the failure message.
        assertTrue(b.onlineStatusText.getText().toString(), b.onlineStatusText.getText().toString().matches("Online|Busy|Offline"));
        // The price text begins with a space.
        assertEquals(" 60a/min", activity.<android.widget.TextView>findViewById(R.id.tv_price).getText().toString());
        assertEquals("82.0%", b.rateText.getText().toString());
        TabLayout tabs = activity.findViewById(R.id.details_tab_layout);
        assertEquals("Information", tabs.getTabAt(0).getText().toString());
        assertEquals("Album", tabs.getTabAt(1).getText().toString());
        assertEquals("Videos", tabs.getTabAt(2).getText().toString());

        // The Information page is the fragment at position 0, and its root view carries a
        // ProfileBinding.
        ProfileBinding info = DataBindingUtil.getBinding(fragment(activity, 0).requireView());
        assertEquals("ID: 20001", info.uidText.getText().toString());
        assertEquals("Coffee, cats and late talks.", info.introText.getText().toString());
        // No calls yet, so no tags: the tags title and list stay hidden.
        assertEquals(0, info.tagList.getAdapter().getItemCount());
        assertTrue(info.tagsTitle.getVisibility() != View.VISIBLE);

        // The Album tab lists three items and the Videos tab one.
        assertEquals(3, album(activity, 1).getAdapter().getItemCount());
        assertEquals(1, album(activity, 2).getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void theButtonsShowTheirLabelsWholeOnOneLine() {
        DetailsActivity activity = open();
        // Idling lets the buttons' layout settle before their line counts are read.
        idle(100);
        android.widget.TextView message = activity.findViewById(R.id.details_btn_message);
        android.widget.TextView call = activity.findViewById(R.id.details_btn_call);
        assertEquals(1, message.getLineCount());
        assertEquals(1, call.getLineCount());
    }

    @Test
    public void likeFollowsAndAgainUnfollows() {
        List<Object> touches = new ArrayList<>();
        // The observer is added before the screen opens so that no like event is missed.
        LiveEventBus.get("LIKE_TOUCH").observeForever(touches::add);
        DetailsActivity activity = open();
        DetailsBinding b = binding(activity);
        // The starting count is read from the screen, so the test holds for whatever count the
        // backend gives.
        int likes = Integer.parseInt(b.likeCountText.getText().toString());

        activity.findViewById(R.id.details_iv_like).performClick();
        idle(50);
        assertEquals(String.valueOf(likes + 1), b.likeCountText.getText().toString());
        assertEquals(1, touches.size());
        // A like posts exactly one LIKE_TOUCH event, whose value is 2.
        assertEquals(2, touches.get(0));
        // The follow reaches the backend asynchronously, so the test polls until the backend lists
        // the anchor among ME's follows.
        waitFor(() -> backend.followsOf(ME).contains(ANCHOR));

        // The second tap, here through the binding's likeIcon, takes the count back to its start
        // and the follow away.
        b.likeIcon.performClick();
        idle(50);
        assertEquals(String.valueOf(likes), b.likeCountText.getText().toString());
        waitFor(() -> !backend.followsOf(ME).contains(ANCHOR));
    }

    @Test
    public void reportSendsAUserEventAboutTheAnchor() {
        DetailsActivity activity = open();

        // The right toolbar icon opens a menu dialog; its report item opens a second dialog whose
        // confirm sends the report.
        activity.findViewById(R.id.toolber_iv_right).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.confirm).performClick();

        // The report is sent asynchronously, so the test polls for an event about uid "20001"
        // before reading the newest event.
        waitFor(() -> backend.userEvents().stream().anyMatch(e -> e.get("uid").getAsString().equals("20001")));
        JsonObject event = backend.userEvents().get(backend.userEvents().size() - 1);
        // The event names ME as the sender, with kind "3" and path "100".
        assertEquals(ME, event.get("from").getAsInt());
        assertEquals("3", event.get("kind").getAsString());
        assertEquals("100", event.get("path").getAsString());
        waitFor(() -> "Thank you, your report was sent.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messageAndCallOpenTheirRoutes() {
        DetailsActivity activity = open();
        DetailsBinding b = binding(activity);

        // In this layout followButton opens the chat route and messageButton starts
        // VideoCallActivity.
        b.followButton.performClick();
        waitFor(() -> host.Routes.opened("/message/messageChat"));
        b.messageButton.performClick();
        waitFor(() -> {
            // peekNextStartedActivity leaves the intent in the queue, so the poll can look at it
            // more than once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith(".VideoCallActivity");
        });
    }

    @Test
    public void albumPhotosOpenInAPreviewThatSwipesAndCloses() {
        DetailsActivity activity = open();
        RecyclerView photos = album(activity, 1);
        // The cover of the second photo, at position 1, is tapped.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_media_cover).performClick();
        idle(100);

        MediaPreviewer.PreviewPagerFragment preview = (MediaPreviewer.PreviewPagerFragment)
                activity.getSupportFragmentManager().findFragmentByTag("imagepreview.MediaPreviewer");
        assertNotNull(preview);
        ViewPager2 pager = preview.getPager();
        // The pager holds all three album photos and opens on the tapped one, so item 1 shows
        // 2.jpg.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ImageFiles.url("album/20001/2.jpg"), page(preview, 1).getImageUrl());

        // Jumping without smooth scroll, then idling, lets ViewPager2 create the fragment for page
        // 2.
        pager.setCurrentItem(2, false);
        idle(100);
        ImagePreviewFragment third = page(preview, 2);
        assertEquals(ImageFiles.url("album/20001/3.jpg"), third.getImageUrl());
        // each page's picture shows and its loading goes
        for (ImagePreviewFragment shown : new ImagePreviewFragment[]{page(preview, 1), third}) {
            // Each page counts as loaded once its loading view is GONE and its ImageView has a
            // drawable.
            waitFor(() -> shown.requireView().findViewById(R.id.loading).getVisibility() == View.GONE);
            assertNotNull(((android.widget.ImageView) shown.requireView().findViewById(R.id.mIv)).getDrawable());
        }

        third.requireView().findViewById(R.id.mIv).performClick();
        // Idling gives the dismissal time to finish before the tag lookup.
        idle(600);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("imagepreview.MediaPreviewer"));
    }

    @Test
    public void albumVideoOpensThePlayerThatPlaysIt() {
        Mp4Video.install();
        DetailsActivity activity = open();
        // Clears any activities started while the screen opened, so the next started intent is the
        // one the tap produces.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        album(activity, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_media_cover).performClick();
        idle(100);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // On failure the latest toast and the media LiveData value are shown, to tell where the
        // tap went.
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast() + ", media: "
                + activity.getViewModel().getMediaLiveData().getValue(), started);
        assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());
        // The player gets the video's address as a Uri extra named "videoPath".
        Uri uri = started.getParcelableExtra("videoPath");
        assertEquals(VideoFiles.url("album/20001/4.mp4"), uri.toString());

        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, started).setup().get();
        MyVideoPlayer view = player.findViewById(R.id.view_player);
        assertEquals(uri.toString(), view.jzDataSource.getCurrentUrl());
        waitFor(() -> view.state == Jzvd.STATE_PLAYING);
        // The reported duration is in milliseconds: VideoFiles.SECONDS seconds times 1000.
        assertEquals(VideoFiles.SECONDS * 1000, view.getDuration());

        // a tap on the playing video leaves it playing; on the paused one it plays on
        view.onClickUiToggle();
        assertEquals(Jzvd.STATE_PLAYING, view.state);
        view.startButton.performClick();
        assertEquals(Jzvd.STATE_PAUSE, view.state);
        view.onClickUiToggle();
        assertEquals(Jzvd.STATE_PLAYING, view.state);
    }

    @Test
    public void verticalPlayerPlaysTheSelectedVideoButNotALockedOne() {
        // The locked video comes first and the open one second, so each start position picks out
        // one case.
        Media locked = video(1, Media.LOCK_TRUE);
        Media open = video(2, Media.LOCK_FALSE);
        List<Media> list = new ArrayList<>();
        list.add(locked);
        list.add(open);

        VideoPlayerActivity lockedStart = player(list, 0);
        MyVideoPlayer first = playerAt(lockedStart, 0);
        assertEquals(locked.getUrl(), first.jzDataSource.getCurrentUrl());
        // The lock icon sits in the player view's parent item layout.
        assertEquals(View.VISIBLE, ((View) first.getParent()).findViewById(R.id.iv_locked).getVisibility());
        // A locked video is not started: its player never enters the preparing state.
        assertFalse(first.state == Jzvd.STATE_PREPARING);

        VideoPlayerActivity openStart = player(list, 1);
        MyVideoPlayer second = playerAt(openStart, 1);
        assertEquals(open.getUrl(), second.jzDataSource.getCurrentUrl());
        // The open video is started, so its player is in the preparing state.
        assertEquals(Jzvd.STATE_PREPARING, second.state);
    }

    @Test
    public void aCachedVideoPlaysFromItsFileAndAPlaybackErrorDropsTheFile() throws Exception {
        // The address carries a query parameter, which the cache leaves out of the file name.
        String url = "https://img.example/album/20001/4.mp4?token=1";
        // The proxy's cache file for this address is made by hand with three bytes, so the player
        // finds the video already cached.
        File cached = ProxyServerHolder.INSTANCE.getProxy(RuntimeEnvironment.getApplication()).cacheFile(url);
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
        intent.putExtra("videoPath", Uri.parse(url));

        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        MyVideoPlayer view = player.findViewById(R.id.view_player);
        // With a cache file present, the player is given the file's Uri instead of the network
        // address.
        assertEquals(Uri.fromFile(cached).toString(), view.jzDataSource.getCurrentUrl());
        // The cache names a video by its address without the query.
        assertTrue(cached.getName().endsWith(".mp4") && !cached.getName().contains("token"));

        // A playback error deletes the cached file.
        view.onStateError();
        assertFalse(cached.exists());
    }

    // ---- helpers ----

    private DetailsActivity open() {
        // Opens the details screen for ANCHOR and waits until its nickname shows, so the profile
        // has loaded when the test starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra("base_uid", ANCHOR);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // contentEquals compares the displayed CharSequence directly, whatever its type.
        waitFor(() -> "Aulia".contentEquals(binding(activity).nicknameText.getText()));
        return activity;
    }

    private static DetailsBinding binding(DetailsActivity activity) {
        // The first child of the content view is the root of the layout inflated with data
        // binding, so its binding is the screen's DetailsBinding.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    private static Fragment fragment(DetailsActivity activity, int position) {
        // ViewPager2 only creates page fragments once they are shown, so the page is selected and
        // idled first; its adapter tags each fragment "f" plus the item id, which with default ids
        // is the position.
        ViewPager2 pager = activity.findViewById(R.id.details_viewPager);
        pager.setCurrentItem(position, false);
        idle(100);
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        assertNotNull(f);
        return f;
    }

    private static RecyclerView album(DetailsActivity activity, int position) {
        AlbumFragment f = (AlbumFragment) fragment(activity, position);
        RecyclerView rv = f.requireView().findViewById(R.id.album_recycler);
        // Waits until the album list has items in its adapter and child views laid out, so view
        // holders can be looked up by position.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    private static ImagePreviewFragment page(MediaPreviewer.PreviewPagerFragment preview, int position) {
        // The preview pages are fragments of the previewer's child fragment manager, tagged "f"
        // plus their position.
        return (ImagePreviewFragment) preview.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * A video Media for the vertical player, with its address and cover built from i and its lock
     * set from locked.
     */
    private static Media video(int i, int locked) {
        Media m = new Media();
        m.setType(Media.TYPE_VIDEO);
        m.setUrl("https://img.example/album/20001/v" + i + ".mp4");
        m.setCover_small("https://img.example/album/20001/v" + i + "_s.jpg");
        m.setLocked(locked);
        return m;
    }

    private static VideoPlayerActivity player(List<Media> list, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        // The list goes to the player as JSON, along with the position to start from.
        intent.putExtra("key_video_player_list", JsonUtils.INSTANCE.toJson(list));
        intent.putExtra("key_video_position", position);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        idle(100);
        return activity;
    }

    private static MyVideoPlayer playerAt(VideoPlayerActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_page2);
        // Polls until the item at this position is bound, then returns its player view.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mp_video);
    }
}
