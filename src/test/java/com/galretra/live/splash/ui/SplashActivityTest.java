/*
 * Tests app start through SplashActivity. setUp starts the local backend, turns on router debug,
 * resets routes and blanks the stored key and token. The tests check the version label and the
 * requested permissions. They check that granted permissions load the config into KvStore and
 * route to login, or to main when a token is stored. They also check that refusals re-ask or offer
 * settings, and that a config fetch retries after the server returns. answer plays the system's
 * permission reply and drains the main looper.
 */
package com.galretra.live.splash.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.jeruklive.App;
import com.galretra.live.jeruklive.R;
import com.galretra.live.modulelogin.ui.LoginActivity;
import com.galretra.live.modulemain.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.common.KvStore;
import backend.Backend;
import host.LocalBackend;
import host.Routes;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Stored key for one config value; setUp blanks it so the tests can wait for it to become
     * non-empty.
     */
    private static final String FACEBOOK_KEY = "sp_facebook_key";

    @Before
    public void setUp() {
        LocalBackend.start();
        // Navigation to a route that is not in the build shows its path in a toast.
        ARouter.openDebug();
        Routes.reset();
        KvStore.INSTANCE.putString(FACEBOOK_KEY, "");
        // An empty token makes the splash route to login; aStoredTokenRoutesToMain overrides it.
        KvStore.INSTANCE.putString("sp_token", "");
    }

    @Test
    public void appStartsAndSplashShowsVersionAndAsksForPermissions() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The router module init ran: ARouter refuses getInstance() before init.
        ARouter.getInstance();

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("v 1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // The four permissions must be requested together and in this order.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedPermissionsFetchTheConfigAndRouteToLogin() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        answer(activity, true, false);

        waitFor(() -> !KvStore.INSTANCE.getString(FACEBOOK_KEY).isEmpty());
        // The config's values are stored one after another on the network thread.
        waitFor(() -> KvStore.INSTANCE.getInt("sp_send_message_charge") != 0);
        assertEquals("100000000000000", KvStore.INSTANCE.getString(FACEBOOK_KEY));
        // The test reads this key literally and checks it for the stored value.
        assertEquals("local-agora-app", KvStore.INSTANCE.getString("858389a1639d47e3b1ab077d18c15b0d"));
        assertEquals("+10000000000", KvStore.INSTANCE.getString("sp_whats_app"));
        assertEquals("local-appsflyer-key", KvStore.INSTANCE.getString("sp_appsflyer_key"));
        assertEquals(2, KvStore.INSTANCE.getInt("sp_send_message_charge"));
        waitFor(() -> Routes.opened(LoginActivity.class));
    }

    @Test
    public void aStoredTokenRoutesToMain() {
        KvStore.INSTANCE.putString("sp_token", "some-session");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        answer(activity, true, false);

        waitFor(() -> Routes.opened(MainActivity.class));
        // The splash finishes after routing, so Back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedPermissionIsAskedForAgain() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();

        answer(activity, false, false);

        // A new request object shows the activity asked again, rather than the first request being
        // reread.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aPermissionRefusedForGoodOffersTheSettings() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Denied with the rationale flag false is what the platform reports when the user has
        // refused for good.
        answer(activity, false, true);

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Camera"));
    }

    @Test
    public void withoutTheServerTheConfigIsAskedForAgainLater() throws Exception {
        Backend backend = LocalBackend.start();
        int port = Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/.*", "$1"));
        Backend.stop();
        try {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            answer(activity, true, false);
            // Gives the failed request time to finish; the key must still be empty afterwards.
            idle(2000);
            assertEquals("", KvStore.INSTANCE.getString(FACEBOOK_KEY));
        } finally {
            // Restarted in finally so later tests have a server even if an assertion above fails.
            Backend.start(port);
        }
        // The retry comes 5 s after the failure.
        waitFor(() -> !KvStore.INSTANCE.getString(FACEBOOK_KEY).isEmpty());
    }

    /**
     * Applies the same result to every requested permission; forever sets the rationale flag to
     * false, which is the "refused for good" case.
     */
    private static void answer(SplashActivity activity, boolean grant, boolean forever) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[i], !forever);
        }
        // Grants are also recorded on the application, so later permission checks see them.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // As the system delivers the answer: the activity may ask again afterwards.
        org.robolectric.util.ReflectionHelpers.setField(android.app.Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs whatever the result handler posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
