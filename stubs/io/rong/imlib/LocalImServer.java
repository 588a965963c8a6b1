/*
 * Stand-in for RongCloud IM's service (io.rong.imlib): a small in-memory IM server shared by all
 * clients in this JVM. It keeps each user's own message store (the conversations are made from it),
 * the registered message types, and who is connected; a message sent by A to B is stored for both
 * and handed to B's receive listener on the main thread when B is connected.
 *
 * Users are the app's uids. The service knows user N as userIdPrefix + N (this app's backend names
 * them "gl-al" + uid, see RongManager.toRongUserId); every id given here may be either form, and the
 * ids given to the app (targetId, senderUserId) are the prefixed form.
 *
 * To play another user (host, tests, backend): deliver(fromUid, toUid, content) sends a content as
 * that user; messages(uid) lists what a user's store holds, e.g. what the app sent to a peer.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalImServer {
    /** What the service puts before an app uid to make its IM user id. */
    public static volatile String userIdPrefix = "gl-al";

    private static final class Row {
        final Message meta; // the message without its content
        byte[] data;        // the content's encode()
        boolean read;
        final boolean counted;

        Row(Message meta, byte[] data, boolean read, boolean counted) {
            this.meta = meta;
            this.data = data;
            this.read = read;
            this.counted = counted;
        }
    }

    private static final Comparator<Row> ORDER =
            Comparator.<Row>comparingLong(r -> r.meta.getSentTime()).thenComparingInt(r -> r.meta.getMessageId());
    private static final Object LOCK = new Object();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final Map<String, List<Row>> stores = new HashMap<>();
    private static final Map<String, Integer> removedAt = new HashMap<>();
    private static final Map<String, RongIMClient> online = new HashMap<>();
    private static final Map<String, List<String>> typings = new HashMap<>();
    private static int lastId;

    static {
        register(TextMessage.class);
        register(ImageMessage.class);
        register(VoiceMessage.class);
    }

    private LocalImServer() {
    }

    /** fromUid sends content to toUid in a private conversation; returns toUid's stored copy. */
    public static Message deliver(String fromUid, String toUid, MessageContent content) {
        return deliver(Conversation.ConversationType.PRIVATE, fromUid, toUid, content);
    }

    /** As deliver above, in a conversation of the given type (SYSTEM for the service accounts). */
    public static Message deliver(Conversation.ConversationType type, String fromUid, String toUid, MessageContent content) {
        Message message = Message.obtain(imId(toUid), type, content);
        message.setSentTime(System.currentTimeMillis());
        return transmit(uid(fromUid), message, encode(content));
    }

    /** Every message uid's store holds, oldest first. */
    public static List<Message> messages(String uid) {
        synchronized (LOCK) {
            List<Row> rows = new ArrayList<>(rows(uid(uid)));
            rows.sort(ORDER);
            List<Message> out = new ArrayList<>();
            for (Row row : rows) out.add(read(row));
            return out;
        }
    }

    /** fromUid is typing a text to toUid: toUid's client hears it (as the typing status of the peer's app). */
    public static void typing(String fromUid, String toUid) {
        typing(fromUid, Conversation.ConversationType.PRIVATE, toUid, "RC:TxtMsg");
    }

    /** The uids that uid told it was typing to, oldest first. */
    public static List<String> typingsOf(String uid) {
        synchronized (LOCK) {
            return new ArrayList<>(typings.getOrDefault(uid(uid), new ArrayList<>()));
        }
    }

    /** Forgets all messages and conversations (the registered types and connections stay). */
    public static void reset() {
        synchronized (LOCK) {
            stores.clear();
            removedAt.clear();
            typings.clear();
        }
    }

    static String uid(String id) {
        String prefix = userIdPrefix;
        return id != null && !prefix.isEmpty() && id.startsWith(prefix) ? id.substring(prefix.length()) : id;
    }

    static String imId(String id) {
        return userIdPrefix + uid(id);
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void register(Class<? extends MessageContent> cls) {
        MessageTag tag = cls.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(cls + " has no @MessageTag");
        synchronized (LOCK) {
            types.put(tag.value(), cls);
        }
    }

    static MessageTag tagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException("no message content or no @MessageTag: " + content);
        return tag;
    }

    /** The content's bytes; refuses a content whose type was not registered. */
    static byte[] encode(MessageContent content) {
        String name = tagOf(content).value();
        synchronized (LOCK) {
            if (types.get(name) != content.getClass()) throw new IllegalArgumentException("message type not registered: " + name);
        }
        return content.encode();
    }

    static void online(String uid, RongIMClient client) {
        synchronized (LOCK) {
            if (client == null) online.remove(uid);
            else online.put(uid, client);
        }
    }

    /** Stores message (its content as data) for owner and gives it its id; returns message. */
    static Message store(String owner, Message message, byte[] data) {
        MessageTag tag = tagOf(message.getContent());
        message.setObjectName(tag.value());
        synchronized (LOCK) {
            message.setMessageId(++lastId);
            if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
                boolean read = message.getMessageDirection() == Message.MessageDirection.SEND || message.getReceivedStatus().isRead();
                rows(owner).add(new Row(copy(message), data, read, (tag.flag() & MessageTag.ISCOUNTED) != 0));
            }
        }
        return message;
    }

    /** Marks owner's message as sent with its final content. */
    static void sent(String owner, int messageId, byte[] data) {
        synchronized (LOCK) {
            for (Row row : rows(owner)) {
                if (row.meta.getMessageId() == messageId) {
                    row.meta.setSentStatus(Message.SentStatus.SENT);
                    row.data = data;
                }
            }
        }
    }

    /** Stores fromUid's message for its target and hands it to the target's client; returns that copy. */
    static Message transmit(String fromUid, Message message, byte[] data) {
        String to = uid(message.getTargetId());
        Message copy = new Message();
        copy.setConversationType(message.getConversationType());
        copy.setTargetId(imId(fromUid));
        copy.setSenderUserId(imId(fromUid));
        copy.setMessageDirection(Message.MessageDirection.RECEIVE);
        copy.setSentStatus(Message.SentStatus.SENT);
        copy.setSentTime(message.getSentTime());
        copy.setReceivedTime(System.currentTimeMillis());
        copy.setContent(message.getContent());
        RongIMClient client;
        synchronized (LOCK) {
            store(to, copy, data);
            client = online.get(to);
        }
        copy.setContent(decode(copy.getObjectName(), data));
        if (client != null) client.received(copy);
        return copy;
    }

    static void typing(String fromUid, Conversation.ConversationType type, String targetId, String contentType) {
        RongIMClient client;
        synchronized (LOCK) {
            client = online.get(uid(targetId));
            typings.computeIfAbsent(uid(fromUid), k -> new ArrayList<>()).add(uid(targetId));
        }
        if (client != null) client.typing(type, imId(fromUid), contentType);
    }

    /** A page of owner's conversation, newest first: count messages before oldestMessageId (-1: the newest). */
    static List<Message> history(String owner, Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        synchronized (LOCK) {
            List<Row> rows = conversation(owner, type, targetId);
            int end = rows.size();
            if (oldestMessageId > 0) {
                end = 0;
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).meta.getMessageId() == oldestMessageId) { end = i; break; }
                    if (rows.get(i).meta.getMessageId() < oldestMessageId) end = i + 1;
                }
            }
            List<Message> page = new ArrayList<>();
            for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(read(rows.get(i)));
            return page;
        }
    }

    /** owner's conversations of these types (all when none given), the latest first. */
    static List<Conversation> conversations(String owner, Conversation.ConversationType... types) {
        synchronized (LOCK) {
            Map<String, List<Row>> groups = new LinkedHashMap<>();
            for (Row row : rows(owner)) {
                if (types.length == 0 || Arrays.asList(types).contains(row.meta.getConversationType())) {
                    groups.computeIfAbsent(key(row.meta.getConversationType(), row.meta.getTargetId()), k -> new ArrayList<>()).add(row);
                }
            }
            List<Conversation> out = new ArrayList<>();
            for (Map.Entry<String, List<Row>> group : groups.entrySet()) {
                List<Row> rows = group.getValue();
                int unread = 0, newestId = 0;
                for (Row row : rows) {
                    if (!row.read && row.counted) unread++;
                    newestId = Math.max(newestId, row.meta.getMessageId());
                }
                if (newestId <= removedAt.getOrDefault(owner + "|" + group.getKey(), 0)) continue;
                Row latest = Collections.max(rows, ORDER);
                Conversation conversation = new Conversation();
                conversation.setConversationType(latest.meta.getConversationType());
                conversation.setTargetId(latest.meta.getTargetId());
                conversation.setUnreadMessageCount(unread);
                conversation.setSentTime(latest.meta.getSentTime());
                conversation.setLatestMessageId(latest.meta.getMessageId());
                conversation.setLatestMessage(decode(latest.meta.getObjectName(), latest.data));
                out.add(conversation);
            }
            out.sort(Comparator.comparingLong(Conversation::getSentTime).reversed());
            return out;
        }
    }

    static int unreadCount(String owner, Conversation.ConversationType... types) {
        int unread = 0;
        for (Conversation conversation : conversations(owner, types)) unread += conversation.getUnreadMessageCount();
        return unread;
    }

    static void markRead(String owner, Conversation.ConversationType type, String targetId) {
        synchronized (LOCK) {
            for (Row row : conversation(owner, type, targetId)) row.read = true;
        }
    }

    static boolean delete(String owner, int[] messageIds) {
        synchronized (LOCK) {
            boolean any = false;
            for (int id : messageIds) any |= rows(owner).removeIf(row -> row.meta.getMessageId() == id);
            return any;
        }
    }

    /** Takes the conversation off owner's list (its messages stay, hidden until a newer one comes). */
    static boolean removeConversation(String owner, Conversation.ConversationType type, String targetId) {
        synchronized (LOCK) {
            boolean listed = false;
            for (Conversation conversation : conversations(owner, type)) listed |= uid(conversation.getTargetId()).equals(uid(targetId));
            markRead(owner, type, targetId);
            removedAt.put(owner + "|" + key(type, targetId), lastId);
            return listed;
        }
    }

    /** Deletes owner's messages of the conversation sent at or before recordTime. */
    static void clean(String owner, Conversation.ConversationType type, String targetId, long recordTime) {
        synchronized (LOCK) {
            String key = key(type, targetId);
            rows(owner).removeIf(row -> key(row.meta.getConversationType(), row.meta.getTargetId()).equals(key)
                    && row.meta.getSentTime() <= recordTime);
        }
    }

    private static List<Row> rows(String owner) {
        return stores.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + uid(targetId);
    }

    private static List<Row> conversation(String owner, Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        List<Row> rows = new ArrayList<>();
        for (Row row : rows(owner)) {
            if (key(row.meta.getConversationType(), row.meta.getTargetId()).equals(key)) rows.add(row);
        }
        rows.sort(ORDER);
        return rows;
    }

    private static Message read(Row row) {
        Message message = copy(row.meta);
        message.setContent(decode(row.meta.getObjectName(), row.data));
        return message;
    }

    /** Rebuilds a content through the (byte[]) constructor of the class registered for its type. */
    private static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> cls;
        synchronized (LOCK) {
            cls = types.get(objectName);
        }
        try {
            return cls.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    private static Message copy(Message from) {
        Message to = new Message();
        to.setConversationType(from.getConversationType());
        to.setTargetId(from.getTargetId());
        to.setMessageId(from.getMessageId());
        to.setMessageDirection(from.getMessageDirection());
        to.setSenderUserId(from.getSenderUserId());
        to.setReceivedStatus(from.getReceivedStatus());
        to.setSentStatus(from.getSentStatus());
        to.setReceivedTime(from.getReceivedTime());
        to.setSentTime(from.getSentTime());
        to.setObjectName(from.getObjectName());
        return to;
    }
}
