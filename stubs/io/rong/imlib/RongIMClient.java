/*
 * Stand-in for RongCloud IM's client (io.rong.imlib.RongIMClient), working against LocalImServer in
 * this JVM. connect takes the token the backend stand-in issues ("im-<uid>-<hex>") as user uid;
 * messages are sent, inserted, paged, counted and removed in that user's store; every callback and
 * listener call comes on the main thread, as the SDK's do.
 */
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.TypingStatus;
import io.rong.message.ImageMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RongIMClient {
    /**
     * Only two error codes, each carrying a message but no numeric value, unlike the SDK's
     * ErrorCode, which has many more codes and gives each a numeric code.
     */
    public enum ErrorCode {
        NOT_CONNECTED("not connected"), PARAMETER_ERROR("parameter error or message type not registered");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode { RC_CONN_TOKEN_INCORRECT, RC_CONNECT_TIMEOUT }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, UNCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT, CONN_USER_BLOCKED, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onDatabaseOpened(DatabaseOpenStatus status);

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    /** sendImageMessage's callback: onAttached, onProgress (the upload), then onSuccess or onError. */
    public abstract static class SendImageMessageWithUploadListenerCallback {
        public abstract void onAttached(Message message);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Pattern TOKEN = Pattern.compile("im-(\\d+)-[0-9a-fA-F]+");

    private volatile String userId;
    private volatile OnReceiveMessageListener receiveListener;
    private volatile ConnectionStatusListener statusListener;
    private volatile TypingStatusListener typingListener;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the service is LocalImServer in this JVM. */
    public static void init(Context context, String appKey) {
    }

    /** Nothing to reach: the service is LocalImServer in this JVM. */
    public static void setServerInfo(String naviServer, String fileServer) {
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) LocalImServer.register(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        INSTANCE.typingListener = listener;
    }

    /** A token "im-<uid>-<hex>" connects as uid; any other gives RC_CONN_TOKEN_INCORRECT. */
    public static void connect(String token, ConnectCallback callback) {
        Matcher matcher = TOKEN.matcher(token == null ? "" : token);
        if (!matcher.matches()) {
            LocalImServer.post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        String uid = matcher.group(1);
        String previous = INSTANCE.userId;
        if (previous != null) LocalImServer.online(previous, null);
        INSTANCE.userId = uid;
        LocalImServer.online(uid, INSTANCE);
        LocalImServer.post(() -> {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            INSTANCE.status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            callback.onSuccess(uid);
        });
    }

    public void logout() {
        String uid = userId;
        if (uid == null) return;
        userId = null;
        LocalImServer.online(uid, null);
        LocalImServer.post(() -> status(ConnectionStatusListener.ConnectionStatus.UNCONNECTED));
    }

    /**
     * pushContent and pushData are ignored here because no push is ever sent, whereas the SDK uses
     * them for the push notification shown to a recipient who is offline.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        String me = userId;
        ErrorCode error = attach(me, message);
        LocalImServer.post(() -> {
            if (error != null) {
                callback.onError(message, error);
                return;
            }
            callback.onAttached(message);
            transmit(me, message);
            callback.onSuccess(message);
        });
    }

    /** As sendMessage; the "upload" takes the local Uri as the remote one. */
    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageWithUploadListenerCallback callback) {
        String me = userId;
        ErrorCode error = attach(me, message);
        LocalImServer.post(() -> {
            if (error != null) {
                callback.onError(message, error);
                return;
            }
            callback.onAttached(message);
            if (message.getContent() instanceof ImageMessage) {
                ImageMessage image = (ImageMessage) message.getContent();
                if (image.getRemoteUri() == null) image.setRemoteUri(image.getLocalUri());
            }
            // Progress is reported once, at 100, with nothing uploaded, whereas the SDK reports
            // progress step by step as the image goes to its file server.
            callback.onProgress(message, 100);
            transmit(me, message);
            callback.onSuccess(message);
        });
    }

    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        String me = userId;
        if (me != null) LocalImServer.typing(me, type, targetId, typingContentType);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        answer(callback, me -> {
            Message message = Message.obtain(targetId, type, content);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSenderUserId(senderUserId);
            message.setReceivedStatus(receivedStatus);
            message.setSentStatus(Message.SentStatus.SENT);
            message.setSentTime(sentTime);
            message.setReceivedTime(System.currentTimeMillis());
            return LocalImServer.store(me, message, LocalImServer.encode(content));
        });
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content,
                                      long sentTime, ResultCallback<Message> callback) {
        answer(callback, me -> {
            Message message = Message.obtain(targetId, type, content);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSenderUserId(LocalImServer.imId(me));
            message.setSentStatus(sentStatus);
            message.setSentTime(sentTime);
            return LocalImServer.store(me, message, LocalImServer.encode(content));
        });
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        answer(callback, me -> LocalImServer.history(me, type, targetId, oldestMessageId, count));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        answer(callback, me -> LocalImServer.conversations(me, types));
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        answer(callback, me -> LocalImServer.unreadCount(me, types));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, me -> {
            LocalImServer.markRead(me, type, targetId);
            return true;
        });
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        answer(callback, me -> {
            LocalImServer.delete(me, messageIds);
            return true;
        });
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, me -> LocalImServer.removeConversation(me, type, targetId));
    }

    /**
     * cleanRemote is ignored and only the local store is cleaned, whereas with true the SDK also
     * removes the messages up to recordTime from its server.
     */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote,
                                     OperationCallback callback) {
        answer(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        }, me -> {
            LocalImServer.clean(me, type, targetId, recordTime);
            return true;
        });
    }

    /** From LocalImServer: a message for this client's user. */
    void received(Message message) {
        LocalImServer.post(() -> {
            OnReceiveMessageListener listener = receiveListener;
            if (listener != null) listener.onReceived(message, 0);
        });
    }

    /** From LocalImServer: the peer fromId is typing in the conversation with this client's user. */
    void typing(Conversation.ConversationType type, String fromId, String contentType) {
        TypingStatus status = new TypingStatus(fromId, contentType, System.currentTimeMillis());
        LocalImServer.post(() -> {
            TypingStatusListener listener = typingListener;
            if (listener != null) listener.onTypingStatusChanged(type, fromId, Collections.singletonList(status));
        });
    }

    private void status(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = statusListener;
        if (listener != null) listener.onChanged(status);
    }

    /** Stores an outgoing message for me (SENDING); null, or why it can't be sent (then it is FAILED). */
    private static ErrorCode attach(String me, Message message) {
        ErrorCode error = null;
        byte[] data = null;
        if (me == null) error = ErrorCode.NOT_CONNECTED;
        else {
            try {
                data = LocalImServer.encode(message.getContent());
            } catch (IllegalArgumentException e) {
                error = ErrorCode.PARAMETER_ERROR;
            }
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        if (error != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return error;
        }
        message.setSenderUserId(LocalImServer.imId(me));
        message.setSentStatus(Message.SentStatus.SENDING);
        LocalImServer.store(me, message, data);
        return null;
    }

    private static void transmit(String me, Message message) {
        byte[] data = message.getContent().encode();
        LocalImServer.sent(me, message.getMessageId(), data);
        message.setSentStatus(Message.SentStatus.SENT);
        LocalImServer.transmit(me, message, data);
    }

    private <T> void answer(ResultCallback<T> callback, Function<String, T> work) {
        String me = userId;
        ErrorCode error = null;
        T result = null;
        if (me == null) error = ErrorCode.NOT_CONNECTED;
        else {
            try {
                result = work.apply(me);
            } catch (IllegalArgumentException e) {
                error = ErrorCode.PARAMETER_ERROR;
            }
        }
        if (callback == null) return;
        ErrorCode failure = error;
        T value = result;
        LocalImServer.post(() -> {
            if (failure != null) callback.onError(failure);
            else callback.onSuccess(value);
        });
    }
}
