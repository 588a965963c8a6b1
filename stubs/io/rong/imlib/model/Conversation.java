/*
 * Stand-in for RongCloud IM (io.rong.imlib.model): one entry of a user's conversation list, made by
 * the local IM server from the user's stored messages: peer, unread count, latest message.
 */
package io.rong.imlib.model;

public class Conversation {
    /**
     * Only PRIVATE and SYSTEM exist here, unlike the SDK, whose ConversationType also has group,
     * chat room, customer service and other types.
     */
    public enum ConversationType {
        PRIVATE(1), SYSTEM(6);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private long sentTime;
    private int latestMessageId;
    private MessageContent latestMessage;

    public ConversationType getConversationType() { return conversationType; }
    public void setConversationType(ConversationType type) { conversationType = type; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int count) { unreadMessageCount = count; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long time) { sentTime = time; }
    public int getLatestMessageId() { return latestMessageId; }
    public void setLatestMessageId(int id) { latestMessageId = id; }
    public MessageContent getLatestMessage() { return latestMessage; }
    public void setLatestMessage(MessageContent content) { latestMessage = content; }

    @Override
    public String toString() {
        return "Conversation(" + conversationType + ", " + targetId + ", unread=" + unreadMessageCount + ", latest=" + latestMessageId + ")";
    }
}
