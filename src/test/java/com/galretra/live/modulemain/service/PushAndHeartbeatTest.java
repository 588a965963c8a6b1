/*
 * Checks the main module's background work under Robolectric against a local backend: push
 * messages and their notification, push-token upload gated on a storage permission, the heartbeat
 * timer with its one-time rating prompt, and attribution reports from two SDKs. setUp starts the
 * backend and stores a session for USER under "sp_token", so every backend lookup in the tests
 * reads that one user's record. The heartbeat test does not wait real minutes; tickAfter reaches
 * HeartbeatService's lazily built Interval by reflection and moves its tick count forward.
 */
package com.galretra.live.modulemain.service;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.base.timer.Interval;
import com.galretra.live.jeruklive.R;
import com.galretra.live.modulemain.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.common.KvStore;
import app.dialog.SdkInitializer;
import app.manager.ServiceLocator;
import backend.Backend;
import host.Attribution;
import host.LocalBackend;
import host.PushService;
import kotlin.Lazy;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAndHeartbeatTest {
    /**
     * The one account whose session, heartbeats, push token and attribution reports every
     * assertion reads back from the backend.
     */
    private static final int USER = 30003;
    private Backend backend;

    @Before
    public void setUp() {
        // Started before the session is asked for, since sessionFor is a call on the returned
        // backend.
        backend = LocalBackend.start();
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(USER));
        ARouter.openDebug();
    }

    @Test
    public void pushShowsANotificationThatOpensMainAndDataMessagesShowNone() throws Exception {
        // A data-only message with no title or body must post nothing; checking this first makes
        // the later count of exactly one meaningful.
        PushService.deliver(null, null, Map.of("type", "silent"));
        assertTrue(PushService.notifications().isEmpty());

        PushService.deliver("Anna", "Anna sent you a message", Map.of("type", "chat"));

        List<Notification> shown = PushService.notifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // The expected title differs from the "Anna" title passed in, so the shown title is set by
        // the app rather than copied from the push.
        assertEquals("Live Chat", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Anna sent you a message", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping fires the notification's intent; the started activity is then read from the
        // application's shadow.
        PushService.tap(notification);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void newPushTokenReachesTheBackendOnlyWithStoragePermission() {
        // Denied first, so the first token is expected never to reach the backend.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PushService.newToken("fcm-denied");
        // An absence cannot be waited for, so queued work gets a fixed idle time before checking
        // that nothing was stored.
        idle(500);
        assertNull(backend.firebaseTokenOf(USER));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PushService.newToken("fcm-token-1");
        // After the grant, waitFor polls until the backend holds exactly the second token.
        waitFor(() -> "fcm-token-1".equals(backend.firebaseTokenOf(USER)));
    }

    @Test
    public void heartbeatReachesTheBackendAndTheRatingPromptShowsOnceAfterThreeMinutes() throws Exception {
        // Reset so the rating prompt is still due; the end of the test expects the flag back at
        // true once the prompt has been shown.
        KvStore.INSTANCE.putBoolean("is_to_dialog", false);
        // No automated call here (CallDispatcherTest's): without the signalling sender it stops.
        ServiceLocator locator = ServiceLocator.Companion.getInstance();
        // Kept so the finally block can put it back, because ServiceLocator is one shared instance
        // for every test in the process.
        app.call.VideoStateController sender = locator.getSender();
        locator.setSender(null);
        try {
            // A baseline, since the backend may already count heartbeats from earlier tests.
            int before = backend.heartbeatsOf(USER);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // MainActivity starts the heartbeat service; its started intent is reused so the
            // service is built with the same extras.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            ServiceController<HeartbeatService> service = Robolectric.buildService(HeartbeatService.class, started).create();

            // One at once and the first tick.
            waitFor(() -> backend.heartbeatsOf(USER) >= before + 2);
            // Two beats in, no rating prompt may be up yet.
            assertNull(ShadowDialog.getLatestDialog());

            // Three minutes in front: the seventh tick asks for a rating.
            tickAfter(service.get(), 6);
            // tickAfter with 6 makes the next tick the seventh, the one expected to open the
            // prompt.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog rating = ShadowDialog.getLatestDialog();
            assertTrue(rating.isShowing());
            assertTrue(rating.findViewById(R.id.btn_rate) != null);
            // "Later" is clicked rather than "Rate", so the test covers a dismissed prompt that
            // must still not come back.
            rating.findViewById(R.id.btn_later).performClick();

            int beats = backend.heartbeatsOf(USER);
            // Count 7 makes the next tick the eighth; once a heartbeat past it lands, the latest
            // dialog must still be the same instance, so no second prompt was created.
            tickAfter(service.get(), 7);
            waitFor(() -> backend.heartbeatsOf(USER) > beats);
            assertSame(rating, ShadowDialog.getLatestDialog());
            assertTrue(KvStore.INSTANCE.getBoolean("is_to_dialog"));
            // The service and screen are taken down before the sender is restored in finally.
            service.destroy();
            main.finish();
        } finally {
            locator.setSender(sender);
        }
    }

    @Test
    public void attributionFromTheSdksBeforeAndWhileMainIsOpenReachesTheBackend() throws Exception {
        // the SDKs as the splash screen starts them with the server's config (a device grants INTERNET on install)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Adjust takes its config as a JSON string carrying an app token; AppsFlyer takes a plain
        // key.
        SdkInitializer.INSTANCE.initAdjust(RuntimeEnvironment.getApplication(), "{\"appToken\":\"localadjust1\"}");
        SdkInitializer.INSTANCE.initAppsFlyer(RuntimeEnvironment.getApplication(), "local-appsflyer-key");

        // on a first install AppsFlyer's conversion comes during splash or login, Adjust's attribution later
        Attribution.appsFlyer(Map.of("af_status", "Non-organic"));
        // Main opens between the two attribution callbacks, so one report arrives before it and
        // one while it is open.
        Robolectric.buildActivity(MainActivity.class).setup();
        Attribution.adjust(Map.of("tracker_name", "facebook::spring", "network", "facebook"));

        // Both reports must end up on the user's record: afInfo holding the conversion status and
        // adInfo the tracker name.
        waitFor(() -> String.valueOf(backend.reportedBy(USER).get("afInfo")).contains("Non-organic")
                && String.valueOf(backend.reportedBy(USER).get("adInfo")).contains("facebook::spring"));
    }

    /** Lets the heartbeat timer's next tick come as tick number count + 1 (time in front passing). */
    private static void tickAfter(HeartbeatService service, long count) throws Exception {
        // heartbeatInterval is held as a Lazy in this field; getValue returns the Interval,
        // building it on first access.
        Field field = HeartbeatService.class.getDeclaredField("heartbeatInterval$delegate");
        field.setAccessible(true);
        Interval interval = (Interval) ((Lazy<?>) field.get(service)).getValue();
        // Stop, set and restart so the next tick is numbered from the new count: count 6 makes the
        // next tick number 7.
        interval.stop();
        interval.setCount(count);
        interval.start();
    }
}
