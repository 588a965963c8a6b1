/*
 * Sets up the state that every call-screen test starts from, and tears down the screens it opened.
 * signIn starts the local backend and writes the user's session and id into KvStore. It then
 * installs RecordingImSide, so anything a screen sends lands in the caller's list. Last, it
 * fetches an RTM token and logs the call manager in with it, waiting on each asynchronous step.
 * Screens opened through open keep their controllers so closeAll can destroy them after each test,
 * and endCall ends a call on the backend.
 */
package com.galretra.live.modulevideo.ui;


import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;

import org.jetbrains.annotations.NotNull;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.agora.call.AgoraCallManager;
import app.call.VideoCallController;
import app.callback.LoginAwareCallback;
import app.common.KvStore;
import app.manager.ServiceLocator;
import app.video.call.data.CallApiRepository;
import app.video.call.data.RtmTokenRepository;
import com.galretra.live.modulevideo.data.model.JoinEndModel;
import backend.Backend;
import com.galretra.module_video_chat.bean.RtmTokenModel;
import host.LocalBackend;
import io.agora.rtm.LocalRtm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static host.Wait.waitFor;
import static org.junit.Assert.assertTrue;
import host.Routes;

/** The signed-in user with RTM signalling online, and the IM side of the call (status messages) recorded. */
final class CallTestSupport {
    /**
     * The signed-in user's id, used for the backend session, the stored user id and, as a string,
     * the RTM account that tests pair with an anchor's id in LocalRtm lookups.
     */
    static final int ME = 30001;

    private CallTestSupport() {
    }

    static Backend signIn(List<String> imMessages) {
        Backend backend = LocalBackend.start();
        ARouter.openDebug();
        Routes.reset();
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(ME));
        KvStore.INSTANCE.putInt("my_user_id", ME);
        KvStore.INSTANCE.putString("858389a1639d47e3b1ab077d18c15b0d", "local-agora-app");
        // 800 is the balance the tests treat as enough to place a call; VideoCallActivityTest
        // drops it to 10 to reach the pay dialog.
        backend.setBalance(ME, 800);
        // From here on, whatever the screens send to the IM side is appended to imMessages, the
        // list each test later checks.
        ServiceLocator.Companion.getInstance().setPlayer(new RecordingImSide(imMessages));
        LocalRtm.reset();
        // The manager is a singleton shared across tests, so it is asked to log out before init
        // and each test begins from a fresh login.
        AgoraCallManager.getInstance().logout();
        AgoraCallManager.getInstance().init(RuntimeEnvironment.getApplication());
        AtomicReference<String> token = new AtomicReference<>();
        // Only onSuccess is overridden: a failed fetch never sets the token, so the wait below is
        // never satisfied and login is never attempted with null.
        new RtmTokenRepository().fetchRtmToken(new LoginAwareCallback<RtmTokenModel>() {
            @Override
            public void onSuccess(RtmTokenModel result) { token.set(result.getToken()); }
        });
        waitFor(() -> token.get() != null);
        KvStore.INSTANCE.putString("sp_RTM_token", token.get());
        AgoraCallManager.getInstance().login(String.valueOf(ME), token.get());
        // Waiting here means each test begins with signalling logged in, so invitations sent
        // during the test can reach LocalRtm.
        waitFor(() -> AgoraCallManager.getInstance().isLoggedIn());
        return backend;
    }

    /** Ends a call on the backend (the in-call screen's hang-up), so the anchor is free for the next test. */
    static void endCall(String channel) {
        // The empty callback ignores the reply, so whether the call ended is judged only by the
        // backend state polled below.
        new CallApiRepository().getJoinEnd(channel, 0, new LoginAwareCallback<JoinEndModel>() { });
        // A call counts as over once its state is neither answered nor talking, so cancelled,
        // refused and ended all pass.
        waitFor(() -> !"answered".equals(LocalBackend.start().callState(channel)) && !"talking".equals(LocalBackend.start().callState(channel)));
    }

    /**
     * Static, so it outlives each test instance; closeAll empties it so no controller is torn down
     * twice.
     */
    private static final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen; closeAll() destroys it, so its timers stop before the next test. */
    static <T extends android.app.Activity> T open(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = org.robolectric.Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            try {
                // A screen that finished itself during the test can throw here; swallowing the
                // exception lets the remaining controllers still be torn down.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        opened.clear();
    }

    /** The IM module's side of a call (RongMessageBridge, another area): records what the screens ask it to send. */
    static final class RecordingImSide implements VideoCallController {
        final List<String> sent;

        RecordingImSide(List<String> sent) { this.sent = sent; }

        public void reset() { }
        public void hangUp() { sent.add("hangUp"); }
        public void sendCallMessage(int userId, int userType, @NotNull String desc) { sent.add("call " + userId); }
        public void sendVideoCallStatusMessage(int callType, int duration, @NotNull String roomId, boolean flag) { sent.add("status " + callType); }
        public int getCallStatus() { return 0; }
        public void observeCount(@NotNull Function1<? super Integer, Unit> callback) { }
        public int getVideoState() { return 0; }
        public void bindLifecycle(@NotNull LifecycleOwner lifecycleOwner) { }
        public int getStatus() { return 0; }
        public int getRetryCount() { return 0; }
        public void sendGiftMessage(int giftId, int count, @NotNull String scene) { sent.add("gift " + giftId); }
        public int getMode() { return 0; }
        public void setRoomId(@NotNull String roomId) { }
        public void notifyPeer(int userId, @NotNull String msg) { }
        public Integer getRemainingTime(boolean flag, int userId) { return null; }
        public int getUserId() { return 0; }
        public int getCallType() { return 0; }
    }
}
