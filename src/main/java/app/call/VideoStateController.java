/*
 * Declares connect, disconnect and reconnect calls, a connection check, and a state request
 * answered through a boolean-and-string callback.
 */
package app.call;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface VideoStateController {
    boolean isConnected();

    void requestState(int mode, @NotNull Function2<? super Boolean, ? super String, Unit> callback);

    void connect();

    void disconnect();
    void reconnect();
}
