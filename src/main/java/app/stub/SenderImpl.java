package app.stub;

import app.call.VideoStateController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Default sender until a module registers the real one: never connected, and a state request
 * answers false with an empty channel.
 */
public final class SenderImpl implements VideoStateController {
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void requestState(int mode, @NotNull Function2<? super Boolean, ? super String, Unit> callback) {
        callback.invoke(false, "");
    }

    @Override
    public void connect() {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void reconnect() {
    }
}
