/*
 * Implements VideoCallController with hangUp as the only method that returns normally, and it does
 * nothing. Every other method throws Kotlin's NotImplementedError. Any path that reads call state,
 * sends a message, sets a room, observes the count or binds a lifecycle through this class
 * therefore fails at its first call. The class fits only callers that do nothing but hang up.
 */
package app.stub;

import androidx.lifecycle.LifecycleOwner;

import app.call.VideoCallController;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StubVideoCallController implements VideoCallController {
    @Override
    public void reset() {
        // NotImplementedError extends java.lang.Error, so catch blocks for Exception do not
        // intercept it.
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Returns without effect, so teardown code that ends a call can run against this class.
     */
    @Override
    public void hangUp() {
    }

    @Override
    public void sendCallMessage(int userId, int userType, @NotNull String desc) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void sendVideoCallStatusMessage(int callType, int duration, @NotNull String roomId, boolean flag) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getCallStatus() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Declared nullable, but this implementation never returns null or any value; it throws.
     */
    @Override
    @Nullable
    public Integer getRemainingTime(boolean flag, int userId) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getUserId() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getCallType() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * The callback is never stored or invoked.
     */
    @Override
    public void observeCount(@NotNull Function1<? super Integer, Unit> callback) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getVideoState() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Throws before any lifecycle could be observed, so nothing is registered on the owner.
     */
    @Override
    public void bindLifecycle(@NotNull LifecycleOwner lifecycleOwner) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getStatus() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getRetryCount() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void sendGiftMessage(int giftId, int count, @NotNull String scene) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getMode() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void setRoomId(@NotNull String roomId) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void notifyPeer(int userId, @NotNull String msg) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
