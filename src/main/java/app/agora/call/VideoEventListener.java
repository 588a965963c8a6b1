/*
 * Lists the callbacks for video-call events: a user joining or leaving, a sent message, and a gift
 * received with an integer amount.
 */
package app.agora.call;

import org.jetbrains.annotations.Nullable;

public interface VideoEventListener {
    void onUserJoined(@Nullable String userId, @Nullable String userName);

    void onUserLeft(@Nullable String userId, @Nullable String userName);

    void onSendMessage(@Nullable String msgFrom, @Nullable String msg);

    void onGiftReceived(@Nullable String msgFrom, @Nullable String giftID, int give);
}
