/*
 * Tests the sign-in screen: guest sign-in, Facebook and Google sign-in, binding a guest to an
 * account, a guest sign-in without a server, the policy links and the first-run tip. setUp clears
 * the recorded routes, starts a local backend and the device providers, clears the saved token,
 * turns the tip off and starts the Facebook SDK with a saved app id. SignInService completes or
 * cancels the account flow a button starts. Results are read from KvStore, from the backend
 * account for the saved token, from UserInfoStore and from the routes recorded as opened.
 */
package com.galretra.live.modulelogin.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.modulelogin.R;
import com.galretra.live.modulemain.ui.MainActivity;
import com.galretra.live.moduleweb.ui.WebActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.common.KvStore;
import app.data.store.UserInfoStore;
import app.dialog.SdkInitializer;
import backend.Backend;
import host.DeviceProviders;
import host.LocalBackend;
import host.Routes;
import host.SignInService;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        Routes.reset();
        backend = LocalBackend.start();
        DeviceProviders.start();
        // An empty token is the signed-out state, and the tests wait for it to become non-empty.
        KvStore.INSTANCE.putString("sp_token", "");
        // The first-run tip is off, so the screen starts without a dialog; theFirstRunTipShowsOnce
        // turns it back on.
        KvStore.INSTANCE.putBoolean("sp_show_tip_login", false);
        // As after the splash: the remote config gave the Facebook app id and the SDK started.
        KvStore.INSTANCE.putString("sp_facebook_key", "100000000000000");
        SdkInitializer.INSTANCE.initFacebook(RuntimeEnvironment.getApplication());
    }

    @Test
    public void continueAsGuestSavesTheSessionAndGoesToMain() {
        LoginActivity activity = launch(new Intent()).get();

        activity.findViewById(R.id.login_tv_visitor).performClick();

        // The session is saved asynchronously, so the test polls for the token.
        waitFor(() -> !KvStore.INSTANCE.getString("sp_token").isEmpty());
        // The uid saved on the device matches the backend account behind the saved token.
        assertEquals(KvStore.INSTANCE.getInt("my_user_id"), user().get("uid").getAsInt());
        assertTrue(KvStore.INSTANCE.getString("nick_name").startsWith("Guest"));
        // The guest sign-in saves a non-empty value under "sp_rongyun_token" too.
        assertFalse(KvStore.INSTANCE.getString("sp_rongyun_token").isEmpty());
        waitForStarted(MainActivity.class);
        // the sign-in screen under main is closed, so back from main leaves the app
        waitFor(activity::isFinishing);
    }

    @Test
    public void facebookLoginUsesTheFacebookAccountAndACancelChangesNothing() {
        LoginActivity activity = launch(new Intent()).get();

        activity.findViewById(R.id.login_tv_facebook).performClick();
        idle(100);
        // Cancelling the first Facebook flow must save no token and leave the screen open.
        assertTrue(SignInService.cancel(activity));
        idle(300);
        assertEquals("", KvStore.INSTANCE.getString("sp_token"));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.login_tv_facebook).performClick();
        idle(600);
        assertTrue(SignInService.signIn(activity, "alice"));

        waitFor(() -> !KvStore.INSTANCE.getString("sp_token").isEmpty());
        // A Facebook account is stored with login system 3.
        assertEquals(3, user().get("loginSystem").getAsInt());
        assertTrue(KvStore.INSTANCE.getString("nick_name").startsWith("Facebook user"));
        waitForStarted(MainActivity.class);
    }

    @Test
    public void googleLoginRegistersTheGoogleAccount() {
        LoginActivity activity = launch(new Intent()).get();

        activity.findViewById(R.id.login_tv_google).performClick();
        idle(100);
        assertTrue(SignInService.signIn(activity, "bob"));

        waitFor(() -> !KvStore.INSTANCE.getString("sp_token").isEmpty());
        // A Google account is stored with login system 4.
        assertEquals(4, user().get("loginSystem").getAsInt());
        assertTrue(KvStore.INSTANCE.getString("nick_name").startsWith("bob"));
        waitForStarted(MainActivity.class);
    }

    @Test
    public void bindingAGuestToGoogleUpdatesTheCachedUserAndCloses() {
        // A guest signs in first; its uid is kept to check that binding keeps the same account.
        int guest = signInAsGuest();
        AtomicReference<Object> posted = new AtomicReference<>();
        // The "is_bind" extra opens the screen to bind the current user rather than sign in.
        LoginActivity activity = launch(new Intent().putExtra("is_bind", true)).get();
        // The observer is tied to the activity's lifecycle and keeps the last value posted on
        // "visiter_bind_success".
        LiveEventBus.get("visiter_bind_success", Integer.class).observe(activity, posted::set);

        activity.findViewById(R.id.login_tv_google).performClick();
        idle(100);
        assertTrue(SignInService.signIn(activity, "carol"));

        waitFor(activity::isFinishing);
        // The account keeps the guest's uid but now has login system 4, both on the backend and in
        // the cached user.
        assertEquals(guest, user().get("uid").getAsInt());
        assertEquals(4, user().get("loginSystem").getAsInt());
        assertEquals(4, UserInfoStore.INSTANCE.getCurrentUser().getLoginSystem());
        // The bind success event carries 0.
        assertEquals(0, posted.get());
    }

    @Test
    public void bindingToAFacebookAccountOfAnotherUserKeepsTheScreen() {
        // dave's Facebook account is already a user of its own.
        LoginActivity first = launch(new Intent()).get();
        first.findViewById(R.id.login_tv_facebook).performClick();
        idle(100);
        assertTrue(SignInService.signIn(first, "dave"));
        waitFor(() -> !KvStore.INSTANCE.getString("sp_token").isEmpty());
        // After dave's sign-in, the current session is replaced by a new guest, which then tries
        // to bind dave's account.
        signInAsGuest();
        LoginActivity activity = launch(new Intent().putExtra("is_bind", true)).get();

        activity.findViewById(R.id.login_tv_facebook).performClick();
        idle(100);
        assertTrue(SignInService.signIn(activity, "dave"));

        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already bound"));
        // Waiting a little after the toast shows that the screen stays open rather than closing
        // late.
        idle(300);
        assertFalse(activity.isFinishing());
        // The cached user keeps the 16 that signInAsGuest gave it, so the failed bind changed
        // nothing.
        assertEquals(16, UserInfoStore.INSTANCE.getCurrentUser().getLoginSystem());
    }

    @Test
    public void aGuestLoginThatCannotReachTheServerEndsItsLoading() throws Exception {
        LoginActivity activity = launch(new Intent()).get();
        // the screen's loading state shows the close button
        android.view.View loading = activity.findViewById(R.id.login_iv_close);
        // The port is cut out of the backend's base URL so the same port can be started again,
        // e.g. "…:8080/…" gives 8080.
        int port = Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/.*", "$1"));
        // The backend is stopped so the guest request gets no answer.
        Backend.stop();
        try {
            activity.findViewById(R.id.login_tv_visitor).performClick();
            // the request fails without an answer: its error is shown, and the loading ends
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            waitFor(() -> loading.getVisibility() == android.view.View.GONE);
            assertEquals("", KvStore.INSTANCE.getString("sp_token"));
            assertFalse(activity.isFinishing());
        } finally {
            // Restarts on the same port even when an assertion fails.
            Backend.start(port);
        }
    }

    @Test
    public void privacyAndTermsLinksOpenTheWebRoute() {
        LoginActivity activity = launch(new Intent()).get();
        TextView text = activity.findViewById(R.id.login_tv_privacy_agreement);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The text holds exactly two links, in this order.
        assertEquals(2, links.length);
        assertEquals("Privacy Policy", span(text, links[0]));
        assertEquals("Terms of Service", span(text, links[1]));

        for (ClickableSpan link : links) {
            // Routes are cleared before each link so the wait sees only the page this link opens.
            Routes.reset();
            link.onClick(text);
            waitForStarted(WebActivity.class);
        }
    }

    @Test
    public void theFirstRunTipShowsOnce() {
        // Turns the tip on so the first launch shows it.
        KvStore.INSTANCE.putBoolean("sp_show_tip_login", true);
        launch(new Intent());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        // the Confirm button's word stands out from its background
        android.widget.TextView confirm = tip.findViewById(R.id.tv_dialog_confirm);
        // The button's background is a GradientDrawable, and its colour must differ from the text
        // colour.
        assertNotEquals(((android.graphics.drawable.GradientDrawable) confirm.getBackground()).getColor().getDefaultColor(), confirm.getCurrentTextColor());
        tip.findViewById(R.id.login_tv_privacy_agreement).performClick();
        waitForStarted(WebActivity.class);
        tip.findViewById(R.id.tv_dialog_confirm).performClick();
        idle(100);
        assertFalse(tip.isShowing());

        // ShadowDialog.reset clears the latest dialog, so a null afterwards means the second
        // launch showed no tip.
        ShadowDialog.reset();
        launch(new Intent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The user the backend stand-in has for the saved session. */
    private com.google.gson.JsonObject user() {
        // Looks up the backend's account for the token saved on the device.
        return backend.accountOf(KvStore.INSTANCE.getString("sp_token"));
    }

    /** A guest session with its user cached, as the app has it after a guest login. */
    private int signInAsGuest() {
        LoginActivity activity = launch(new Intent()).get();
        // The token is cleared so the wait below sees only the token this guest sign-in saves.
        KvStore.INSTANCE.putString("sp_token", "");
        activity.findViewById(R.id.login_tv_visitor).performClick();
        waitFor(() -> !KvStore.INSTANCE.getString("sp_token").isEmpty());
        int uid = KvStore.INSTANCE.getInt("my_user_id");
        UserInfo user = new UserInfo();
        user.setUid(uid);
        // The cached user is given login system 16, which the binding tests then check.
        user.setLoginSystem(16);
        UserInfoStore.INSTANCE.saveUser(user);
        return uid;
    }

    /** ARouter starts its routes from its worker thread: waits until an activity of this type is started. */
    private static void waitForStarted(Class<?> type) {
        // Routes.opened reports whether an activity of this type has been started.
        waitFor(() -> Routes.opened(type));
    }

    private static String span(TextView text, ClickableSpan link) {
        Spanned spanned = (Spanned) text.getText();
        // The link's text is the part of the spanned text between the span's start and end.
        return spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString();
    }

    private static ActivityController<LoginActivity> launch(Intent intent) {
        // Points the intent at LoginActivity; setup() runs the activity through create, start and
        // resume.
        intent.setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }
}
