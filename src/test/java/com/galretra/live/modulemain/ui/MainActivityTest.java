/*
 * Drives MainActivity under Robolectric against a local backend: the five-tab bottom bar and its
 * fragment switching, recreation after a rotation, the connections, service and float main starts,
 * loading the account and gifts, and a paid message lowering the diamond balance. setUp signs in
 * account 30001 and places recording proxies for the player, sender and uploader in the shared
 * ServiceLocator. Each call on a proxy appends "name.method" to calls, which the start-up test
 * checks. tearDown clears all three so no later test in the process sees the proxies.
 */
package com.galretra.live.modulemain.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.jeruklive.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.call.ChatHelper;
import app.call.VideoCallController;
import app.call.VideoStateController;
import app.manager.ServiceLocator;
import app.ui.tab.BottomNavItemView;
import app.chat.message.MessageHelper;
import app.chat.message.MessagingTest;
import app.data.store.UserInfoStore;
import app.im.rongyun.RongMessageBridge;
import com.galretra.chat.librarygift.GiftTestSupport;
import com.galretra.chat.librarygift.data.model.GiftModel;
import com.galretra.chat.librarygift.downloadUtils.GiftDownloadService;
import app.recharge.RechargeTestSupport;
import host.LocalBackend;
import org.robolectric.android.controller.ServiceController;

import static com.galretra.chat.librarygift.GiftTestSupport.cached;
import static com.galretra.chat.librarygift.GiftTestSupport.clearCache;
import static com.galretra.chat.librarygift.GiftTestSupport.gift;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Filled by the proxies in call order with entries such as "sender.connect"; JUnit builds a
     * fresh instance per test, so it starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        backend.Backend backend = LocalBackend.start();
        // The session is stored under "sp_token" so main opens already signed in.
        app.common.KvStore.INSTANCE.putString("sp_token", backend.sessionFor(30001));
        ARouter.openDebug();
        ServiceLocator locator = ServiceLocator.Companion.getInstance();
        // Proxies answer every call with a default, so main's start-up runs with no real call or
        // IM connection behind it.
        locator.setPlayer(recorder(VideoCallController.class, "player"));
        locator.setSender(recorder(VideoStateController.class, "sender"));
        locator.setUploader(recorder(ChatHelper.class, "uploader"));
    }

    @After
    public void tearDown() {
        ServiceLocator locator = ServiceLocator.Companion.getInstance();
        // Set to null rather than restored, so services a test swapped in, such as the
        // RongMessageBridge player, do not leak either.
        locator.setPlayer(null);
        locator.setSender(null);
        locator.setUploader(null);
    }

    @Test
    public void mainOpensWithFiveTabsAndSwitchesBetweenThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout bar = activity.findViewById(R.id.main_bottom_nav);

        // One child view per tab.
        assertEquals(5, bar.getChildCount());
        assertEquals(0, activity.getCurrentTab());
        // The home tab shows the home screen with its Popular and Like pages.
        androidx.fragment.app.Fragment homePage = activity.getSupportFragmentManager().findFragmentByTag("/home/main");
        assertTrue(homePage instanceof app.home.ui.HomeFragment);
        assertNotNull(activity.findViewById(R.id.tabLayout));
        BottomNavItemView home = (BottomNavItemView) bar.getChildAt(0);
        assertTrue(home.isSelected());
        assertEquals("Home", ((TextView) home.findViewById(R.id.bnb_item_text)).getText().toString());
        // Unselected tabs show only their icon.
        assertEquals(View.GONE, bar.getChildAt(1).findViewById(R.id.bnb_item_text).getVisibility());

        // Child 3 is the Messages tab.
        bar.getChildAt(3).performClick();
        // Idling the main looper lets the fragment transaction the click started commit before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The Messages tab is selected and the home page is hidden.
        assertEquals(3, activity.getCurrentTab());
        // Hidden rather than removed, which is why the same instance can be shown again when the
        // home tab is clicked.
        assertTrue(homePage.isHidden());
        assertTrue(bar.getChildAt(3).isSelected());
        assertFalse(home.isSelected());
        assertEquals("Messages", ((TextView) bar.getChildAt(3).findViewById(R.id.bnb_item_text)).getText().toString());

        bar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(homePage.isHidden());
    }

    @Test
    public void afterARotationTheHomeTabShowsOneHomePage() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys and rebuilds the activity as on a rotation, with the fragment manager
        // restoring saved fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        // the restored home page is the one shown: no second one is added over it
        List<androidx.fragment.app.Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // Exactly one fragment tagged "/home/main", and exactly one visible page in the container,
        // shows the restored page was reused.
        assertEquals(1, pages.stream().filter(f -> "/home/main".equals(f.getTag())).count());
        assertEquals(1, pages.stream().filter(f -> f.getId() == R.id.main_container && f.isAdded() && !f.isHidden()).count());
        assertEquals(0, activity.getCurrentTab());
    }

    @Test
    public void mainStartsTheConnectionsHeartbeatAndFeedbackFloat() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // containsAll ignores order and extra calls; passing calls.toString() as the message shows
        // what was recorded on failure.
        assertTrue(calls.toString(), calls.containsAll(List.of("player.hangUp", "sender.reconnect", "sender.connect",
                "uploader.onInit", "uploader.show")));
        // getNextStartedService takes the first service main started, which must be the heartbeat.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.galretra.live.modulemain.service.HeartbeatService", service.getComponent().getClassName());
        // The float is found by its view tag on the window's decor view.
        assertNotNull(activity.getWindow().getDecorView().findViewWithTag("FeedBackFloat"));
        // The gift list is kept locally (the download of its animations is GiftDownloadServiceTest's).
        waitFor(() -> !g.p.gift.store.GiftStore.INSTANCE.getAllGifts().isEmpty());
    }

    @Test
    public void theAccountLoadsAtStartSoTheGiftsItAffordsAreDownloaded() {
        backend.Backend backend = LocalBackend.start();
        // Clears cached gift files so the cached checks below reflect only this run's download.
        clearCache();
        // the app keeps no balance yet; the server has 120 diamonds
        GiftTestSupport.signIn(backend, 30001, 0);
        backend.setBalance(30001, 120);
        Robolectric.buildActivity(MainActivity.class).setup();

        waitFor(() -> UserInfoStore.INSTANCE.getDiamondBalance() == 120);
        // the download starts once the gift list, asked for after the account's answer, has come back
        Intent[] found = new Intent[1];
        // A one-element array because the lambda can only capture effectively final locals; the
        // assignment inside the condition keeps the intent that matched.
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> GiftDownloadService.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null)) != null);
        // The service is built from the started intent and driven by hand, with flags 0 and start
        // id 1.
        ServiceController<GiftDownloadService> service = Robolectric.buildService(GiftDownloadService.class, found[0]).create().startCommand(0, 1);
        // The service stopping itself marks the download as finished.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        List<GiftModel> gifts = g.p.gift.store.GiftStore.INSTANCE.getAllGifts();
        // With 120 diamonds, Perfume is expected to be affordable and cached and Ring not, so only
        // affordable gifts are downloaded.
        assertTrue(cached(gift(gifts, "Perfume")));
        assertFalse(cached(gift(gifts, "Ring")));
    }

    @Test
    public void aRechargedUsersCountedMessageIsDeductedAndTheBalanceDrops() {
        // A real bridge replaces the recording player so the message goes out through IM.
        ServiceLocator.Companion.getInstance().setPlayer(new RongMessageBridge());
        MessagingTest.signInAndConnect();
        backend.Backend backend = LocalBackend.start();
        // Puts a top-up on the server so the account counts as a recharged one.
        RechargeTestSupport.payTopUp(backend);
        // counts that earlier tests' messages left in the store (no main screen sent them) are dropped
        app.data.store.ChatMessageStore.INSTANCE.getAllChatParams().forEach(app.data.store.ChatMessageStore.INSTANCE::updateParams);
        // Read after the top-up and before main opens, so the wait below compares against the
        // recharged amount.
        long balance = backend.balanceOf(30001);
        Robolectric.buildActivity(MainActivity.class).setup();
        // the account loaded at start is the recharged one the count rests on
        waitFor(() -> UserInfoStore.INSTANCE.getDiamondBalance() == balance
                && UserInfoStore.INSTANCE.getCurrentUser().getBalances().getTotalInpour() > 0);

        // Sent to anchor 20001; the server balance must drop, then the local balance must catch up
        // to the server's.
        MessageHelper.INSTANCE.sendSmartText("20001", "hi");
        waitFor(() -> backend.balanceOf(30001) < balance);
        waitFor(() -> UserInfoStore.INSTANCE.getDiamondBalance() == backend.balanceOf(30001));
    }

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, String name) {
        // The proxy implements only the given type, so type must be an interface.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(name + "." + method.getName());
            Class<?> r = method.getReturnType();
            // boolean and int get false and 0 because a null for them would fail when unboxed;
            // String gets an empty string and every other return type null.
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == String.class) return "";
            return null;
        });
    }
}
