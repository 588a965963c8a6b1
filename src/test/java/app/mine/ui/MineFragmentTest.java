/*
 * Tests the Mine tab fragment, the complaint screen and the about screen against a local backend.
 * setUp signs a guest in over plain HTTP as the login screen does, stores the returned token and
 * uid in KvStore and saves the account as the current user. Every test therefore starts as that
 * signed-in guest, with backend, token and uid kept in fields for later checks. The fragment is
 * shown through its ARouter path inside a bare AppCompatActivity, and views are tapped by id or by
 * their visible text. Results are checked at the server and in on-screen texts, routes, dialogs,
 * toasts, the clipboard and started intents.
 */
package app.mine.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.base.data.model.SubsInfo;
import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.jeruklive.R;
import com.galretra.live.modulemine.ui.AboutUsActivity;
import com.galretra.live.modulemine.ui.ComplaintsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.yalantis.ucrop.UCropActivity;
import org.robolectric.shadows.ShadowActivity;
import java.io.File;
import java.nio.file.Files;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;

import app.common.JsonUtils;
import app.common.KvStore;
import app.data.store.UserInfoStore;
import backend.Backend;
import host.LocalBackend;

import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * The local backend, read back to check accounts, reports and uploads.
     */
    private Backend backend;
    /**
     * The session key the login returned under "appkey"; stored as sp_token and used to look the
     * account up in the backend.
     */
    private String token;
    /**
     * The guest's uid from the login; the screens show it, copy it and put it in messages.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        ARouter.openDebug();
        // A guest signs in, as the login screen does: the session and the user are kept.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend.baseUrl() + "account/login"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"type\":\"information\",\"firebaseToken\":\"f\"}")).build(), HttpResponse.BodyHandlers.ofString());
        // The reply's "data" object holds both the session key and the uid.
        JsonObject login = JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonObject("data");
        token = login.get("appkey").getAsString();
        uid = login.get("uid").getAsInt();
        KvStore.INSTANCE.putString("sp_token", token);
        KvStore.INSTANCE.putInt("my_user_id", uid);
        // The backend's account JSON is mapped to UserInfo and saved, so the stored current user
        // matches the server's account.
        UserInfoStore.INSTANCE.saveUser(JsonUtils.INSTANCE.fromJson(backend.accountOf(token).toString(), UserInfo.class));
    }

    @Test
    public void theMineTabShowsMyAccountCopiesTheUidAndOpensItsScreens() {
        // Reset only in this test, the one test in this file that checks opened routes.
        host.Routes.reset();
        Fragment mine = showMine();
        View root = mine.requireView();
        String nickname = backend.accountOf(token).get("nickname").getAsString();
        // Polled, since the nickname may be filled in after the fragment first shows.
        waitFor(() -> nickname.equals(text(root, R.id.mine_tv_nickName)));
        // The id text may carry a label around the uid, so contains is used.
        assertTrue(text(root, R.id.tv_mine_id).contains(String.valueOf(uid)));

        root.findViewById(R.id.mine_iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the clipboard's primary clip must contain the uid.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(String.valueOf(uid)));

        // clickText idles the main looper after each tap, so each route is recorded before it is
        // checked.
        clickText(root, "Settings");
        assertTrue(host.Routes.opened("/mine/setting"));
        clickText(root, "Edit profile");
        assertTrue(host.Routes.opened("/mine/profile"));
        clickText(root, "Diamonds");
        assertTrue(host.Routes.opened("/recharge/diamonds"));
        // never VIP: the VIP row offers to become one, on the VIP page
        clickText(root, "Become VIP");
        assertTrue(host.Routes.opened("/recharge/vip"));

        // a subscriber sees when the subscription ends
        UserInfo me = UserInfoStore.INSTANCE.getCurrentUser();
        // A valid level 2 subscription with an end date is put on the stored user; the expected
        // text is that date written year/month/day with slashes.
        SubsInfo subs = new SubsInfo();
        subs.setValid(true);
        subs.setLevel(2);
        subs.setEndDate(new java.util.GregorianCalendar(2027, java.util.Calendar.JUNE, 15, 12, 0).getTimeInMillis());
        me.setSubsInfo(subs);
        UserInfoStore.INSTANCE.saveUser(me);
        // onResume is called directly and the looper idled, so the view reflects the saved user
        // before the end-date text is read.
        mine.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(root, R.id.mine_tv_end_time), text(root, R.id.mine_tv_end_time).contains("2027/06/15"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop crops the real picture
    public void aPickedPictureBecomesMyAvatarAndIsServedFromTheUpload() throws Exception {
        // A blank 640 by 800 PNG is written to the public Pictures folder, so the picker has a
        // picture named me.png to list.
        File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "me.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(640, 800, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // The four permissions are granted before the fragment shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        Fragment mine = showMine();
        // The host's shadow records activities started for a result and delivers their results
        // back.
        ShadowActivity host = shadowOf(mine.requireActivity());

        mine.requireView().findViewById(R.id.iv_mine_head).performClick();
        // the permissions are checked off the main thread, then the source sheet shows
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_persion_dialog_album) != null);
        // The album item of the source sheet starts the picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_persion_dialog_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the picker's screen lists the pictures; the user takes this one
        Intent pick = host.getNextStartedActivityForResult().intent;
        // The picker gets a copy of the intent, leaving the original for receiveResult to match
        // with its request.
        Activity picker = Robolectric.buildActivity(com.zhihu.matisse.ui.MatisseActivity.class, new Intent(pick)).setup().get();
        clickText(picker.getWindow().getDecorView(), "me.png");
        host.receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // uCrop's screen: once the picture is in, Done crops it to the file the app named
        Intent crop = host.getNextStartedActivityForResult().intent;
        // uCrop's screen is driven the same way; if its result code is not OK, the failure message
        // prints the error carried in its result intent.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, new Intent(crop)).setup().get();
        waitFor(() -> cropper.findViewById(com.yalantis.ucrop.R.id.menu_crop) != null);
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(cropper::isFinishing);
        assertEquals(String.valueOf(com.yalantis.ucrop.UCrop.getError(shadowOf(cropper).getResultIntent())), Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        host.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // Once the upload is stored, the account's portrait becomes a URL starting with http;
        // polled since it lands later.
        waitFor(() -> backend.accountOf(token).get("portrait").getAsString().startsWith("http"));
        String portrait = backend.accountOf(token).get("portrait").getAsString();
        // The bytes served at that URL are fetched over plain HTTP.
        byte[] served = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(portrait)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        assertTrue(served.length > 0);
        // The served bytes must equal one of the files in the app cache's compressor folder, so
        // the server holds the compressed picture the app wrote there.
        File compressed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compressor");
        boolean sameAsUploaded = false;
        for (File f : compressed.listFiles()) sameAsUploaded |= java.util.Arrays.equals(served, Files.readAllBytes(f.toPath()));
        assertTrue(sameAsUploaded);
        // The stored current user must end up with the same portrait URL.
        waitFor(() -> portrait.equals(UserInfoStore.INSTANCE.getCurrentUser().getPortrait()));
    }

    @Test
    public void theSwitchTurnsDoNotDisturbOnAtTheServer() {
        View root = showMine().requireView();

        ((SwitchCompat) root.findViewById(R.id.sw_switch_1)).setChecked(true);

        // Checking the switch must set isDND on the server account; polled since the request
        // completes later.
        waitFor(() -> backend.accountOf(token).get("isDND").getAsBoolean());
    }

    @Test
    public void customerServiceOffersWhatsAppWithTheUid() {
        // Stored before the fragment shows, so the customer service dialog lists the number.
        KvStore.INSTANCE.putString("sp_whats_app", "+10000000000");
        View root = showMine().requireView();

        clickText(root, "Customer service");
        // The dialog is the latest one Robolectric recorded.
        TextView whatsApp = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_whats_app);
        assertEquals(View.VISIBLE, whatsApp.getVisibility());
        assertEquals("WhatsApp: +10000000000", whatsApp.getText().toString());
        whatsApp.performClick();

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat intent's data must carry "ID: " and the uid, URI-encoded.
        assertTrue(chat.getData().toString().contains(android.net.Uri.encode("ID: " + uid)));
    }

    @Test
    public void aComplaintNeedsAReasonAndReachesTheServer() {
        ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();

        // With no reason chosen, the tap must only show the toast; the backend's reports stay
        // empty.
        activity.findViewById(R.id.btn_create).performClick();
        waitFor(() -> "Please choose a reason".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.reports().isEmpty());

        ((RadioButton) activity.findViewById(R.id.rb_reason_2)).setChecked(true);
        ((TextView) activity.findViewById(R.id.searchEdit)).setText("spam calls");
        // Second try with the second reason button and a text.
        activity.findViewById(R.id.btn_create).performClick();

        waitFor(() -> backend.reports().size() == 1);
        JsonObject report = backend.reports().get(0);
        // The report carries the chosen reason as kind "3" with the typed text, and the screen
        // then finishes.
        assertEquals("3", report.get("kind").getAsString());
        assertEquals("spam calls", report.get("text").getAsString());
        waitFor(activity::isFinishing);
    }

    @Test
    public void tenTapsOnTheLogoRevealTheUid() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View logo = activity.findViewById(R.id.iv_logo);

        // Nine taps leave tv_uid empty; the tenth reveals the uid.
        for (int i = 0; i < 9; i++) logo.performClick();
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tv_uid));
        logo.performClick();
        assertEquals(String.valueOf(uid), text(activity.getWindow().getDecorView(), R.id.tv_uid));
    }

    @Test
    public void tapsSpreadOverMoreThanFiveSecondsStartCountingAgain() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View logo = activity.findViewById(R.id.iv_logo);

        for (int i = 0; i < 9; i++) logo.performClick();
        // Moves the main looper's clock six seconds ahead, past the five-second window, so the
        // tenth tap starts a new count and the uid stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        logo.performClick();
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tv_uid));
    }

    /**
     * Builds a bare host, gets the fragment from its ARouter path and adds it with commitNow so
     * its view exists on return; the idle runs work the fragment posted.
     */
    private static Fragment showMine() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment mine = (Fragment) ARouter.getInstance().build("/mine/main").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return mine;
    }

    private static String text(View root, int id) {
        // The view with that id must be a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing the text, or the row holding it when the text itself does not take clicks. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        // The failure message is the text that was not found.
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // When nothing up the chain has a listener, the topmost View parent is clicked.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Unlike the other finders in these tests, visibility is not checked, so a hidden text can
        // match too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
