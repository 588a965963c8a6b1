/*
 * Declares video call operations: sending call, status, gift and peer messages, reading call state
 * counters, setting a room, binding to a lifecycle and observing a count through a Kotlin
 * callback. The nested SendStatusDefaults holder forwards to sendVideoCallStatusMessage and fills
 * in a default for the boolean argument. It follows the shape Kotlin uses for default arguments: a
 * bit mask of omitted arguments plus a trailing marker object.
 */
package app.call;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VideoCallController {
    void reset();
    void hangUp();
    void sendCallMessage(int userId, int userType, @NotNull String desc);
    void sendVideoCallStatusMessage(int callType, int duration, @NotNull String roomId, boolean flag);
    int getCallStatus();
    void observeCount(@NotNull Function1<? super Integer, Unit> callback);
    int getVideoState();
    void bindLifecycle(@NotNull LifecycleOwner lifecycleOwner);
    int getStatus();
    int getRetryCount();
    void sendGiftMessage(int giftId, int count, @NotNull String scene);
    int getMode();
    void setRoomId(@NotNull String roomId);
    void notifyPeer(int userId, @NotNull String msg);
    @Nullable
    Integer getRemainingTime(boolean flag, int userId);
    int getUserId();
    int getCallType();

    final class SendStatusDefaults {
        /**
         * Only bit 8 of flags is read, and the other arguments pass through unchanged. For
         * example, flags 8 with flag true sends false, while flags 0 with flag true sends true.
         */
        public static void sendVideoCallStatusMessageWithDefaults(
            VideoCallController controller,
            int callType,
            int duration,
            String roomId,
            boolean flag,
            int flags,
            Object marker
        ) {
            // A non-null marker means a super call, which this helper rejects, so callers pass
            // null.
            if (marker != null) {
                throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: sendVideoCallStatusMessage"
                );
            }
            // bit 8 marks the boolean argument as omitted, so it defaults to false
            controller.sendVideoCallStatusMessage(callType, duration, roomId, (flags & 8) == 0 ? flag : false);
        }
    }
}
