package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galretra.live.splash.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a person uses it: the application is created, the launcher activity opens, then each
 * line is one action. Commands:
 * <pre>
 *   screen              print the activity, the showing dialog, visible texts, view ids, the toast showing
 *   tap NAME|TEXT       click the view with that id name, else the one showing that text (not a disabled one)
 *   tap NAME N          click the N-th view with that id name (or the clickable view holding it)
 *   tap menu [K]        click the K-th item of the list row's swipe menu that is open
 *   swipe NAME [N]      a finger drags the list row holding that view (the N-th one) to the left
 *   hold NAME MS        a finger presses the view, stays MS milliseconds, lets go
 *   type NAME TEXT      put TEXT into the field with that id name
 *   pull                pulls the screen's list down to refresh it
 *   scroll [NAME] [N]   the list goes to its row N or its end (where it loads more)
 *   back                press back (on the window in front)
 *   grant               grant the permissions the screen asked for
 *   deny [forever]      refuse them, for now or for good
 *   wait MS             let MS milliseconds pass on the app's clock (screens and services come and go meanwhile)
 *   shot FILE           save the screen as a PNG
 *   push TITLE | BODY [| KEY=VALUE ...]   a push message reaches the app (PushService)
 *   push token TOKEN    Firebase hands the app a new push token
 *   push list | push open   the notifications shown | tap the newest one
 *   attribution adjust|appsflyer KEY=VALUE ...   that SDK's attribution server answers (Attribution)
 *   server              what the backend stand-in recorded for the signed-in user (heartbeats, push token, reported
 *                       values, reports, user events (a screen's report of a user), feedback texts, call records)
 *   pick FILE           in the picture picker's screen, pick that image file
 *   quit
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a common phone's display: 1080 x 2400 pixels at 3x
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The permission request already answered, so that a screen shows only a new one. */
    private Object answered;

    /** The activities opened for a result, with the intent their caller started them with. */
    private final java.util.Map<Activity, Intent> forResult = new java.util.HashMap<>();

    /** The sign-in service ("facebook", "google") whose screen the app opened, until answered. */
    private String pendingSignIn;

    /** The backend stand-in this start runs, or null when -Dapp.api.baseUrl pointed the app elsewhere. */
    private backend.Backend standIn;

    @Test
    public void run() throws Exception {
        if (System.getProperty("app.api.baseUrl") == null) {
            standIn = LocalBackend.start();
            System.out.println("backend stand-in at " + standIn.baseUrl());
        }
        String script = System.getProperty("host.script");
        BufferedReader in = new BufferedReader(script != null
                ? new FileReader(script) : new InputStreamReader(System.in));
        System.out.println("app " + RuntimeEnvironment.getApplication().getClass().getName() + " created");
        // the install-time permissions of the manifest, which a device grants on install (Adjust starts only with INTERNET)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        DeviceProviders.start();
        Mp4Video.install();
        // frames come with the clock, as a device's display sends them: an animation takes its time (a gift's 5 s
        // countdown) instead of running to its end at once and moving the clock past the timers set beside it
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // a device's GPU: OpenGL ES 2 (the virtual call's preview asks for it)
        android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // the lines come from a reader of their own: while none is there, the main thread handles what the app's
        // threads post to it (the clock stays), as a device's main thread does while its user looks
        java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        String end = new String("end of input");
        Thread reader = new Thread(() -> {
            try {
                for (String read; (read = in.readLine()) != null; ) lines.add(read);
            } catch (java.io.IOException e) {
                System.out.println("input: " + e);
            }
            lines.add(end);
        });
        reader.setDaemon(true);
        reader.start();
        String line;
        while ((line = lines.poll(20, java.util.concurrent.TimeUnit.MILLISECONDS)) != end) {
            if (line == null) {
                shadowOf(Looper.getMainLooper()).idle();
                changes();
                continue;
            }
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            try {
                if (!act(words, line)) break;
            } catch (RuntimeException e) {
                System.out.println(stack.isEmpty() ? "the app is closed" : "failed: " + e);
            }
            follow();
        }
    }

    private boolean act(String[] words, String line) throws Exception {
        switch (words[0]) {
            case "screen":
                screen();
                break;
            case "tap":
                View view = words.length == 3 && words[2].matches("[1-9][0-9]*") ? nth(words[1], Integer.parseInt(words[2])) : null;
                if (view == null && words[1].equals("menu")) view = menuItem(words.length == 3 ? Integer.parseInt(words[2]) : 1);
                if (view == null) view = find(line.substring(4).trim());
                if (view != null && !view.isClickable()) view = under(view);
                if (view == null) {
                    System.out.println("no view " + line.substring(4).trim());
                } else if (!view.isEnabled()) {
                    // a finger can't click a disabled view
                    System.out.println(line.substring(4).trim() + " is disabled");
                } else {
                    view.performClick();
                }
                break;
            case "swipe":
                View row = words.length == 3 && words[2].matches("[1-9][0-9]*") ? nth(words[1], Integer.parseInt(words[2])) : null;
                if (row == null) row = find(line.substring(5).trim());
                if (row == null) System.out.println("no view " + line.substring(5).trim()); else swipe(row);
                break;
            case "hold":
                View held = words.length == 3 ? find(words[1]) : null;
                if (held == null) System.out.println("hold NAME MS: no view " + (words.length > 1 ? words[1] : "")); else hold(held, Long.parseLong(words[2]));
                break;
            case "type":
                View field = find(words[1]);
                if (field instanceof EditText) {
                    ((EditText) field).setText(words.length > 2 ? words[2] : "");
                } else {
                    System.out.println("no field " + words[1]);
                }
                break;
            case "pull":
                List<View> shown = new ArrayList<>();
                collect(root(), shown);
                View list = null;
                for (View v : shown) if (list == null && v instanceof com.scwang.smart.refresh.layout.api.RefreshLayout) list = v;
                if (list == null) System.out.println("nothing to pull"); else ((com.scwang.smart.refresh.layout.api.RefreshLayout) list).autoRefresh();
                break;
            case "scroll":
                scroll(words.length > 1 ? find(words[1]) : null, words.length > 2 ? Integer.parseInt(words[2]) : 0);
                break;
            case "back":
                // the back key as a device sends it (down, then up) to the window in front: its own key handling
                // runs first, and an unhandled back key ends in onBackPressed
                Dialog dialog = dialog();
                if (popup() != null) popup().dismiss();
                else for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                    android.view.KeyEvent key = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK);
                    if (dialog != null) dialog.dispatchKeyEvent(key); else current().dispatchKeyEvent(key);
                }
                break;
            case "grant":
            case "deny":
                answerPermissions(words[0].equals("grant"), words.length > 1 && words[1].equals("forever"));
                break;
            case "wait":
                // the screens and services the app opens or ends meanwhile come and go as the clock moves
                for (long passed = 0; passed < Long.parseLong(words[1]); passed += 20) {
                    Wait.idle(20);
                    changes();
                }
                break;
            case "shot":
                shot(new File(words[1]));
                break;
            case "anchor":
                anchor(words);
                break;
            case "signin":
                // signin facebook NAME | signin google NAME | signin cancel: the sign-in service answers.
                boolean cancel = words[1].equals("cancel");
                if (!cancel && !words[1].equals(pendingSignIn)) {
                    System.out.println("no " + words[1] + " sign-in asked for");
                } else if (cancel ? SignInService.cancel(current()) : SignInService.signIn(current(), words.length > 2 ? words[2] : "user")) {
                    pendingSignIn = null;
                }
                break;
            case "pick":
                if (current() instanceof com.zhihu.matisse.ui.MatisseActivity) {
                    ((com.zhihu.matisse.ui.MatisseActivity) current()).pick(new File(line.substring(4).trim()));
                } else {
                    System.out.println("no picture picker open");
                }
                break;
            case "receive":
                receive(line.split("\\s+", 4));
                break;
            case "server":
                // What the backend stand-in recorded for the signed-in user.
                int uid = app.common.KvStore.INSTANCE.getInt("my_user_id");
                backend.Backend server = standIn();
                System.out.println("server: user " + uid + ", heartbeats " + server.heartbeatsOf(uid) + ", push token "
                        + server.firebaseTokenOf(uid) + ", reported " + server.reportedBy(uid));
                server.reports().stream().filter(r -> r.get("from").getAsInt() == uid).forEach(r -> System.out.println("server: report " + r));
                server.userEvents().stream().filter(e -> e.get("from").getAsInt() == uid).forEach(e -> System.out.println("server: user event " + e));
                server.feedbackMessages().stream().filter(m -> m.get("from").getAsInt() == uid).forEach(m -> System.out.println("server: feedback " + m));
                System.out.println("server: call records (channel=duration) " + server.callRecordsOf(uid));
                break;
            case "push":
                push(line.substring(4).trim());
                break;
            case "attribution":
                // attribution adjust|appsflyer KEY=VALUE ...: that SDK's server answers with this attribution
                java.util.Map<String, String> values = new java.util.LinkedHashMap<>();
                for (String pair : (words.length > 2 ? words[2] : "").split("\\s+")) {
                    if (pair.indexOf('=') > 0) values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                if (words.length > 1 && words[1].equals("adjust")) Attribution.adjust(values);
                else if (words.length > 1 && words[1].equals("appsflyer")) Attribution.appsFlyer(new java.util.LinkedHashMap<>(values));
                else System.out.println("attribution adjust|appsflyer KEY=VALUE ...");
                break;
            case "quit":
                return false;
            default:
                System.out.println("unknown command " + words[0]);
        }
        return true;
    }

    /** Opens the activities the app started and drops the finished ones. */
    private void follow() {
        Wait.idle(20);
        changes();
        // the screen in front is drawn before the next line
        Wait.idle(20);
    }

    /** Whether the app had closed already (said once). */
    private boolean closed;
    /** The toasts shown so far and when the latest one came (the app's clock). */
    private int toasts;
    private long toastShownAt;

    /** Opens the activities and services the app started, ends the finished ones, notes a toast that shows. */
    private void changes() {
        if (org.robolectric.shadows.ShadowToast.shownToastCount() != toasts) {
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            toastShownAt = android.os.SystemClock.uptimeMillis();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            open(next);
        }
        endStoppedServices();
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            startService(next);
        }
        endStoppedServices();
        endFinishedUnderTop();
        while (!stack.isEmpty() && current().isFinishing()) {
            Activity finished = stack.pop().pause().stop().destroy().get();
            // a screen opened for a result hands it to the one below, as on a device
            Intent request = forResult.remove(finished);
            if (!stack.isEmpty() && request != null) {
                shadowOf(current()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            if (!stack.isEmpty()) stack.peek().restart().start().resume();
        }
        if (stack.isEmpty() && !closed) System.out.println("app closed");
        closed = stack.isEmpty();
    }

    /** Ends the activities the app finished under the top one (stopped already), as a device does. */
    private void endFinishedUnderTop() {
        List<ActivityController<? extends Activity>> all = new ArrayList<>(stack);
        for (int i = 1; i < all.size(); i++) {
            Activity finished = all.get(i).get();
            if (!finished.isFinishing()) continue;
            stack.remove(all.get(i));
            all.get(i).destroy();
            // a screen opened for a result hands it to the one below
            Intent request = forResult.remove(finished);
            if (request != null && i + 1 < all.size()) {
                shadowOf(all.get(i + 1).get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        if (intent.getComponent() == null) {
            // The system's permission dialog shows as "asks for" on the screen.
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                System.out.println("started outside the app: " + intent);
            }
            return;
        }
        if (SignInService.serviceOf(intent) != null) {
            // The sign-in service's own screen is not here: the "signin" line answers it.
            pendingSignIn = SignInService.serviceOf(intent);
            System.out.println("asks to sign in with " + pendingSignIn);
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.shadows.ShadowActivity.IntentForResult request =
                    stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
            boolean front = !stack.isEmpty();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> c.get().getClass() == type)) {
                // a device ends the screen of that kind and those above it, then opens the new one
                Class<?> ended = current().getClass();
                stack.pop().pause().stop().destroy();
                while (ended != type) {
                    ended = current().getClass();
                    stack.pop().destroy();
                }
                front = false;
            }
            if (front) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(type, new Intent(intent)).setup());
            if (request != null && request.intent.filterEquals(intent)) forResult.put(current(), request.intent);
            System.out.println("opened " + type.getName());
        } catch (ClassNotFoundException e) {
            System.out.println("no activity " + intent.getComponent().getClassName());
        }
    }

    /** The services the app started, as the system keeps them: created once, then each start is a command. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private int startId;

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        if (intent.getComponent() == null) return;
        String name = intent.getComponent().getClassName();
        try {
            if (!services.containsKey(name)) {
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(name);
                services.put(name, Robolectric.buildService(type, intent).create());
                System.out.println("started service " + name);
            }
            services.get(name).withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            System.out.println("no service " + name);
        }
    }

    /** Ends the services that stopped themselves, as a device does (their foreground notification goes). */
    private void endStoppedServices() {
        for (java.util.Iterator<org.robolectric.android.controller.ServiceController<? extends android.app.Service>> it = services.values().iterator(); it.hasNext(); ) {
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = it.next();
            if (!shadowOf(service.get()).isStoppedBySelf()) continue;
            it.remove();
            service.destroy();
            System.out.println("ended service " + service.get().getClass().getName());
        }
    }

    /** The backend stand-in the app uses; none when the app was pointed elsewhere. */
    private backend.Backend standIn() {
        if (standIn == null) throw new IllegalStateException("the app uses the backend at "
                + System.getProperty("app.api.baseUrl") + ", not a stand-in of this start");
        return standIn;
    }

    private Activity current() {
        return stack.peek().get();
    }

    /**
     * The newest dialog still showing over the screen in front (a loading dialog that closed leaves the one below it);
     * a dialog of a screen below stays under the screen in front.
     */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && overFront(shown.get(i))) return shown.get(i);
        return null;
    }

    /** Whether the dialog shows over the screen in front: it belongs to that activity, or to none. */
    private boolean overFront(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == current();
    }

    private View root() {
        android.widget.PopupWindow popup = popup();
        if (popup != null) return popup.getContentView().getRootView();
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The popup window showing over the screen (a drop-down such as the country picker), if any. */
    private android.widget.PopupWindow popup() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The clickable view under the centre of VIEW, where a finger on it lands (the banner's page shown), or VIEW. */
    private static View under(View view) {
        View target = under(view, view.getWidth() / 2, view.getHeight() / 2);
        return target != null ? target : view;
    }

    private static View under(View view, int x, int y) {
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            int cx = x + view.getScrollX() - child.getLeft(), cy = y + view.getScrollY() - child.getTop();
            if (child.getVisibility() != View.VISIBLE || cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) continue;
            View target = child.isClickable() ? child : under(child, cx, cy);
            if (target != null) return target;
        }
        return null;
    }

    /**
     * scroll [NAME] [N]: the list (NAME, else the first one shown) goes to its row N, else to its last row; at its end
     * a refresh layout around it loads more, as a fling past the end does.
     */
    private void scroll(View named, int row) {
        List<View> shown = new ArrayList<>();
        collect(named != null ? named : root(), shown);
        androidx.recyclerview.widget.RecyclerView list = null;
        for (View v : shown) if (list == null && v instanceof androidx.recyclerview.widget.RecyclerView) list = (androidx.recyclerview.widget.RecyclerView) v;
        if (list == null || list.getAdapter() == null) {
            System.out.println("nothing to scroll");
            return;
        }
        int count = list.getAdapter().getItemCount();
        int to = row > 0 ? Math.min(row, count) : count;
        list.scrollToPosition(to - 1);
        Wait.idle(20);
        System.out.println("row " + to + " of " + count);
        for (android.view.ViewParent p = list.getParent(); to == count && p != null; p = p.getParent()) {
            if (p instanceof com.scwang.smart.refresh.layout.api.RefreshLayout) {
                if (((com.scwang.smart.refresh.layout.api.RefreshLayout) p).autoLoadMore()) System.out.println("loading more");
                break;
            }
        }
    }

    private void screen() {
        Activity activity = current();
        System.out.println("activity " + activity.getClass().getName());
        android.widget.PopupWindow popup = popup();
        if (popup != null) {
            System.out.println("popup " + popup.getClass().getName());
            print(popup.getContentView().getRootView(), "  ");
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("dialog " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        print(activity.getWindow().getDecorView(), "  ");
        // a toast shows for its length (2 s, a long one 3.5 s)
        android.widget.Toast latest = org.robolectric.shadows.ShadowToast.getLatestToast();
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        long shown = android.os.SystemClock.uptimeMillis() - toastShownAt;
        if (toast != null && shown < (latest.getDuration() == android.widget.Toast.LENGTH_LONG ? 3500 : 2000)) {
            System.out.println("toast \"" + toast + "\"");
        }
        Object request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            System.out.println("asks for " + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = name(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (id != null ? " #" + id : "") + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private String name(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private View find(String key) {
        List<View> all = new ArrayList<>();
        collect(root(), all);
        for (View view : all) if (key.equals(name(view))) return view;
        for (View view : all) {
            if (view instanceof TextView && key.equals(((TextView) view).getText().toString())) {
                return clickable(view);
            }
        }
        return null;
    }

    /** The view, or the clickable view holding it, where a finger on the view lands. */
    private static View clickable(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        return target.isClickable() ? target : view;
    }

    /** The n-th (from 1) view with that id name, or the clickable view holding it (a bottom tab's icon: its tab). */
    private View nth(String name, int n) {
        List<View> all = new ArrayList<>();
        collect(root(), all);
        for (View view : all) {
            if (name.equals(name(view)) && --n == 0) {
                return clickable(view);
            }
        }
        return null;
    }

    /** The K-th (from 1) item of the list row's swipe menu that is open. */
    private View menuItem(int k) {
        List<View> all = new ArrayList<>();
        collect(root(), all);
        for (View view : all) {
            if (view instanceof com.yanzhenjie.recyclerview.SwipeMenuView && view.getParent() instanceof com.yanzhenjie.recyclerview.SwipeMenuLayout
                    && ((com.yanzhenjie.recyclerview.SwipeMenuLayout) view.getParent()).isMenuOpen() && k <= ((ViewGroup) view).getChildCount()) {
                return ((ViewGroup) view).getChildAt(k - 1);
            }
        }
        return null;
    }

    /** A finger drags the list row holding the view (or the view) from its right side to its left side, in 200 ms. */
    private void swipe(View view) throws InterruptedException {
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof View) view = row;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f, from = at[0] + view.getWidth() * 0.9f, to = at[0] + view.getWidth() * 0.1f;
        long down = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            Wait.idle(20);
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, to, y, 0));
    }

    /** A finger presses the middle of the view, stays MILLIS milliseconds, lets go. */
    private void hold(View view, long millis) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        Wait.idle(millis);
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private void answerPermissions(boolean grant, boolean forever) {
        Activity activity = current();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            System.out.println("no permission request");
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
            for (String permission : request.requestedPermissions) {
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !forever);
            }
        }
        answered = request;
        // As the system delivers the answer: the activity may ask again afterwards.
        org.robolectric.util.ReflectionHelpers.setField(android.app.Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Lets the time pass for the main thread and, in real time, for the app's background work. */
    private void shot(File file) throws Exception {
        View view = root();
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " " + width + "x" + height);
    }

    /** The anchor side of the latest call: its channel and the anchor's uid. */
    private String anchorChannel;
    private int anchorUid;

    /** anchor accept | refuse | call UID | join | leave: the anchor's side of a video call. */
    private void anchor(String[] words) throws Exception {
        String me = String.valueOf(app.common.KvStore.INSTANCE.getInt("my_user_id"));
        String action = words.length > 1 ? words[1] : "";
        if (action.equals("accept") || action.equals("refuse")) {
            io.agora.rtm.LocalRtm.Call ringing = null;
            for (io.agora.rtm.LocalRtm.Call call : io.agora.rtm.LocalRtm.calls()) {
                if (call.callerId().equals(me) && call.state().equals("ringing")) ringing = call;
            }
            if (ringing == null) {
                System.out.println("no call is ringing at an anchor");
                return;
            }
            anchorChannel = ringing.channelId();
            anchorUid = Integer.parseInt(ringing.calleeId());
            boolean done = action.equals("accept")
                    ? io.agora.rtm.LocalRtm.accept(ringing.calleeId(), me, "accept")
                    : io.agora.rtm.LocalRtm.refuse(ringing.calleeId(), me, "refuse");
            System.out.println("anchor " + anchorUid + (done ? " " + action + "ed " : " could not " + action + " ") + anchorChannel);
        } else if (action.equals("call") && words.length > 2) {
            anchorUid = Integer.parseInt(words[2].trim());
            backend.Backend server = standIn();
            java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                    new java.net.URL(server.baseUrl() + "chat/video/call").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("tokens", server.sessionFor(anchorUid));
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            http.getOutputStream().write(("uid=" + me).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseReader(
                    new InputStreamReader(http.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.get("result").getAsInt() != 0) {
                System.out.println("anchor " + anchorUid + " can't call: " + answer);
                return;
            }
            anchorChannel = answer.getAsJsonObject("data").get("channel").getAsString();
            com.google.gson.JsonObject content = new com.google.gson.JsonObject();
            content.addProperty("uid", anchorUid);
            io.agora.rtm.LocalRtm.invite(String.valueOf(anchorUid), me, anchorChannel, content.toString());
            System.out.println("anchor " + anchorUid + " calls " + me + " on " + anchorChannel);
        } else if ((action.equals("join") || action.equals("leave")) && anchorChannel != null) {
            if (action.equals("join")) io.agora.rtc.LocalChannels.join(anchorChannel, anchorUid);
            else io.agora.rtc.LocalChannels.leave(anchorChannel, anchorUid);
            System.out.println("anchor " + anchorUid + " " + action + "s " + anchorChannel);
        } else {
            System.out.println("anchor accept | refuse | call UID | join | leave (after a call)");
        }
    }

    /** `receive UID text|image|voice|system|call|gift [TEXT]`: user UID sends the signed-in user a message (LocalImServer). */
    private void receive(String[] w) throws Exception {
        String me = String.valueOf(app.common.KvStore.INSTANCE.getInt("my_user_id"));
        io.rong.imlib.model.MessageContent content;
        // the conversation type the app keeps for that uid (RongManager.getConversationType): SYSTEM for its assistant, 10000
        io.rong.imlib.model.Conversation.ConversationType type = w[1].equals("10000")
                ? io.rong.imlib.model.Conversation.ConversationType.SYSTEM : io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
        if (w[2].equals("image")) {
            io.rong.message.ImageMessage image = new io.rong.message.ImageMessage();
            image.setRemoteUri(android.net.Uri.parse(w.length > 3 ? w[3] : "http://127.0.0.1/image.png"));
            content = image;
        } else if (w[2].equals("call")) {
            // an anchor's pre-recorded call: the video it plays
            com.galretra.live.modulemessage.rongyun.messageModel.CallVideoMessage call = new com.galretra.live.modulemessage.rongyun.messageModel.CallVideoMessage();
            call.setUrl(w.length > 3 ? w[3] : backend.VideoFiles.url("calls/" + w[1] + ".mp4"));
            content = call;
        } else if (w[2].equals("gift")) {
            com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage gift = new com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage();
            gift.setGiftId(Integer.parseInt(w[3].trim()));
            gift.setQuantity(1);
            content = gift;
        } else if (w[2].equals("voice")) {
            int seconds = w.length > 3 ? Integer.parseInt(w[3]) : 3;
            content = io.rong.message.VoiceMessage.obtain(android.net.Uri.fromFile(AmrAudio.write(seconds)), seconds);
        } else if (w[2].equals("system") && w.length > 3) {
            // the server's notice: a SystemMessage's JSON (contentType TYPE) as a text, with extra EXTRA, in the SYSTEM conversation
            String[] notice = w[3].split("\\s+", 2);
            io.rong.message.TextMessage text = io.rong.message.TextMessage.obtain("{\"contentType\":" + Integer.parseInt(notice[0]) + "}");
            text.setExtra(notice.length > 1 ? notice[1] : null);
            content = text;
            type = io.rong.imlib.model.Conversation.ConversationType.SYSTEM;
        } else {
            content = io.rong.message.TextMessage.obtain(w.length > 3 ? w[3] : "");
        }
        io.rong.imlib.LocalImServer.deliver(type, w[1], me, content);
        System.out.println("delivered from " + w[1] + " to " + me);
    }

    /** push TITLE | BODY [| KEY=VALUE ...] | push token TOKEN | push list | push open: Firebase messaging's side. */
    private void push(String rest) throws Exception {
        List<android.app.Notification> shown = PushService.notifications();
        if (rest.equals("list") || rest.equals("open")) {
            if (shown.isEmpty()) {
                System.out.println("no notification");
            } else if (rest.equals("open")) {
                if (!PushService.tap(shown.get(shown.size() - 1))) System.out.println("the newest notification opens nothing");
            } else {
                for (android.app.Notification n : shown) {
                    // an absent title or text shows as empty
                    System.out.println("notification \"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE, "")
                            + "\" \"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT, "") + "\"");
                }
            }
        } else if (rest.startsWith("token ")) {
            PushService.newToken(rest.substring(6).trim());
            System.out.println("new push token handed to the app");
        } else {
            String[] parts = rest.split("\\s*\\|\\s*");
            java.util.Map<String, String> data = new java.util.LinkedHashMap<>();
            for (int i = 2; i < parts.length; i++) {
                for (String pair : parts[i].split("\\s+")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) data.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            PushService.deliver(parts[0], parts.length > 1 ? parts[1] : null, data);
            System.out.println("push delivered; notifications shown: " + PushService.notifications().size());
        }
    }
}
