/*
 * Covers the profile editors and the settings screen against the local backend: a nickname with
 * digits masked, an empty nickname refused, birthday, sex, the introduction with suggestions and a
 * failed save, the privacy page, logging out, and the update check. setUp signs in a guest by
 * posting straight to the backend's HTTP login, keeps the returned appkey as "sp_token" and the
 * uid as "my_user_id", and saves the account into UserInfoStore, so every screen starts from the
 * same user as the server. token keys every backend.accountOf lookup. The helpers find views by
 * their text or tag and click the nearest ancestor that has a click listener.
 */
package com.galretra.live.modulemine.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.jeruklive.R;
import com.galretra.live.modulelogin.ui.LoginActivity;
import com.galretra.live.moduleweb.ui.WebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Calendar;


import app.common.JsonUtils;
import app.common.KvStore;
import app.data.store.UserInfoStore;
import backend.Backend;
import host.LocalBackend;
import host.Routes;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile (/mine/profile) with its nickname, sex and introduction screens, and the settings (/mine/setting). */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {
    /**
     * Started in setUp and shared by all helpers and assertions.
     */
    private Backend backend;
    /**
     * The session appkey from the guest login; the key for reading the account back from the
     * backend.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        ARouter.openDebug();
        Routes.reset();
        // A guest signs in, as the login screen does: the session and the user are kept.
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend.baseUrl() + "account/login"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"type\":\"information\",\"firebaseToken\":\"f\"}")).build(), HttpResponse.BodyHandlers.ofString());
        // The login answer sits under "data"; its appkey becomes the session token.
        JsonObject login = JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonObject("data");
        token = login.get("appkey").getAsString();
        KvStore.INSTANCE.putString("sp_token", token);
        KvStore.INSTANCE.putInt("my_user_id", login.get("uid").getAsInt());
        // The server's account JSON is turned into a UserInfo, so the local copy matches the
        // server at start.
        UserInfoStore.INSTANCE.saveUser(JsonUtils.INSTANCE.fromJson(backend.accountOf(token).toString(), UserInfo.class));
    }

    @Test
    public void theProfileLeadsToANicknameWhoseDigitsAreMasked() {
        profileActivity profile = Robolectric.buildActivity(profileActivity.class).setup().get();
        String name = backend.accountOf(token).get("nickname").getAsString();
        // Waits for the profile to show the server's nickname in its Nickname row.
        waitFor(() -> name.equals(text(profile, "Nickname")));
        clickText(profile.getWindow().getDecorView(), "Nickname");
        // Routes only records the navigation; the nickname screen is then built directly.
        assertTrue(Routes.opened(PersonSettingNickNameActivity.class));

        PersonSettingNickNameActivity nickname = Robolectric.buildActivity(PersonSettingNickNameActivity.class).setup().get();
        EditText field = nickname.findViewById(R.id.ev_persion_seravh);
        field.setText("Mia 08123");
        // IME_ACTION_SEND submits the field as the keyboard's send key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);

        // Each digit becomes an asterisk: "Mia 08123" has five digits, giving "Mia *****".
        waitFor(() -> "Mia *****".equals(backend.accountOf(token).get("nickname").getAsString()));
        waitFor(nickname::isFinishing);
        assertEquals("Mia *****", UserInfoStore.INSTANCE.getCurrentUser().getNickname());
        // A fresh profile screen must show the masked name too.
        profileActivity again = Robolectric.buildActivity(profileActivity.class).setup().get();
        waitFor(() -> "Mia *****".equals(text(again, "Nickname")));
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        PersonSettingNickNameActivity nickname = Robolectric.buildActivity(PersonSettingNickNameActivity.class).setup().get();
        String before = backend.accountOf(token).get("nickname").getAsString();
        ((EditText) nickname.findViewById(R.id.ev_persion_seravh)).setText("");
        clickText(nickname.getWindow().getDecorView(), "Save");
        // After a pause, the name is unchanged, the screen is still open and no loading dialog
        // shows.
        idle(300);
        assertEquals(before, backend.accountOf(token).get("nickname").getAsString());
        assertFalse(nickname.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBirthdayPickedIsTheOneSaved() {
        profileActivity profile = Robolectric.buildActivity(profileActivity.class).setup().get();
        // The age row opens a date picker dialog.
        profile.findViewById(R.id.cl_profile_age).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((DatePicker) dialog.findViewById(R.id.datePicker_customDatePickerDialog)).updateDate(2000, Calendar.JUNE, 15);
        clickText(dialog.getWindow().getDecorView(), "Confirm");

        // The birthday is stored as milliseconds; it must be set on the server and the same
        // locally.
        waitFor(() -> backend.accountOf(token).get("birthday").getAsLong() != 0
                && UserInfoStore.INSTANCE.getCurrentUser().getBirthday() == backend.accountOf(token).get("birthday").getAsLong());
        Calendar saved = Calendar.getInstance();
        // Read back in the default time zone to check the date fields.
        saved.setTimeInMillis(backend.accountOf(token).get("birthday").getAsLong());
        assertEquals(2000, saved.get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, saved.get(Calendar.MONTH));
        assertEquals(15, saved.get(Calendar.DAY_OF_MONTH));
        // The picker dialog itself closes on Confirm.
        assertFalse(dialog.isShowing());
        // the loading shown while saving closes with the answer
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSexScreenSendsOnlyAChange() {
        int gender = backend.accountOf(token).get("gender").getAsInt();
        PersonSettingSexActivity sex = Robolectric.buildActivity(PersonSettingSexActivity.class).setup().get();
        // A gender of 1 maps to the boy row, any other value to the girl row.
        View current = sex.findViewById(gender == 1 ? R.id.cl_boy : R.id.cl_girl);
        // The row's second child is its radio button.
        assertTrue(((RadioButton) ((ViewGroup) current).getChildAt(1)).isChecked());

        // Clicking the current choice sends nothing and leaves the screen open.
        current.performClick();
        idle(300);
        assertFalse(sex.isFinishing());

        sex.findViewById(gender == 1 ? R.id.cl_girl : R.id.cl_boy).performClick();
        // 1 - gender flips between 0 and 1: a user at 1 is expected to become 0.
        waitFor(() -> backend.accountOf(token).get("gender").getAsInt() == 1 - gender);
        waitFor(sex::isFinishing);
        assertEquals(1 - gender, UserInfoStore.INSTANCE.getCurrentUser().getGender());
    }

    @Test
    public void theIntroductionOffersSuggestionsAndSavesTheTextMasked() throws Exception {
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        RecyclerView list = intro.findViewById(R.id.recyclerView);
        // More than one item means the editor row plus at least one suggestion.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its rows so they
        // can be read.
        layout(list);
        // the first row is the editor, filled with the first suggestion; the suggestions follow
        EditText editor = find(list.getChildAt(0), EditText.class);
        String firstSuggestion = editor.getText().toString();
        assertFalse(firstSuggestion.isEmpty());
        // A suggestion row's second child holds its text.
        assertEquals(firstSuggestion, ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getText().toString());

        // "5551234" has seven digits, so it is saved as seven asterisks.
        editor.setText("Call me at 5551234");
        clickText(intro.getWindow().getDecorView(), "Save");
        waitFor(() -> backend.accountOf(token).has("intro") && "Call me at *******".equals(backend.accountOf(token).get("intro").getAsString()));
        waitFor(() -> "Call me at *******".equals(UserInfoStore.INSTANCE.getCurrentUser().getIntro()));

        // a save that cannot reach the server shows its error and ends the loading
        int port = Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/.*", "$1"));
        // The server is stopped so the next save cannot reach it.
        Backend.stop();
        try {
            // Cleared so the toast checked below can only come from this failed save.
            ShadowToast.reset();
            clickText(intro.getWindow().getDecorView(), "Save");
            // The loading dialog shown by the save is the latest one.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
            assertNotNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarted on the same port so later tests' base URL still points at it.
            Backend.start(port);
        }
    }

    @Test
    public void settingsOpenThePrivacyPageAndLogOutToTheLogin() {
        PersonSettingActivity settings = Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
        clickText(settings.getWindow().getDecorView(), "Privacy policy");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web page gets its address in the web_url extra.
        assertTrue(web.getStringExtra("web_url").contains("Privacy_Policy"));

        settings.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Log out of this account?", ((TextView) dialog.findViewById(R.id.tv_dialog_common_content)).getText().toString());
        // Confirming the dialog logs out and opens the login screen.
        dialog.findViewById(R.id.tv_dialog_common_confirm).performClick();
        idle(100);
        assertTrue(Routes.opened(LoginActivity.class));
    }

    @Test
    public void anUpToDateAppSaysSoAndAForcedUpdateCannotBeDismissed() {
        PersonSettingActivity settings = Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
        // A latest version of 1, not forced, must be reported as already up to date.
        backend.setLatestVersion(1, false, "same", "https://www.example.com/app");
        try {
            clickText(settings.getWindow().getDecorView(), "Check for updates");
            waitFor(() -> "You have the latest version".equals(ShadowToast.getTextOfLatestToast()));

            // A higher version that is forced must show a dialog with its notes that cannot be
            // cancelled.
            backend.setLatestVersion(500, true, "Security fixes.", "https://www.example.com/app");
            clickText(settings.getWindow().getDecorView(), "Check for updates");
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_confirm) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_common_content)).getText().toString().contains("Security fixes."));
            assertFalse(shadowOf(dialog).isCancelable());
            View cancel = dialog.findViewById(R.id.tv_dialog_common_cancel);
            // The cancel button may be absent, hidden or blank; any of these counts as not
            // dismissable.
            assertTrue(cancel == null || cancel.getVisibility() != View.VISIBLE || ((TextView) cancel).getText().length() == 0);

            dialog.findViewById(R.id.tv_dialog_common_confirm).performClick();
            Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The browser intent may be started from the application or from the activity, so both
            // queues are checked.
            if (browser == null) browser = shadowOf(settings).getNextStartedActivity();
            assertNotNull(browser);
            assertEquals("https://www.example.com/app", browser.getDataString());
            // The settings screen finishes after sending the user to the download.
            assertTrue(settings.isFinishing());
        } finally {
            // Restores a non-forced latest version, so later tests see no forced update.
            backend.setLatestVersion(201, false, "Smoother calls and new gifts.", "https://www.example.com/app/latest");
        }
    }

    /** The value shown in the row labelled label. */
    private static String text(android.app.Activity activity, String label) {
        // The row is the parent of the view showing the label; its second child holds the value.
        View row = find(activity.getWindow().getDecorView(), label).getParent() instanceof ViewGroup
                ? (View) find(activity.getWindow().getDecorView(), label).getParent() : null;
        assertNotNull(label, row);
        ViewGroup group = (ViewGroup) row;
        return ((TextView) group.getChildAt(1)).getText().toString();
    }

    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView find(View view, String text) {
        // Matches on shown text or on a tag equal to the text, so rows labelled by tag are found
        // too.
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString()) || text.equals(view.getTag()))) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first, returning the first view of the type in child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(View view) {
        // Exact 1080 by 1920 specs give the view a definite size before it is laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
