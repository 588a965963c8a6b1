/*
 * Stand-in for the Agora RTM signalling SDK's client (io.agora.rtm 1.x: no version is served by the
 * registry, and it is native-only on devices), not a rebuild. It logs a user in to the signalling
 * service of this JVM (LocalRtm), whose tokens are the backend stand-in's "rtm-<uid>-<hex>": a token
 * of that form for the same user id logs in; any other fails with LOGIN_ERR_INVALID_TOKEN (5).
 * Events and results come on the main looper.
 */
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import static io.agora.rtm.RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED;

public class RtmClient {
    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);

    // Guarded by LocalRtm.class.
    String userId;
    int state = CONNECTION_STATE_DISCONNECTED;
    boolean released;

    RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener)
            throws Exception {
        if (appId == null || appId.trim().isEmpty()) {
            throw new Exception("RtmClient.createInstance: invalid app id");
        }
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        LocalRtm.login(this, token, userId, callback);
    }

    public void logout(ResultCallback<Void> callback) {
        LocalRtm.logout(this, callback);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /** Logs out quietly; the client can't be used afterwards. */
    public void release() {
        LocalRtm.release(this);
    }

    // ---- for LocalRtm ----

    void postState(int newState, int reason) {
        post(() -> {
            if (listener != null) listener.onConnectionStateChanged(newState, reason);
        });
    }

    void postCall(Consumer<RtmCallEventListener> event) {
        post(() -> {
            RtmCallEventListener l = callManager.listener;
            if (l != null) event.accept(l);
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }
}
