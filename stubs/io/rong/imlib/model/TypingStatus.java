/*
 * Stand-in for RongCloud IM (io.rong.imlib.model): one peer's typing notice, as handed to
 * RongIMClient.TypingStatusListener (who types, the type name of what they type, when).
 */
package io.rong.imlib.model;

public class TypingStatus {
    private final String userId;
    private final String typingContentType;
    private final long sentTime;

    public TypingStatus(String userId, String typingContentType, long sentTime) {
        this.userId = userId;
        this.typingContentType = typingContentType;
        this.sentTime = sentTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getTypingContentType() {
        return typingContentType;
    }

    public long getSentTime() {
        return sentTime;
    }
}
