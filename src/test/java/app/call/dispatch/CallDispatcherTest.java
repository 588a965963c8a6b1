/*
 * Runs CallDispatcher.dispatchCall directly for user ME, who is saved by signIn with a given auth,
 * do-not-disturb flag and diamond balance. setUp puts a VideoStateController into ServiceLocator
 * that records each question in asked: "screens" for isConnected and "call <uid>" for
 * requestState. That controller answers every call request at once with true and channel 1234, and
 * a ChatHelper is added that reports no pay page. The tests read asked and the next started
 * activity to tell what the dispatcher did.
 */
package app.call.dispatch;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.base.data.model.Balances;
import com.galretra.live.base.data.model.UserInfo;

import org.jetbrains.annotations.NotNull;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.call.ChatHelper;
import app.call.VideoStateController;
import app.common.KvStore;
import app.data.store.UserInfoStore;
import app.manager.ServiceLocator;
import backend.Backend;
import host.LocalBackend;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import host.Routes;

/** The automated incoming call (CallDispatcher, run by the heartbeat; here run directly). */
@RunWith(RobolectricTestRunner.class)
public class CallDispatcherTest {
    private static final int ME = 30002;
    /**
     * Appended by the controller and read through streams in waitFor; the copy-on-write list
     * allows that across threads.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /** A call or pay screen is open. */
    private boolean screenOpen;

    @Before
    public void setUp() {
        Backend backend = LocalBackend.start();
        ARouter.openDebug();
        Routes.reset();
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(ME));
        KvStore.INSTANCE.putInt("my_user_id", ME);
        // getBoxStore throws until init has run, so init happens only once for the JVM.
        try {
            UserInfoStore.INSTANCE.getBoxStore();
        } catch (kotlin.UninitializedPropertyAccessException notYet) {
            // one store for this JVM: a second one on the same files waits for the first to close
            UserInfoStore.INSTANCE.init(RuntimeEnvironment.getApplication());
        }
        ServiceLocator.Companion.getInstance().setSender(new VideoStateController() {
            // isConnected reports screenOpen; true makes the dispatcher stop after this question.
            public boolean isConnected() { asked.add("screens"); return screenOpen; }
            public void requestState(int uid, @NotNull Function2<? super Boolean, ? super String, Unit> callback) {
                asked.add("call " + uid);
                // Answered within the call itself, so the dispatcher goes on at once with channel
                // 1234.
                callback.invoke(true, "1234");
            }
            public void connect() { }
            public void disconnect() { }
            public void reconnect() { }
        });
        ServiceLocator.Companion.getInstance().setUploader(new NoPayPage());
    }

    @Test
    public void anAffordableAnchorIsCalledAtMostTwicePerProcess() {
        // auth 0, no do-not-disturb and 1000 diamonds: a user the dispatcher does call.
        signIn(0, false, 1000);
        CallDispatcher dispatcher = new CallDispatcher();
        dispatcher.dispatchCall();
        // The dispatcher picks the anchor, so only the leading 2 of its uid is matched.
        waitFor(() -> asked.stream().anyMatch(a -> a.startsWith("call 2")));
        waitFor(CallDispatcherTest::calledScreenStarted);

        dispatcher.dispatchCall();
        waitFor(() -> asked.stream().filter(a -> a.startsWith("call")).count() == 2);
        // The same dispatcher runs a third time; after idle(200), no third call has been asked
        // for.
        dispatcher.dispatchCall();
        idle(200);
        assertEquals(2, asked.stream().filter(a -> a.startsWith("call")).count());
    }

    @Test
    public void withoutDiamondsTheCallScreenOpensWithoutARealCall() {
        signIn(0, false, 0);
        new CallDispatcher().dispatchCall();
        waitFor(CallDispatcherTest::calledScreenStarted);
        // With no diamonds, only the screen check was asked: the call screen opens without
        // requestState.
        assertEquals(List.of("screens"), asked);
    }

    @Test
    public void anchorsDoNotDisturbUsersAndOpenCallScreensAreSkipped() {
        // auth 2 and do-not-disturb each end the dispatch before isConnected is even asked.
        signIn(2, false, 1000);
        new CallDispatcher().dispatchCall();
        signIn(0, true, 1000);
        new CallDispatcher().dispatchCall();
        assertTrue(asked.isEmpty());

        signIn(0, false, 1000);
        // With a screen open, the dispatcher asks isConnected once and places no call.
        screenOpen = true;
        new CallDispatcher().dispatchCall();
        idle(200);
        assertEquals(List.of("screens"), asked);
    }

    private static void signIn(int auth, boolean doNotDisturb, long diamonds) {
        // Builds a fresh user with only uid, auth, do-not-disturb and diamonds set, and saves it.
        UserInfo user = new UserInfo();
        user.setUid(ME);
        user.setAuth(auth);
        user.setDND(doNotDisturb);
        Balances balances = new Balances();
        balances.setRemainDiamonds(diamonds);
        user.setBalances(balances);
        UserInfoStore.INSTANCE.saveUser(user);
    }

    /** No pay page is open (the pay area's check). */
    private static final class NoPayPage implements ChatHelper {
        /**
         * Only isSupported carries meaning here; the other members do nothing or return empty
         * strings.
         */
        public void show(@NotNull FragmentActivity activity) { }
        public boolean isSupported() { return false; }
        @NotNull public String buildUrl(@NotNull String companyId, @NotNull String name) { return ""; }
        public void onInit() { }
        public void release() { }
        public void onDestroy() { }
        @NotNull public String getMessage(@NotNull Context context, @NotNull String phone) { return ""; }
    }

    /** /video/called was routed: the incoming-call screen is the next started activity. */
    private static boolean calledScreenStarted() {
        // peek leaves the intent queued, so the check can be polled repeatedly.
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().endsWith(".VideoCalledActivity");
    }
}
